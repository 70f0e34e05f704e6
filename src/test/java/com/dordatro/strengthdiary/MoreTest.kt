package com.dordatro.strengthdiary

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.HOME_GEAR
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.data.repo.ThemeMode
import com.dordatro.strengthdiary.data.seed.SeedData
import com.dordatro.strengthdiary.util.Units
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Puts the shared settings back to their defaults, so other test classes see LB, MI and DARK. */
fun resetSettings() = runBlocking {
    with(app.settingsRepository) {
        setMassUnit(MassUnit.LB); setDistanceUnit(DistanceUnit.MI); setThemeMode(ThemeMode.DARK)
        setRestSeconds(90); setOwnedGear(HOME_GEAR.map { it.id }.toSet()); setDumbbellPair(false)
        setBackupFilename("strength-training-diary.json")
    }
}

/** Waits until the start-up seeding has written the last built-in collection's exercises. */
fun awaitSeeded() = runBlocking {
    val last = SeedData.collectionExercises.keys.last()
    while (app.database.collectionDao().getExerciseIds(last).isEmpty()) delay(50)
}

@RunWith(RobolectricTestRunner::class)
class MoreTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val settings get() = app.settingsRepository
    private val shadow get() = shadowOf(rule.activity)

    @After
    fun tearDown() = resetSettings()

    private fun openMore() {
        rule.onNodeWithText("More").performClick()
        rule.waitForText("SETTINGS")
    }

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /** The next document picker the screen opened. */
    private fun picker(): Intent {
        rule.waitUntil(30_000) { shadow.peekNextStartedActivityForResult() != null }
        return shadow.nextStartedActivityForResult.intent
    }

    /** The ACTION_SEND inside the next chooser the screen started. */
    private fun shared(): Intent {
        rule.waitUntil(30_000) { shadow.peekNextStartedActivity() != null }
        return shadow.nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    /**
     * Answers [intent] with a file holding [text] (empty when null); returns the file. Writes to it go
     * through a registered stream: the host JVM will not open a file Uri for output.
     */
    private fun answer(intent: Intent, text: String? = null) = File.createTempFile("more", ".json").also {
        if (text != null) it.writeText(text)
        val uri = Uri.fromFile(it)
        shadowOf(app.contentResolver).registerOutputStreamSupplier(uri) { FileOutputStream(it) }
        shadow.receiveResult(intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Units, theme, rest steps and home gear are stored; the theme recolours the app, Weight shows the unit. */
    @Test
    fun settingsAreStoredAndUsedByTheApp() {
        runBlocking { settings.setRestSeconds(60) }
        openMore()
        click("KG"); click("KM"); click("LIGHT")
        rule.waitForText("60 s")
        for (shown in listOf("30 s", "0 s", "0 s")) {
            rule.onNodeWithContentDescription("Less rest").performClick()
            rule.waitForText(shown)
        }
        rule.onNodeWithContentDescription("More rest").performClick()
        rule.waitForText("30 s")
        click("Kettlebell")
        rule.waitUntil(5_000) { runBlocking { "kettlebell" !in settings.ownedGear.first() } }
        rule.onNodeWithText("Kettlebell").assertIsOff()
        runBlocking {
            assertEquals(MassUnit.KG, settings.massUnit.first())
            assertEquals(DistanceUnit.KM, settings.distanceUnit.first())
            assertEquals(ThemeMode.LIGHT, settings.themeMode.first())
            assertEquals(HOME_GEAR.size - 1, settings.ownedGear.first().size)
        }
        rule.waitForIdle()
        rule.screenshot("more-settings-light")
        // The light background (0xFFF5F6F7) behind the whole frame.
        assertEquals(0xFFF5F6F7.toInt(), rule.onRoot().captureToImage().asAndroidBitmap().getPixel(2, 2))
        rule.onNodeWithText("Weight").performClick()
        rule.waitForText("Kilograms")
    }

    /**
     * Backup asks for a name, cleans it, writes the picked file; a blank name falls back to the stored one.
     * Run 320dp wide: wider, Robolectric never idles with a text field in a dialog (robolectric#8460).
     */
    @Test
    @Config(qualifiers = "w320dp-h891dp")
    fun backupWritesThePickedFile() {
        runBlocking { app.diaryRepository.upsertWeight("1997-03-04", 70.0, "backup-mark") }
        openMore()
        click("Back up")
        rule.onNode(hasSetTextAction()).performTextReplacement("my backup!")
        rule.screenshot("more-backup-name")
        rule.onNodeWithText("Save").performClick()
        val first = picker()
        assertEquals("my-backup-.json", first.getStringExtra(Intent.EXTRA_TITLE))
        val file = answer(first)
        rule.waitForText("Backup saved")
        rule.screenshot("more-backup-saved")
        val text = file.readText()
        assertTrue(text.contains("backup-mark") && text.contains("\"backupFilename\": \"my-backup-.json\""))

        click("Back up")
        rule.onNode(hasSetTextAction()).assertTextContains("my-backup-.json").performTextReplacement("  ")
        rule.onNodeWithText("Save").performClick()
        assertEquals("my-backup-.json", picker().getStringExtra(Intent.EXTRA_TITLE))
    }

    /** Restore stages the picked file, asks, then replaces the data; a file that is not a backup fails. */
    @Test
    fun restoreReplacesDataAfterConfirming() {
        val repo = app.diaryRepository
        val logs = app.database.logDao()
        awaitSeeded()
        val backup = runBlocking {
            repo.upsertWeight("1995-06-07", 80.0, "restore-mark")
            repo.exportBackupJson().also { repo.deleteWeight(logs.weightFor("1995-06-07")!!.id) }
        }
        openMore()
        for (text in listOf("not a backup", backup)) {
            click("Restore")
            answer(picker(), text)
            rule.waitForText("Replace data")
            rule.screenshot("more-restore-confirm")
            rule.onNodeWithText("Replace data").performClick()
            rule.waitForText(if (text == backup) "Restored" else "Restore failed", substring = true)
            rule.screenshot(if (text == backup) "more-restored" else "more-restore-refused")
        }
        assertEquals("restore-mark", runBlocking { logs.weightFor("1995-06-07") }?.comment)
    }

    /** Export shares a cache file through the FileProvider, Share log the CSV text, both in the chosen units. */
    @Test
    fun exportAndShareUseTheChosenUnits() {
        runBlocking {
            settings.setMassUnit(MassUnit.KG)
            app.diaryRepository.upsertStrength("1996-01-02", "csv-lift", "CsvLift", listOf(StrengthSet(50.0, 5)), "", null)
        }
        openMore()
        val row = "\"CsvLift\",50.0,kg,5,1,"
        click("Export CSV")
        val send = shared()
        assertEquals("com.dordatro.strengthdiary.fileprovider", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.authority)
        assertTrue(File(app.cacheDir, "strength-training-diary-${Units.todayIso()}.csv").readText().contains(row))
        click("Share log")
        assertTrue(shared().getStringExtra(Intent.EXTRA_TEXT)!!.contains(row))
        rule.screenshot("more-export")
    }
}
