/*
 * Saves the chosen backup file name in settings, hides the backup dialog, and then passes the name
 * to the activity-result launcher, which returns a Uri or null.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import android.net.Uri
import com.dordatro.strengthdiary.data.repo.SettingsRepository

internal suspend fun prepareBackup(
    settings: SettingsRepository,
    name: String,
    backupLauncher: ManagedActivityResultLauncher<String, Uri?>,
    backupOpen: MutableState<Boolean>,
) {
    settings.setBackupFilename(name)
    backupOpen.value = false
    backupLauncher.launch(name)
}
