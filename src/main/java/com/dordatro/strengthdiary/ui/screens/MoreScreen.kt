/*
 * Shows the settings screen: each setting flow is collected as State, and the choice rows and
 * toggles write back through SettingsRepository in coroutines on the screen's scope. Backup runs
 * in steps. Back up opens a name dialog, Save sends the cleaned name and the document launcher to
 * prepareBackup, and a Uri from the picker leads to saveBackup. Restore also runs in steps: the
 * picked file goes to the first restoreBackup along with the pending-text and confirm holders, and
 * only the confirm dialog passes that text to the second restoreBackup, which replaces the data.
 * Status from these helpers is shown through message.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.HOME_GEAR
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.data.repo.ThemeMode
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Settings, backup and restore, and CSV export. */
@Composable
fun MoreScreen(repo: DiaryRepository, settings: SettingsRepository) {
    // Passed to the backup, restore, export and share helpers.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Kept as State: the backup and export pieces read .value when they run.
    val massUnit = settings.massUnit.collectAsState(initial = MassUnit.LB)
    // Each initial value shows only until its setting emits: LB, MI, DARK, 90 seconds, and below,
    // all home gear owned, no dumbbell pair and the default backup name.
    val distanceUnit = settings.distanceUnit.collectAsState(initial = DistanceUnit.MI)
    val themeMode = settings.themeMode.collectAsState(initial = ThemeMode.DARK)
    val restSeconds = settings.restSeconds.collectAsState(initial = 90)
    // Unlike the library screen's empty start, every home gear option shows as ticked until the
    // real set arrives.
    val ownedGear = settings.ownedGear.collectAsState(initial = HOME_GEAR.map { it.id }.toSet())
    val dumbbellPair = settings.dumbbellPair.collectAsState(initial = false)
    val backupFilename = settings.backupFilename.collectAsState(initial = "strength-training-diary.json")

    // Status text shown under the backup buttons. The helpers that receive it set it, and null
    // hides it.
    val message = remember { mutableStateOf<String?>(null) }
    val backupOpen = remember { mutableStateOf(false) }
    // The dialog's working name. It is seeded from the stored name each time Back up is pressed,
    // so a cancelled edit is dropped.
    var backupName by remember { mutableStateOf("") }
    // Holds the chosen file's text between the picker and the confirm dialog. Both ways of closing
    // that dialog without confirming set it back to null.
    val pendingRestoreText = remember { mutableStateOf<String?>(null) }
    val restoreConfirm = remember { mutableStateOf(false) }

    // A null Uri means the picker was cancelled: nothing is written.
    val backupLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri ->
        if (uri != null) scope.launch {
            // Gets the State objects rather than their values, so the backup uses the settings as
            // they are when the file is written.
            saveBackup(massUnit, distanceUnit, themeMode, restSeconds, ownedGear, dumbbellPair, backupFilename, repo, context, uri, message)
        }
    }
    // The first of the two restore steps. This restoreBackup gets the picked Uri and the pending
    // and confirm holders; data is replaced only by the second call, from the confirm dialog.
    val restoreLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) scope.launch { restoreBackup(context, uri, pendingRestoreText, restoreConfirm, message) }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text("SETTINGS", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.tertiary)
        Text("More", style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(12.dp))

        // Each ChoiceRow gets the enum's name as the selection and maps the picked option back to
        // a setter. There are only two options, so else covers the other one.
        SettingsCard("Units") {
            ChoiceRow("Mass", listOf("LB", "KG"), massUnit.value.name, scope) {
                if (it == "KG") setKgMassUnit(settings) else setLbMassUnit(settings)
            }
            ChoiceRow("Distance", listOf("MI", "KM"), distanceUnit.value.name, scope) {
                if (it == "KM") setKmDistanceUnit(settings) else setMiDistanceUnit(settings)
            }
        }
        SettingsCard("Theme") {
            ChoiceRow("Mode", listOf("DARK", "LIGHT"), themeMode.value.name, scope) {
                if (it == "LIGHT") setLightThemeMode(settings) else setDarkThemeMode(settings)
            }
        }
        SettingsCard("Rest timer") {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The repository clamps to 30-second steps within 0..300.
                IconButton(onClick = { scope.launch { settings.setRestSeconds(restSeconds.value - 30) } }) {
                    Icon(Icons.Filled.Remove, contentDescription = "Less rest")
                }
                // Shows the stored value. The buttons send it minus or plus 30, and the row then
                // shows whatever the repository keeps.
                Text("${restSeconds.value} s", style = MaterialTheme.typography.titleLarge)
                IconButton(onClick = { scope.launch { settings.setRestSeconds(restSeconds.value + 30) } }) {
                    Icon(Icons.Filled.Add, contentDescription = "More rest")
                }
            }
        }
        SettingsCard("Home gear") {
            // One row per HOME_GEAR option, ticked when its id is in the owned set.
            HOME_GEAR.forEach { option ->
                val owned = option.id in ownedGear.value
                // Toggling adds or removes that option through helpers that also receive the
                // current owned set.
                Row(
                    Modifier.fillMaxWidth().toggleable(value = owned, onValueChange = { on ->
                        scope.launch { if (on) addOwnedGear(settings, option, ownedGear) else removeOwnedGear(settings, option, ownedGear) }
                    }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The Checkbox has no handler, so only the row's toggleable reacts to a tap.
                    Checkbox(checked = owned, onCheckedChange = null)
                    Spacer(Modifier.width(8.dp))
                    Text(option.label)
                }
            }
        }
        SettingsCard("Backup") {
            Row {
                // Seeds the dialog with the stored name before opening it.
                Button(onClick = { backupName = backupFilename.value; backupOpen.value = true }) { Text("Back up") }
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = { restoreLauncher.launch(arrayOf("application/json", "*/*")) }) { Text("Restore") }
            }
            // Shown only once a helper has set a message.
            message.value?.let {
                Spacer(Modifier.height(8.dp))
                Text(it, color = MaterialTheme.colorScheme.tertiary)
            }
        }
        SettingsCard("Export") {
            Row {
                // Both helpers get the unit States, so the output uses the units that are current
                // when the helper runs.
                Button(onClick = { scope.launch { exportCsv(context, repo, massUnit, distanceUnit) } }) { Text("Export CSV") }
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = { scope.launch { shareLog(context, repo, massUnit, distanceUnit) } }) { Text("Share log") }
            }
        }
    }

    // Dismiss and Cancel only close the dialog. Save hands the cleaned name, the launcher and the
    // open flag to prepareBackup; the picker's Uri result, if any, goes to saveBackup above.
    if (backupOpen.value) {
        AlertDialog(
            onDismissRequest = { backupOpen.value = false },
            title = { Text("Backup file name") },
            text = { OutlinedTextField(value = backupName, onValueChange = { backupName = it }, label = { Text("File name") }) },
            confirmButton = {
                TextButton(onClick = {
                    // A blank name falls back to the stored (or default) one.
                    val cleanName = Units.sanitizeFilename(backupName, backupFilename.value)
                    scope.launch { prepareBackup(settings, cleanName, backupLauncher, backupOpen) }
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { backupOpen.value = false }) { Text("Cancel") } },
        )
    }

    // Confirm reads the pending text, clears it, closes the dialog, and replaces data only if text
    // was there. Every other way out drops the text unused.
    if (restoreConfirm.value) {
        AlertDialog(
            onDismissRequest = { restoreConfirm.value = false; pendingRestoreText.value = null },
            title = { Text("Restore backup?") },
            text = { Text("This replaces all exercises, collections, logs and settings with the backup's.") },
            confirmButton = {
                TextButton(onClick = {
                    val text = pendingRestoreText.value
                    restoreConfirm.value = false
                    pendingRestoreText.value = null
                    if (text != null) scope.launch { restoreBackup(repo, text, settings, message) }
                }) { Text("Replace data") }
            },
            dismissButton = {
                TextButton(onClick = { restoreConfirm.value = false; pendingRestoreText.value = null }) { Text("Cancel") }
            },
        )
    }
}

/**
 * Shared frame for every section: a surface-coloured card with the title above the content slot.
 */
@Composable
private fun SettingsCard(title: String, content: @Composable () -> Unit) {
    Card(Modifier.fillMaxWidth().padding(bottom = 12.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Column(Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            Spacer(Modifier.height(8.dp))
            content()
        }
    }
}

/** A labelled row of options, shown as LogScreen's filter buttons: the chosen one filled. */
@Composable
private fun ChoiceRow(label: String, options: List<String>, selected: String, scope: CoroutineScope, onPick: suspend (String) -> Unit) {
    // The label takes all spare width, so the option buttons line up at the end of the row.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
        options.forEach { option ->
            FilterBtn(option, selected) { scope.launch { onPick(it) } }
            Spacer(Modifier.width(4.dp))
        }
    }
}
