/*
 * Launches MainActivity under Robolectric and checks the first screen. It looks for the five
 * navigation labels, then checks that start-up seeding has filled the exercise library and created
 * the Upper Body collection shown on Today.
 */
package com.dordatro.strengthdiary

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** The app starts on Today with its five-screen bar, and the built-in library is seeded. */
    @Test
    fun startsOnTodayWithTheSeededLibrary() {
        for (label in listOf("Today", "Library", "Log", "Weight", "More")) rule.onNodeWithText(label).assertExists()
        // The library may still be empty when the screen first appears, so the test polls the
        // exercise table for up to 30 seconds.
        rule.waitUntil(30_000) { runBlocking { app.database.exerciseDao().getAll().isNotEmpty() } }
        assertTrue(runBlocking { app.database.collectionDao().getAll() }.any { it.name == "Upper Body" })
        rule.waitForText("Upper Body")
        rule.screenshot("start")
    }
}
