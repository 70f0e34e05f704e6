/*
 * Checks the backup and CSV rules of the repository and restoreBackup directly, without the UI. A
 * backup is exported from seeded and logged data, then the data and settings are altered, and
 * restoring must bring every row and setting back. Foreign or malformed backups must fail with a
 * message and change nothing. The CSV must keep fourteen columns and convert weights, speeds and
 * distances into the chosen units. Settings live in the shared app object, so each test ends by
 * resetting them.
 */
package com.dordatro.strengthdiary

import androidx.compose.runtime.mutableStateOf
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.data.repo.ThemeMode
import com.dordatro.strengthdiary.ui.screens.restoreBackup
import com.dordatro.strengthdiary.ui.screens.settingsObject
import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules under More: backup round trip, refusing foreign backups, the CSV's columns and units. */
@RunWith(RobolectricTestRunner::class)
class MoreRulesTest {
    /**
     * These are getters, not stored values, so each access goes through the app object of the test
     * that is running.
     */
    private val repo get() = app.diaryRepository
    private val settings get() = app.settingsRepository
    private val logs get() = app.database.logDao()
    private val sessions get() = app.database.sessionDao()

    @After
    fun tearDown() = resetSettings()

    /** A backup restored brings back logs of every kind, sets with their pairing, and every setting. */
    @Test
    fun backupRestoresTheDataAndTheSettings() = runBlocking {
        // Seeding must first have written the collection that is applied below.
        awaitSeeded()
        val sets = listOf(StrengthSet(40.0, 8), StrengthSet(12.5, 10, pair = true))
        repo.upsertStrength("1993-02-03", "rt-lift", "RoundLift", sets, "rt", null)
        repo.upsertCardio("1993-02-03", "rt-run", "RoundRun", "9", 25, 10.5, 4.2, "", null)
        repo.upsertWeight("1993-02-03", 75.5, "rt-weight")
        repo.applyCollection("col-upper-body", "1993-02-03", replace = true)
        val session = sessions.getSession("1993-02-03") to sessions.getExerciseIds("1993-02-03")
        // Listed in the order the settings flows are read in the final check, so the two lists
        // compare element by element.
        val chosen = listOf(MassUnit.KG, DistanceUnit.KM, ThemeMode.LIGHT, 150, setOf("band", "dumbbells"), true, "rt.json")
        val json = repo.exportBackupJson(
            settingsObject(MassUnit.KG, DistanceUnit.KM, ThemeMode.LIGHT, 150, setOf("band", "dumbbells"), true, "rt.json")
        )
        // Everything after the export is removed or changed, including overwriting the weight with
        // 99.0, so only a restore that worked can pass the checks below.
        logs.deleteStrength(logs.strengthFor("1993-02-03", "rt-lift")!!.id)
        logs.deleteCardio(logs.cardioFor("1993-02-03", "rt-run")!!.id)
        repo.upsertWeight("1993-02-03", 99.0, "changed")
        repo.clearSession("1993-02-03")
        resetSettings()

        val message = mutableStateOf<String?>(null)
        restoreBackup(repo, json, settings, message)
        assertTrue(message.value!!.startsWith("Restored"))
        assertEquals(sets, repo.decodeSets(logs.strengthFor("1993-02-03", "rt-lift")!!.setsJson))
        // The cardio fields map as intensity, duration in minutes, speed in km/h and distance in
        // km, and each must come back exactly as exported.
        with(logs.cardioFor("1993-02-03", "rt-run")!!) { assertEquals(listOf("9", 25, 10.5, 4.2), listOf(intensity, durationMinutes, speedKmh, distanceKm)) }
        with(logs.weightFor("1993-02-03")!!) { assertEquals(75.5 to "rt-weight", weightKg to comment) }
        assertEquals(session, sessions.getSession("1993-02-03") to sessions.getExerciseIds("1993-02-03"))
        with(settings) {
            assertEquals(chosen, listOf(massUnit.first(), distanceUnit.first(), themeMode.first(), restSeconds.first(), ownedGear.first(), dumbbellPair.first(), backupFilename.first()))
        }
    }

    /** Another app's backup, one without data, or one with an entry missing a field fails, and no row or setting changes. */
    @Test
    fun aForeignOrDatalessBackupIsRefusedBeforeAnythingIsDeleted() = runBlocking {
        awaitSeeded()
        repo.upsertWeight("1991-04-05", 60.0, "keep-mark")
        val exercises = app.database.exerciseDao().getAll().size
        // This backup carries KG and LIGHT settings, so applying any part of it would show up in
        // the final check.
        val foreign = """{"app":"other-app","data":{"exercises":[],"settings":{"massUnit":"KG","themeMode":"LIGHT"}}}"""
        val broken = """{"app":"strength-training-diary","data":{"weightLogs":[{"date":"1991-04-05"}]}}"""
        // Each case pairs a backup with text its error must contain: a wrong app name, no data
        // object, and a weight log missing weightKg.
        for ((json, error) in listOf(foreign to "Not a Strength Training Diary backup", """{"app":""}""" to "data", broken to "weightKg")) {
            val message = mutableStateOf<String?>(null)
            restoreBackup(repo, json, settings, message)
            assertTrue(message.value, message.value!!.startsWith("Restore failed") && error in message.value!!)
        }
        // The unchanged exercise count, the kept weight comment and the reset LB and DARK settings
        // show that no refused backup deleted or wrote anything.
        assertEquals(exercises, app.database.exerciseDao().getAll().size)
        assertEquals("keep-mark", logs.weightFor("1991-04-05")?.comment)
        assertEquals(MassUnit.LB to ThemeMode.DARK, settings.massUnit.first() to settings.themeMode.first())
    }

    /** Every CSV row has the 14 header columns; weights, speeds and distances follow the units, a pair shows "2x ". */
    @Test
    fun csvColumnsFollowTheChosenUnits() = runBlocking {
        repo.upsertStrength("1992-03-04", "csv-press", "CsvPress", listOf(StrengthSet(100.0, 5), StrengthSet(20.0, 10, pair = true)), "note", null)
        repo.upsertCardio("1992-03-04", "csv-row", "CsvRow", "7", 30, 12.0, 5.0, "", null)
        repo.upsertWeight("1992-03-04", 80.0, "csv-weight")
        suspend fun rows(mass: MassUnit, distance: DistanceUnit): List<String> {
            val lines = repo.buildCsv(mass, distance).lines()
            val mine = lines.filter { "Csv" in it || "csv-weight" in it }
            // Splitting on commas counts columns correctly only because none of these fields holds
            // a comma; the header line is checked as well.
            assertTrue((mine + lines.first()).all { it.split(",").size == 14 })
            // Weight, Speed and Distance rounded to two places.
            return mine.map { row ->
                row.split(",").mapIndexed { i, f -> if (i in listOf(3, 9, 11) && f.isNotEmpty()) "%.2f".format(Locale.US, f.toDouble()) else f }.joinToString(",")
            }
        }
        // In kilograms and kilometres the stored values pass through unchanged; the paired set's
        // unit reads 2x kg and its set number is 2.
        assertEquals(
            listOf(
                "Strength,1992-03-04,\"CsvPress\",100.00,kg,5,1,,,,,,,\"note\"",
                "Strength,1992-03-04,\"CsvPress\",20.00,2x kg,10,2,,,,,,,\"note\"",
                "Cardio,1992-03-04,\"CsvRow\",,,,,7,30,12.00,km/h,5.00,km,\"\"",
                "BodyWeight,1992-03-04,Body weight,80.00,kg,,,,,,,,,\"csv-weight\"",
            ),
            rows(MassUnit.KG, DistanceUnit.KM),
        )
        // In pounds and miles, 100 kg becomes 220.46 lb, 20 kg 44.09 lb, 80 kg 176.37 lb, 12 km/h
        // 7.46 mph and 5 km 3.11 mi.
        assertEquals(
            listOf(
                "Strength,1992-03-04,\"CsvPress\",220.46,lb,5,1,,,,,,,\"note\"",
                "Strength,1992-03-04,\"CsvPress\",44.09,2x lb,10,2,,,,,,,\"note\"",
                "Cardio,1992-03-04,\"CsvRow\",,,,,7,30,7.46,mph,3.11,mi,\"\"",
                "BodyWeight,1992-03-04,Body weight,176.37,lb,,,,,,,,,\"csv-weight\"",
            ),
            rows(MassUnit.LB, DistanceUnit.MI),
        )
    }
}
