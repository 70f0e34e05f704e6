/*
 * Drives the Log screen through MainActivity under Robolectric. It stores one strength entry and
 * one cardio entry on a single day, with the settings in pounds and miles, and checks the
 * converted summaries. It then switches the kind filter and deletes each entry through its icon,
 * polling the database until that row is gone.
 */
package com.dordatro.strengthdiary

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** History by date in the units set in More, filtered by kind, with a delete. */
    @Test
    fun showsFiltersAndDeletesHistory() {
        val day = "2099-12-31"
        runBlocking {
            // Pounds and miles make the screen convert the stored metric values, so 60 kg shows as
            // 132.3 lb.
            app.settingsRepository.setMassUnit(MassUnit.LB)
            app.settingsRepository.setDistanceUnit(DistanceUnit.MI)
            val repo = app.diaryRepository
            repo.upsertStrength(day, "ex-back-squat", "Back Squat", List(3) { StrengthSet(60.0, 8) }, "felt strong", null)
            // The numbers are intensity, minutes, km/h and km: 85 min shows as 1 h 25 min, 10 km/h
            // as 6.2 mph and 12 km as 7.46 mi.
            repo.upsertCardio(day, "ex-rowing", "Rowing", "9", 85, 10.0, 12.0, "", null)
        }
        rule.onNodeWithText("Log").performClick()
        rule.waitForText("Back Squat")
        rule.onNodeWithText("Dec 31, 2099").assertExists()
        rule.onNodeWithText("3 sets · 132.3 lb × 8").assertExists()
        rule.onNodeWithText("felt strong").assertExists()
        rule.onNodeWithText("Intensity 9/15 · 1 h 25 min · 6.2 mph · 7.46 mi").assertExists()
        rule.screenshot("log")

        rule.onNodeWithText("CARDIO").performClick()
        // The filter applies asynchronously, so the test waits for the strength entry to disappear
        // rather than asserting at once.
        rule.waitUntil { rule.onAllNodesWithText("Back Squat").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Rowing").assertExists()
        rule.onNodeWithText("STRENGTH").performClick()
        rule.waitForText("Back Squat")
        // Clicks the first Delete icon in the filtered list, and the database poll below shows
        // whether that removed this day's entry.
        rule.onAllNodes(hasContentDescription("Delete"))[0].performClick()
        rule.waitUntil { runBlocking { app.database.logDao().strengthFor(day, "ex-back-squat") } == null }
        rule.onNodeWithText("CARDIO").performClick()
        rule.waitForText("Rowing")
        rule.onAllNodes(hasContentDescription("Delete"))[0].performClick()
        rule.waitUntil { runBlocking { app.database.logDao().cardioFor(day, "ex-rowing") } == null }
    }
}
