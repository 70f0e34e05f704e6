/*
 * Drives the body weight screen of MainActivity under Robolectric with Compose test rules,
 * entering, editing and deleting entries through the UI and checking the stored rows through the
 * log DAO. Entries use far-future dates, so they sort at the top of the history list and can be
 * told apart from other rows. The mass unit is set through the settings repository before the
 * screen is read, so the field labels and the text of each change follow it.
 */
package com.dordatro.strengthdiary

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.util.Units
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeightTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Buttons inside the node that offers scroll-to-index, so buttons elsewhere on the screen are
     * not counted when the tests pick one by index.
     */
    private val historyButtons = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
        hasAnyAncestor(hasScrollToIndexAction())

    /**
     * The date field's text is replaced, but the pounds text is appended, so the field is expected
     * to be empty beforehand.
     */
    private fun log(date: String, pounds: String) {
        rule.onNode(hasText("Date") and hasSetTextAction()).performTextReplacement(date)
        rule.onNode(hasText("Pounds") and hasSetTextAction()).performTextInput(pounds)
        rule.onNodeWithText("Save").performClick()
        // The form goes back to today once the entry is stored.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(Units.todayIso()) and hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Log two weights, see the latest and the change, edit one, delete it; an empty weight saves nothing. */
    @Test
    fun logsEditsAndDeletesBodyWeight() {
        runBlocking { app.settingsRepository.setMassUnit(MassUnit.LB) }
        rule.onNodeWithText("Weight").performClick()
        rule.waitForText("Log body weight")
        // Counting rows before and after pressing Save with no weight shows that an empty entry
        // stores nothing.
        val before = runBlocking { app.database.logDao().allWeight().size }
        rule.onNodeWithText("Save").performClick()
        rule.waitForIdle()
        assertEquals(before, runBlocking { app.database.logDao().allWeight().size })

        log("2099-01-01", "180")
        // 178.5 minus 180 gives the -1.5 lb change.
        log("2099-01-02", "178.5")
        rule.waitForText("-1.5 lb since previous")

        // The list keeps its first row in place when a newer entry comes in above it.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNodeWithText("2099-01-02").performClick()
        // The second editable field inside the list takes the new weight: 177 minus 180 gives -3.0
        // lb.
        rule.onAllNodes(hasSetTextAction() and hasAnyAncestor(hasScrollToIndexAction()))[1].performTextReplacement("177")
        rule.onAllNodes(historyButtons)[0].performClick()
        rule.waitForText("-3.0 lb since previous")
        rule.screenshot("weight")

        // After the save, the first list button removes the newer entry, leaving 180 lb as the
        // latest.
        rule.onAllNodes(historyButtons)[0].performClick()
        rule.waitForText("180 lb")
        // ISO dates compare as strings in date order, so filtering on "2099" keeps only this
        // test's rows.
        assertEquals(listOf("2099-01-01"), runBlocking { app.database.logDao().allWeight() }.map { it.date }.filter { it >= "2099" })
    }

    /** An edit is read in the unit shown when it is saved, and a cleared weight saves nothing. */
    @Test
    fun editsFollowTheUnitAndRefuseAnEmptyWeight() {
        runBlocking { app.settingsRepository.setMassUnit(MassUnit.LB) }
        rule.onNodeWithText("Weight").performClick()
        rule.waitForText("Log body weight")
        log("2100-01-01", "180")
        val logs = app.database.logDao()
        val stored = runBlocking { logs.weightFor("2100-01-01")!!.weightKg }
        val editFields = hasSetTextAction() and hasAnyAncestor(hasScrollToIndexAction())
        // After switching to kilograms, the text Kilograms confirms that the screen shows the new
        // unit before the edit.
        runBlocking { app.settingsRepository.setMassUnit(MassUnit.KG) }
        rule.waitForText("Kilograms")

        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNodeWithText("2100-01-01").performClick()
        rule.onAllNodes(historyButtons)[0].performClick()
        // The editor is closed once no editable fields remain inside the list.
        rule.waitUntil(30_000) { rule.onAllNodes(editFields).fetchSemanticsNodes().isEmpty() }
        // Saving the unchanged field must leave the stored kilograms within 1e-9, so the shown
        // value is read back in kilograms.
        assertEquals(stored, runBlocking { logs.weightFor("2100-01-01")!!.weightKg }, 1e-9)

        rule.onNodeWithText("2100-01-01").performClick()
        rule.onAllNodes(editFields)[1].performTextReplacement("")
        rule.onAllNodes(historyButtons)[0].performClick()
        // This waits up to 3 seconds for a change that must not happen, and the timeout is
        // swallowed so the assertion below decides.
        runCatching { rule.waitUntil(3_000) { runBlocking { logs.weightFor("2100-01-01")!!.weightKg } != stored } }
        assertEquals(stored, runBlocking { logs.weightFor("2100-01-01")!!.weightKg }, 1e-9)
        // Cleanup removes the 2100 entry and calls resetSettings after the unit changes.
        runBlocking { app.diaryRepository.deleteWeight(logs.weightFor("2100-01-01")!!.id) }
        resetSettings()
    }
}
