/*
 * Shows a body-weight log with three parts: a card with the latest weight and its change since the
 * previous entry, a form that adds an entry, and a history list whose rows can be edited in place
 * or deleted. Entries and the mass unit come from repository flows collected as Compose state, so
 * the screen redraws whenever either flow emits. Weights are kept in kilograms and go through
 * Units for display and input in the chosen unit. Each write runs in a coroutine from the screen's
 * scope, and the new data appears once the observed flow emits again.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Save
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.launch

@Composable
fun WeightScreen(repo: DiaryRepository, settings: SettingsRepository) {
    // Starts as an empty list, so the first frame shows "—" and the two-entry prompt until the
    // repository emits.
    val logs by repo.observeWeightLogs().collectAsState(initial = emptyList())
    // Until settings emit, values are shown in pounds, even if kilograms are stored as the choice.
    val massUnit by settings.massUnit.collectAsState(initial = MassUnit.LB)
    val scope = rememberCoroutineScope()
    // Sorting compares the date strings as text, so order follows whatever was typed in the date
    // field. The result is recomputed only when the logs list changes.
    val sorted = remember(logs) { logs.sortedBy { it.date } }
    val latest = sorted.lastOrNull()
    // Second-to-last by date; with one entry the index is -1 and with none it is -2, and getOrNull
    // gives null for both, which selects the prompt below.
    val previous = sorted.getOrNull(sorted.size - 2)

    // These form fields are not keyed on the unit, so a typed weight is read in whichever unit is
    // active when Save is pressed.
    var date by remember { mutableStateOf(Units.todayIso()) }
    var weight by remember { mutableStateOf("") }
    var comment by remember { mutableStateOf("") }

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text("SCALE", color = MaterialTheme.colorScheme.tertiary, style = MaterialTheme.typography.labelLarge)
        Text("Weight", style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(12.dp))

        // Latest weight card
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
            Column(Modifier.padding(20.dp)) {
                Text("Latest", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Text(latest?.let { Units.formatMass(it.weightKg, massUnit) } ?: "—", style = MaterialTheme.typography.headlineLarge)
                if (latest != null && previous != null) {
                    // Both values are converted before subtracting, so the difference is in the
                    // display unit; for example, 80.0 kg then 79.5 kg gives -0.5.
                    val delta = Units.fromKg(latest.weightKg, massUnit) - Units.fromKg(previous.weightKg, massUnit)
                    // Only positive values get a "+"; negatives already carry "-" from formatting,
                    // and zero prints as "0.0" with no sign.
                    val sign = if (delta > 0) "+" else ""
                    // The unit suffix is the enum name in lower case, such as "lb". "%.1f" uses
                    // the default locale, so the decimal separator can differ by device.
                    Text("${sign}${"%.1f".format(delta)} ${massUnit.name.lowercase()} since previous", color = MaterialTheme.colorScheme.tertiary)
                } else {
                    Text("Log two entries to see change.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // Add log entry
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
            Column(Modifier.padding(16.dp)) {
                Text("Log body weight", style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = date, onValueChange = { date = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Date") })
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(
                    value = weight, onValueChange = { weight = it }, modifier = Modifier.fillMaxWidth(),
                    label = { Text(if (massUnit == MassUnit.LB) "Pounds" else "Kilograms") },
                )
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = comment, onValueChange = { comment = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Comment") })
                Spacer(Modifier.height(8.dp))
                // A blank or non-numeric weight returns from the lambda and saves nothing, leaving
                // all fields as typed; the date and comment are passed on without any check.
                Button(onClick = {
                    val w = weight.toDoubleOrNull() ?: return@Button
                    scope.launch {
                        // The form is reset only after this call returns, so the typed values stay
                        // visible while the write is pending.
                        repo.upsertWeight(date, Units.toKg(w, massUnit), comment)
                        date = Units.todayIso(); weight = ""; comment = ""
                    }
                }, modifier = Modifier.fillMaxWidth()) { Text("Save") }
            }
        }

        // History
        Spacer(Modifier.height(16.dp))
        Text("History", style = MaterialTheme.typography.titleLarge)
        Spacer(Modifier.height(8.dp))
        LazyColumn {
            // Rows follow the repository's order, not the date sort used for the latest card.
            // Keying by id keeps each row's remembered edit state with its entry when the list
            // changes.
            items(logs, key = { it.id }) { log ->
                var editing by remember(log.id) { mutableStateOf(false) }
                // Keyed only on the id, so these fields keep their first values and do not follow
                // later changes to the same entry's date or comment.
                var editDate by remember(log.id) { mutableStateOf(log.date) }
                // Also keyed on the unit, so a unit switch refills this field with the converted
                // value and drops any typed edit; Double.toString gives text such as "80.0".
                var editWeight by remember(log.id, massUnit) { mutableStateOf(Units.fromKg(log.weightKg, massUnit).toString()) }
                var editComment by remember(log.id) { mutableStateOf(log.comment) }
                if (editing) {
                    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                        Column(Modifier.padding(12.dp)) {
                            OutlinedTextField(value = editDate, onValueChange = { editDate = it }, modifier = Modifier.fillMaxWidth())
                            Spacer(Modifier.height(4.dp))
                            OutlinedTextField(value = editWeight, onValueChange = { editWeight = it }, modifier = Modifier.fillMaxWidth())
                            Spacer(Modifier.height(4.dp))
                            OutlinedTextField(value = editComment, onValueChange = { editComment = it }, modifier = Modifier.fillMaxWidth())
                            Spacer(Modifier.height(4.dp))
                            Row {
                                // copy keeps the id, so the upsert targets the same entry. Edit
                                // mode closes only after the write completes. A weight that is
                                // not a number saves nothing, as in the add form.
                                IconButton(onClick = { val w = editWeight.toDoubleOrNull() ?: return@IconButton; scope.launch { repo.upsertWeightLog(log.copy(date = editDate, weightKg = Units.toKg(w, massUnit), comment = editComment)); editing = false } }) { Icon(Icons.Default.Save, null, tint = MaterialTheme.colorScheme.tertiary) }
                                // Closing leaves the edit fields as they are, so opening the row
                                // again shows the unsaved text.
                                IconButton(onClick = { editing = false }) { Icon(Icons.Default.Close, null) }
                            }
                        }
                    }
                } else {
                    // A tap anywhere on the card except the delete button opens edit mode for that
                    // row.
                    Card(onClick = { editing = true }, modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                        Row(Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(log.date, modifier = Modifier.weight(1f), color = MaterialTheme.colorScheme.onSurfaceVariant)
                            Text(Units.formatMass(log.weightKg, massUnit), color = MaterialTheme.colorScheme.onSurface)
                            if (log.comment.isNotEmpty()) Text("  ${log.comment}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                            // Deletes by id at once, with no confirmation; the row disappears once
                            // the flow emits a list without it.
                            IconButton(onClick = { scope.launch { repo.deleteWeight(log.id) } }) { Icon(Icons.Default.Delete, null, tint = MaterialTheme.colorScheme.error) }
                        }
                    }
                }
            }
        }
    }
}
