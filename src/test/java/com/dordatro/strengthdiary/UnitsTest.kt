/*
 * Checks the exact strings Units gives for mass, speed, distance, durations, the rest clock and
 * strength set summaries against fixed texts.
 */
package com.dordatro.strengthdiary

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.util.Units
import org.junit.Assert.assertEquals
import org.junit.Test

/** The formats the screens show. */
class UnitsTest {
    @Test
    fun massDistanceSpeedAndTimeFormats() {
        assertEquals("60 kg", Units.formatMass(60.0, MassUnit.KG))
        assertEquals("2x 22.5 kg", Units.formatMass(22.5, MassUnit.KG, pair = true))
        // 100 lb goes to kilograms with toKg and back through formatMass in pounds, so the round
        // trip must show the whole number again.
        assertEquals("100 lb", Units.formatMass(Units.toKg(100.0, MassUnit.LB), MassUnit.LB))
        assertEquals("10.0 km/h", Units.formatSpeed(10.0, DistanceUnit.KM))
        // 10 km/h is about 6.21 mph, shown with one decimal, while miles as a distance keep two
        // decimals, so 5 km gives 3.11 mi.
        assertEquals("6.2 mph", Units.formatSpeed(10.0, DistanceUnit.MI))
        assertEquals("5 km", Units.formatDistance(5.0, DistanceUnit.KM))
        assertEquals("3.11 mi", Units.formatDistance(5.0, DistanceUnit.MI))
        assertEquals("45 min", Units.formatDuration(45))
        // Whole hours drop the zero minutes, while 85 minutes splits into 1 h and 25 min.
        assertEquals("2 h", Units.formatDuration(120))
        assertEquals("1 h 25 min", Units.formatDuration(85))
        assertEquals("1:30", Units.formatRestClock(90))
        // Negative seconds show as 0:00.
        assertEquals("0:00", Units.formatRestClock(-3))
    }

    @Test
    fun strengthSummaryRepeatsDetailOnlyWhenSetsDiffer() {
        assertEquals("No sets", Units.formatStrengthSummary(emptyList(), MassUnit.KG))
        // Identical sets collapse into a count and one detail, while differing sets are each
        // listed and a paired weight is marked 2x.
        assertEquals("3 sets · 60 kg × 8", Units.formatStrengthSummary(List(3) { StrengthSet(60.0, 8) }, MassUnit.KG))
        assertEquals(
            "60 kg × 8, 2x 20 kg × 10",
            Units.formatStrengthSummary(listOf(StrengthSet(60.0, 8), StrengthSet(20.0, 10, pair = true)), MassUnit.KG),
        )
    }
}
