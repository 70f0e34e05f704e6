/*
 * Converts between stored metric values (kg, km, km/h) and the user's chosen units, and turns
 * values, durations, rest times and set lists into display text. Every formatter calls the
 * matching fromX conversion first, so callers always pass metric values. Numbers are formatted
 * with Locale.US, giving a dot decimal separator, while month and weekday names follow the device
 * locale. Small helpers for ISO date strings, random ids, export filenames and gear filtering
 * round it out.
 */
package com.dordatro.strengthdiary.util

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.UUID

/** Unit conversion + formatting helpers. Canonical values are kg, km and km/h. */
object Units {
    /**
     * These are the exact international definitions of the pound and the mile.
     */
    private const val KG_PER_LB = 0.45359237
    private const val KM_PER_MI = 1.609344

    /**
     * Only LB is scaled; any other unit is treated as already in kg.
     */
    fun toKg(value: Double, unit: MassUnit) = if (unit == MassUnit.LB) value * KG_PER_LB else value
    fun fromKg(kg: Double, unit: MassUnit) = if (unit == MassUnit.LB) kg / KG_PER_LB else kg

    /**
     * Miles to km and mph to km/h use the same factor, so one pair of functions serves both.
     */
    fun toKmh(value: Double, unit: DistanceUnit) = if (unit == DistanceUnit.MI) value * KM_PER_MI else value
    fun fromKmh(kmh: Double, unit: DistanceUnit) = if (unit == DistanceUnit.MI) kmh / KM_PER_MI else kmh

    fun formatMass(kg: Double, unit: MassUnit, pair: Boolean = false): String {
        val v = fromKg(kg, unit)
        // Rounds to one decimal, then strips trailing zeros and the dot: 20.0 gives "20", and 10
        // kg shown in lb gives 22.046, which becomes "22.0" and then "22".
        val n = "%.1f".format(Locale.US, v).trimEnd('0').trimEnd('.')
        val suffix = if (unit == MassUnit.LB) " lb" else " kg"
        return "${if (pair) "2x " else ""}$n$suffix"
    }

    fun formatSpeed(kmh: Double, unit: DistanceUnit): String {
        val v = fromKmh(kmh, unit)
        val label = if (unit == DistanceUnit.MI) "mph" else "km/h"
        // Unlike mass and distance, speed keeps its trailing zero, so 10 km/h shows as "10.0
        // km/h".
        return "%.1f %s".format(Locale.US, v, label)
    }
    fun toKm(value: Double, unit: DistanceUnit) = toKmh(value, unit)
    fun fromKm(km: Double, unit: DistanceUnit) = fromKmh(km, unit)
    fun formatDistance(km: Double, unit: DistanceUnit): String {
        val v = fromKm(km, unit)
        // Two decimals, trimmed the same way: 5.00 gives "5" and 3.10 gives "3.1".
        val n = "%.2f".format(Locale.US, v).trimEnd('0').trimEnd('.')
        val label = if (unit == DistanceUnit.MI) "mi" else "km"
        return "$n $label"
    }
    fun formatDuration(totalMinutes: Int): String {
        // Uses integer division: 125 gives "2 h 5 min", 120 gives "2 h", and 45 gives "45 min".
        val h = totalMinutes / 60; val m = totalMinutes % 60
        return when {
            h <= 0 -> "$m min"
            m == 0 -> "$h h"
            else -> "${h} h ${m} min"
        }
    }

    /**
     * Uses the device's default time zone.
     */
    fun todayIso(): String = LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE)

    fun formatLongDate(iso: String): String {
        // LocalDate.parse throws if the string is not in yyyy-MM-dd form.
        val d = LocalDate.parse(iso)
        return d.format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.getDefault()))
    }

    fun formatShortDate(iso: String): String {
        val d = LocalDate.parse(iso)
        return d.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.getDefault()))
    }

    /**
     * A negative value moves the date back; LocalDate handles month and year rollover.
     */
    fun shiftDate(iso: String, days: Long): String =
        LocalDate.parse(iso).plusDays(days).format(DateTimeFormatter.ISO_LOCAL_DATE)

    fun newId(): String = UUID.randomUUID().toString()

    /**
     * Returns a UTC timestamp in ISO-8601 form ending in Z.
     */
    fun nowIso(): String = Instant.now().toString()

    fun formatRestClock(totalSeconds: Int): String {
        // Negative input shows as "0:00". Minutes never roll over into hours, so 75 gives "1:15"
        // and 3600 gives "60:00".
        val s = totalSeconds.coerceAtLeast(0)
        return "%d:%02d".format(s / 60, s % 60)
    }

    fun sanitizeFilename(name: String, fallback: String): String {
        // Each run of characters outside the allowed set becomes one hyphen, so "Leg day!" becomes
        // "Leg-day-.json".
        val cleaned = name.trim().replace(Regex("[^A-Za-z0-9._-]+"), "-")
        // A name that is empty after trimming gets the fallback, which is returned without a .json
        // suffix.
        if (cleaned.isBlank()) return fallback
        return if (cleaned.endsWith(".json")) cleaned else "$cleaned.json"
    }

    /** Returns true when [exerciseGear] (comma-separated) matches the active gear filter.
     *  Blank gear field always matches any filter. */
    fun matchesGear(exerciseGear: String, selected: Set<String>): Boolean {
        // With no gear selected, every exercise matches.
        if (selected.isEmpty()) return true
        // Tags are split on commas and trimmed, then matched exactly and case-sensitively.
        val tags = exerciseGear.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        if (tags.isEmpty()) return true
        return tags.any { it in selected }
    }

    /** Summary for strength sets — repeats detail when sets differ by weight, reps or pairing. */
    fun formatStrengthSummary(sets: List<StrengthSet>, unit: MassUnit): String {
        if (sets.isEmpty()) return "No sets"
        val first = sets[0]
        // Compares weightKg as exact Double values.
        val allSame = sets.all { it.weightKg == first.weightKg && it.reps == first.reps && it.pair == first.pair }
        return if (allSame) {
            "${sets.size} sets \u00b7 ${formatMass(first.weightKg, unit, first.pair)} × ${first.reps}"
        } else {
            // When sets differ, each one is listed, for example "60 kg × 5, 2x 20 kg × 8".
            sets.joinToString(", ") { "${formatMass(it.weightKg, unit, it.pair)} × ${it.reps}" }
        }
    }
}
