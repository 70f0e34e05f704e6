package com.dordatro.strengthdiary

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import java.io.File

/** The app object that the host started, with the database and repositories MainActivity uses. */
val app: StrengthDiaryApp get() = ApplicationProvider.getApplicationContext()

/** Waits until [text] is shown somewhere on the screen. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(30_000) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }

/** Saves what the screen shows to target/screenshots/[name].png. */
fun ComposeTestRule.screenshot(name: String) {
    val dir = File("target/screenshots").apply { mkdirs() }
    val bitmap = onRoot().captureToImage().asAndroidBitmap()
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
