/*
 * Saves the diary and the current settings as one JSON backup to a file the user picked.
 * saveBackup reads each settings State once and packs the values with settingsObject. It has the
 * repository export everything through buildBackupJson on the IO dispatcher, then writes the text
 * to the uri's output stream. Failures are caught and reported through the message state rather
 * than thrown.
 */
package com.dordatro.strengthdiary.ui.screens

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.ThemeMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/** The settings part of a backup, under the keys that SettingsRepository.applyFromBackup reads. */
fun settingsObject(
    massUnit: MassUnit,
    distanceUnit: DistanceUnit,
    themeMode: ThemeMode,
    restSeconds: Int,
    ownedGear: Set<String>,
    dumbbellPair: Boolean,
    backupFilename: String,
): JSONObject = JSONObject()
    .put("massUnit", massUnit.name)
    .put("distanceUnit", distanceUnit.name)
    .put("themeMode", themeMode.name)
    .put("restSeconds", restSeconds)
    .put("ownedGear", JSONArray(ownedGear.toList()))
    .put("dumbbellPair", dumbbellPair)
    .put("backupFilename", backupFilename)

/** Serializes the whole backup, including [settingsJson], to JSON. */
suspend fun buildBackupJson(repo: DiaryRepository, settingsJson: JSONObject): String {
    return repo.exportBackupJson(settingsJson)
}

/** Builds the backup, writes it to the picked [uri] and reports the result in [message]. */
suspend fun saveBackup(
    massUnit: State<MassUnit>,
    distanceUnit: State<DistanceUnit>,
    themeMode: State<ThemeMode>,
    restSeconds: State<Int>,
    ownedGear: State<Set<String>>,
    dumbbellPair: State<Boolean>,
    backupFilename: State<String>,
    repo: DiaryRepository,
    context: Context,
    uri: Uri,
    message: MutableState<String?>
) {
    try {
        // Reading each State's value here fixes the settings snapshot before any IO work begins.
        val settingsJson = settingsObject(
            massUnit.value, distanceUnit.value, themeMode.value, restSeconds.value,
            ownedGear.value, dumbbellPair.value, backupFilename.value
        )
        // The export runs on the IO dispatcher, which keeps the repository call off the calling
        // thread.
        val json = withContext(Dispatchers.IO) { buildBackupJson(repo, settingsJson) }
        withContext(Dispatchers.IO) {
            // use closes the stream even when the write throws, and toByteArray encodes the text
            // as UTF-8.
            context.contentResolver.openOutputStream(uri)?.use { stream ->
                stream.write(json.toByteArray())
            }
        }
        message.value = "Backup saved"
    } catch (e: Exception) {
        // Failures from building, exporting and writing all end here, and the exception's message
        // is shown as it is.
        message.value = "Backup failed: ${e.message}"
    }
}
