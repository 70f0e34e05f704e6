/*
 * Edits the sets of one strength exercise for a day in a dialog. A one-time LaunchedEffect reads
 * the mass unit, loads the day's entry or else the most recent one, and turns the stored kg into
 * text in that unit. Until it finishes, unit is null, so the body is empty and both save buttons
 * are disabled. Edits replace SetInput rows in a snapshot list. On save, parsed turns every row
 * back into kg, and one bad row blocks the save. Both buttons then hand the sets, the pair flag,
 * the comment and existingId to a save helper; only Save & rest also passes onSavedAndRest.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.util.Units

import java.util.Locale
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** One set as typed: weight in the mass unit shown, and reps. */
private data class SetInput(val weight: String, val reps: String)

/**
 * Logs the sets of a strength exercise on [date]. It opens on the day's entry, saved again under
 * its own id, or else on the last entry's sets under a new id.
 */
@Composable
internal fun StrengthLogDialog(
    repo: DiaryRepository,
    settings: SettingsRepository,
    date: String,
    exercise: ExerciseEntity,
    onDismiss: () -> Unit,
    onSavedAndRest: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    /**
     * A snapshot list, so replacing a row by index, adding a row or removing one recomposes the
     * dialog.
     */
    val sets = remember { mutableStateListOf<SetInput>() }
    /**
     * One flag for the whole entry: parsed gives it to every set.
     */
    val pair = remember { mutableStateOf(false) }
    val comment = remember { mutableStateOf("") }
    // Always a real id: a new one until the day's entry, if any, replaces it.
    val existingId = remember { mutableStateOf(Units.newId()) }
    /**
     * Null until the load below finishes. While it is null, the body draws nothing and both save
     * buttons are disabled.
     */
    var unit by remember { mutableStateOf<MassUnit?>(null) }

    /**
     * Keyed on Unit, so the load runs once while the dialog stays in composition, not on every
     * recomposition.
     */
    LaunchedEffect(Unit) {
        // first() takes the current setting once, so a later unit change does not convert numbers
        // already typed.
        val massUnit = settings.massUnit.first()
        val entry = repo.strengthFor(date, exercise.id)
        // The day's entry wins; otherwise the most recent entry, if any, seeds the sets.
        val source = entry ?: repo.lastStrength(exercise.id)
        val start = source?.let { repo.decodeSets(it.setsJson) } ?: emptyList()
        sets.addAll(start.map { SetInput(decimalText(Units.fromKg(it.weightKg, massUnit)), it.reps.toString()) }.ifEmpty { listOf(SetInput("", "")) })
        // Only the day's own entry supplies a comment and an id. Sets copied from another day keep
        // an empty comment and the fresh id.
        if (entry != null) {
            comment.value = entry.comment
            existingId.value = entry.id
        }
        // The pair switch starts from the setting, not from the stored sets.
        pair.value = settings.dumbbellPair.first()
        // Set last, so the form appears only once the sets, comment, id and pair are all in place.
        unit = massUnit
    }

    // Null until a set fails to parse; then nothing is saved.
    fun parsed(massUnit: MassUnit): List<StrengthSet>? = sets.map {
        // This return leaves parsed itself, because map's lambda is inlined. One bad row, such as
        // a blank weight or "12,5", makes the whole result null.
        val w = it.weight.toDoubleOrNull() ?: return null
        // Reps must be a whole number, so "8.5" fails here.
        val r = it.reps.toIntOrNull() ?: return null
        // Converted back to kg using the unit the dialog shows.
        StrengthSet(Units.toKg(w, massUnit), r, pair.value)
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(exercise.name) },
        text = {
            val massUnit = unit ?: return@AlertDialog
            Column(Modifier.verticalScroll(rememberScrollState())) {
                sets.forEachIndexed { i, s ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text("${i + 1}")
                        Spacer(Modifier.width(8.dp))
                        // Each edit copies the row with the new text. The label is the unit's name
                        // in lowercase, such as lb.
                        OutlinedTextField(
                            value = s.weight, onValueChange = { sets[i] = sets[i].copy(weight = it) }, modifier = Modifier.weight(1f),
                            label = { Text(massUnit.name.lowercase()) }, singleLine = true,
                        )
                        Spacer(Modifier.width(4.dp))
                        OutlinedTextField(
                            value = s.reps, onValueChange = { sets[i] = sets[i].copy(reps = it) }, modifier = Modifier.weight(1f),
                            label = { Text("Reps") }, singleLine = true,
                        )
                        // Removing every row is allowed: parsed then gives an empty list, not
                        // null, and the save goes ahead with no sets.
                        IconButton(onClick = { sets.removeAt(i) }) { Icon(Icons.Default.Close, contentDescription = "Remove set ${i + 1}") }
                    }
                }
                // A new set starts from the last one.
                TextButton(onClick = { sets.add(sets.lastOrNull() ?: SetInput("", "")) }) { Text("Add set") }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Switch(checked = pair.value, onCheckedChange = { pair.value = it })
                    Spacer(Modifier.width(8.dp))
                    Text("Dumbbell pair")
                }
                Spacer(Modifier.height(8.dp))
                OutlinedTextField(value = comment.value, onValueChange = { comment.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Comment") })
            }
        },
        confirmButton = {
            Row {
                // Does nothing when a row fails to parse, and the dialog stays open with the typed
                // text.
                TextButton(enabled = unit != null, onClick = {
                    val setList = parsed(unit ?: return@TextButton) ?: return@TextButton
                    scope.launch { strengthLogSaveAndRest(settings, repo, date, exercise, setList, onDismiss, onSavedAndRest, pair, comment, existingId) }
                }) { Text("Save & rest") }
                // Makes the same checks as Save & rest, but does not pass the rest callback.
                TextButton(enabled = unit != null, onClick = {
                    val setList = parsed(unit ?: return@TextButton) ?: return@TextButton
                    scope.launch { strengthLogSave(settings, repo, date, exercise, setList, onDismiss, pair, comment, existingId) }
                }) { Text("Save") }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** A number as it is typed, to two decimals without trailing zeros: 100.0 gives "100". */
internal fun decimalText(value: Double): String =
    "%.2f".format(Locale.US, value).trimEnd('0').trimEnd('.')
