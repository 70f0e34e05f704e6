/*
 * Restores diary data from backup JSON on the IO dispatcher, then applies any settings found in
 * the same text, and reports the outcome through the message state.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restoreBackup(
    repo: DiaryRepository,
    text: String,
    settings: SettingsRepository,
    message: MutableState<String?>,
) {
    try {
        val result = withContext(Dispatchers.IO) { repo.restoreFromBackupJson(text) }
        // This step runs only after the data restore succeeds, and a null result leaves the
        // settings unchanged.
        repo.extractBackupSettings(text)?.let { settings.applyFromBackup(it) }
        message.value = result
    } catch (e: Exception) {
        message.value = "Restore failed: ${e.message}"
    }
}
