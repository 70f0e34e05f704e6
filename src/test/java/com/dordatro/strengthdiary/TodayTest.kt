package com.dordatro.strengthdiary

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsActions
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.util.Units
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class TodayTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repo get() = app.diaryRepository
    private val u = Units.newId().take(6)
    private fun day(offset: Long) = Units.shiftDate(Units.todayIso(), offset)
    private fun ids(d: String) = runBlocking { app.database.sessionDao().getExerciseIds(d) }
    private fun colIds(id: String) = runBlocking { repo.getCollectionExerciseIds(id) }
    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun waitIds(d: String, expected: List<String>) = rule.waitUntil(30_000) { ids(d) == expected }
    private fun fields() = rule.onAllNodes(hasSetTextAction())
    private fun waitLogged() = rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription("Logged").fetchSemanticsNodes().isNotEmpty() }
    private fun waitGone(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /** Waits for the seeded library, empties the day [offset] days ahead, runs [setup] and steps Today to it. */
    private fun openDay(offset: Long, setup: suspend (String) -> Unit = {}): String {
        rule.waitUntil(30_000) { colIds("col-home-full").isNotEmpty() }
        val d = day(offset)
        runBlocking { repo.clearSession(d); setup(d) }
        repeat(offset.toInt()) { rule.onNodeWithContentDescription("Next day").performClick() }
        rule.waitForText(Units.formatLongDate(d))
        rule.waitForText("Home Full Body")
        // The day's own (empty) list has arrived, not the one of a day passed on the way.
        if (ids(d).isEmpty()) rule.waitForText("No exercises for this day", substring = true)
        return d
    }

    /** The arrows step the day; the header names the day and its collection. */
    @Test
    fun arrowsStepTheDayAndTheHeaderNamesItsSession() {
        runBlocking { app.database.sessionDao().upsertSession(DaySessionEntity(day(1), null, "Header $u")) }
        rule.waitForText(Units.formatLongDate(day(0)))
        rule.onNodeWithContentDescription("Previous day").performClick()
        rule.waitForText(Units.formatLongDate(day(-1)))
        rule.onNodeWithText("Header $u").assertDoesNotExist()
        repeat(2) { rule.onNodeWithContentDescription("Next day").performClick() }
        rule.waitForText(Units.formatLongDate(day(1)))
        rule.waitForText("Header $u")
    }

    /** A collection fills an empty day; on a full day it asks, then adds or replaces. */
    @Test
    fun collectionsApplyAddAndReplace() {
        val d = openDay(2)
        click("Upper Body")
        waitIds(d, colIds("col-upper-body"))
        // The tap asks only once the screen shows the day's exercises.
        rule.waitForText("Barbell Bench Press")
        click("Home Lower")
        rule.waitForText("Replace")
        rule.screenshot("today-collection-dialog")
        click("Add")
        waitIds(d, colIds("col-upper-body") + colIds("col-home-lower"))
        click("Lower Body")
        click("Replace")
        waitIds(d, colIds("col-lower-body"))
        assertEquals("Lower Body", runBlocking { app.database.sessionDao().getSession(d)?.collectionName })
        rule.screenshot("today-collections")
    }

    /** The picker adds exercises to the day in the order they are picked. */
    @Test
    fun pickerAddsExercisesInOrder() {
        val d = openDay(3)
        click("Add exercise")
        rule.screenshot("today-picker")
        click("Band Curl")
        waitIds(d, listOf("ex-home-band-curl"))
        waitGone("Close")
        click("Add exercise")
        rule.onNode(hasScrollToNodeAction() and hasAnyAncestor(isDialog())).performScrollToNode(hasText("Back Squat"))
        click("Back Squat")
        waitIds(d, listOf("ex-home-band-curl", "ex-back-squat"))
        rule.waitForText("Back Squat")
    }

    /** The hint names the session before; the button copies it onto the day. */
    @Test
    fun copyPreviousCopiesTheHintedSession() {
        val d = openDay(5) { repo.applyCollection("col-home-full", day(4), true) }
        rule.waitForText("Previous: ${Units.formatShortDate(day(4))} · Home Full Body")
        click("Copy previous")
        waitIds(d, colIds("col-home-full"))
        rule.waitForText("Goblet Squat")
    }

    /** The strength dialog logs sets in the mass unit, edits the day's entry in place, then rests. */
    // Robolectric never idles with a text field in a dialog on windows wider than 320dp
    // (robolectric/robolectric#8460), so the dialog tests run at that width.
    @Config(qualifiers = "w320dp-h891dp")
    @Test
    fun strengthDialogLogsSetsAndRests() {
        var id = ""
        val d = openDay(6) {
            app.settingsRepository.setMassUnit(MassUnit.LB)
            id = repo.addCustomExercise("Lift $u", "Dumbbells")
            repo.addToSession(it, id)
            repo.addToSession(it, "ex-back-squat")
        }
        val rest = runBlocking { app.settingsRepository.restSeconds.first() }
        rule.waitForText("Lift $u")
        click("Lift $u")
        rule.waitForText("Reps")
        // A weight that is not a number: Save does nothing.
        fields()[0].performTextReplacement("abc")
        fields()[1].performTextReplacement("5")
        click("Save")
        rule.waitForIdle()
        assertNull(runBlocking { repo.strengthFor(d, id) })
        fields()[0].performTextReplacement("100")
        click("Add set")
        fields()[3].performTextReplacement("3")
        click("Add set")
        rule.onNodeWithContentDescription("Remove set 3").performClick()
        rule.onNode(isToggleable()).performClick()
        fields()[4].performTextReplacement("heavy")
        rule.screenshot("today-strength-dialog")
        click("Save & rest")
        rule.waitForText(Units.formatRestClock(rest))
        rule.mainClock.advanceTimeBy(1_000)
        rule.waitForText(Units.formatRestClock(rest - 1))
        rule.screenshot("today-rest")
        click("Done")
        val first = runBlocking { repo.strengthFor(d, id) }!!
        val kg = Units.toKg(100.0, MassUnit.LB)
        assertEquals(listOf(StrengthSet(kg, 5, true), StrengthSet(kg, 3, true)), repo.decodeSets(first.setsJson))
        assertEquals("heavy", first.comment)
        waitLogged()
        rule.screenshot("today-logged")
        // Reopened, it shows the entry and saves it again under its own id.
        click("Lift $u")
        rule.waitForText("100")
        click("Save")
        rule.waitUntil(30_000) { runBlocking { repo.strengthFor(d, id) }!!.loggedAt != first.loggedAt }
        assertEquals(1, runBlocking { app.database.logDao().allStrength() }.count { it.date == d && it.exerciseId == id })
        // The next day starts from the last sets under a new id.
        runBlocking { repo.addToSession(day(7), id) }
        rule.onNodeWithContentDescription("Next day").performClick()
        rule.waitForText("Lift $u")
        click("Lift $u")
        rule.waitForText("100")
        click("Save")
        rule.waitUntil(30_000) { runBlocking { repo.strengthFor(day(7), id) } != null }
        assertNotEquals(first.id, runBlocking { repo.strengthFor(day(7), id) }!!.id)
    }

    /** The cardio dialog logs intensity, duration, speed and distance in the distance unit. */
    @Config(qualifiers = "w320dp-h891dp")
    @Test
    fun cardioDialogLogsInTheDistanceUnit() {
        var id = ""
        val d = openDay(8) {
            app.settingsRepository.setDistanceUnit(DistanceUnit.MI)
            id = repo.addCustomExercise("Row $u", "Rower", kind = "CARDIO")
            repo.addToSession(it, id)
        }
        rule.waitForText("Row $u")
        click("Row $u")
        rule.waitForText("Intensity 7/15")
        rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
            .performSemanticsAction(SemanticsActions.SetProgress) { it(12f) }
        listOf("1", "25", "6", "8.5", "easy").forEachIndexed { i, v -> fields()[i].performTextReplacement(v) }
        rule.waitForText("Intensity 12/15")
        rule.screenshot("today-cardio-dialog")
        click("Save")
        rule.waitUntil(30_000) { runBlocking { repo.cardioFor(d, id) } != null }
        val log = runBlocking { repo.cardioFor(d, id) }!!
        assertEquals(listOf("12", 85, Units.toKmh(6.0, DistanceUnit.MI), Units.toKm(8.5, DistanceUnit.MI), "easy"),
            listOf(log.intensity, log.durationMinutes, log.speedKmh, log.distanceKm, log.comment))
    }

    /** Quick log repeats the last entry's sets on the day. */
    @Test
    fun quickLogRepeatsTheLastSets() {
        var id = ""
        val sets = listOf(StrengthSet(20.0, 8))
        val d = openDay(9) {
            id = repo.addCustomExercise("Quick $u", "Kettlebell")
            repo.upsertStrength("2020-01-01", id, "Quick $u", sets, "", null)
            repo.addToSession(it, id)
        }
        rule.waitForText("Quick $u")
        rule.onNodeWithContentDescription("Quick log").performClick()
        rule.waitUntil(30_000) { runBlocking { repo.strengthFor(d, id) } != null }
        assertEquals(sets, repo.decodeSets(runBlocking { repo.strengthFor(d, id) }!!.setsJson))
        waitLogged()
    }

    /** The delete icon takes one exercise off the day; Clear day empties it. */
    @Test
    fun removeAndClearTheDay() {
        val d = openDay(10) { repo.applyCollection("col-upper-body", it, true) }
        rule.waitForText("Barbell Bench Press")
        rule.onNodeWithContentDescription("Remove Barbell Bench Press").performClick()
        waitIds(d, colIds("col-upper-body") - "ex-barbell-bench-press")
        rule.screenshot("today-day")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Clear day"))
        click("Clear day")
        waitIds(d, emptyList())
        // clearSession deletes the session row after its exercises.
        rule.waitUntil(30_000) { runBlocking { app.database.sessionDao().getSession(d) } == null }
    }
}
