/*
 * Form state lives in remembered fields that a LaunchedEffect fills once, reading the distance
 * unit setting and the stored entry. Until that finishes, unit stays null, the body draws nothing
 * and Save is disabled. Fields hold text in the display unit and are parsed only on Save, which
 * passes them with the unit to cardioLogSave in a coroutine from the dialog's scope.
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.util.Units

import kotlin.math.roundToInt
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Logs a cardio exercise on [date]: intensity, duration, speed and distance in the distance unit
 * set in More, and a comment. It opens on the day's entry, saved again under its own id, or else on
 * the last entry under a new id.
 */
@Composable
internal fun CardioLogDialog(
    repo: DiaryRepository,
    settings: SettingsRepository,
    date: String,
    exercise: ExerciseEntity,
    onDismiss: () -> Unit,
) {
    // This scope belongs to the dialog, so a save still running when the dialog leaves composition
    // is cancelled.
    val scope = rememberCoroutineScope()
    // Seven lies inside the slider's 1 to 15 range and matches the fallback for a stored intensity
    // that is not a number.
    var level by remember { mutableIntStateOf(7) }
    var hours by remember { mutableStateOf("0") }
    var minutes by remember { mutableStateOf("0") }
    var speed by remember { mutableStateOf("0") }
    var distance by remember { mutableStateOf("0") }
    val comment = remember { mutableStateOf("") }
    // Always a real id: a new one until the day's entry, if any, replaces it.
    val existingId = remember { mutableStateOf(Units.newId()) }
    // Null means loading has not finished; it doubles as the loaded flag for the body and Save.
    var unit by remember { mutableStateOf<DistanceUnit?>(null) }

    // Keyed on Unit, this runs once per entry into composition; a new date or exercise while open
    // does not reload the fields.
    LaunchedEffect(Unit) {
        // first takes a single value of the setting, so a unit change while the dialog is open
        // does not convert the fields.
        val distanceUnit = settings.distanceUnit.first()
        val entry = repo.cardioFor(date, exercise.id)
        (entry ?: repo.lastCardio(exercise.id))?.let {
            // A stored intensity that is not a number starts the slider at 7.
            level = it.intensity.toIntOrNull() ?: 7
            hours = (it.durationMinutes / 60).toString()
            minutes = (it.durationMinutes % 60).toString()
            // Stored speed and distance are in km/h and km; they are converted to the display unit
            // for editing, and the unit goes with them to the save.
            speed = decimalText(Units.fromKmh(it.speedKmh, distanceUnit))
            distance = decimalText(Units.fromKm(it.distanceKm, distanceUnit))
        }
        // An entry from lastCardio supplies only its numbers; its comment is not copied, and the
        // new id stays.
        if (entry != null) {
            comment.value = entry.comment
            existingId.value = entry.id
        }
        // Set last so the form appears only after every field holds its loaded value.
        unit = distanceUnit
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(exercise.name) },
        text = {
            val distanceUnit = unit ?: return@AlertDialog
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Text("Intensity ${formatIntensity(level.toString())}")
                // Thirteen inner stops plus both ends give fifteen positions, one per whole number
                // from 1 to 15; roundToInt snaps the float.
                Slider(value = level.toFloat(), onValueChange = { level = it.roundToInt() }, valueRange = 1f..15f, steps = 13)
                Row {
                    // The fields take any text; bad input is caught only when Save parses it.
                    OutlinedTextField(value = hours, onValueChange = { hours = it }, modifier = Modifier.weight(1f), label = { Text("Hours") }, singleLine = true)
                    Spacer(Modifier.width(8.dp))
                    OutlinedTextField(value = minutes, onValueChange = { minutes = it }, modifier = Modifier.weight(1f), label = { Text("Minutes") }, singleLine = true)
                }
                Spacer(Modifier.height(8.dp))
                Row {
                    // The label follows the unit read once at load.
                    OutlinedTextField(
                        value = speed, onValueChange = { speed = it }, modifier = Modifier.weight(1f), singleLine = true,
                        label = { Text(if (distanceUnit == DistanceUnit.MI) "Speed (mph)" else "Speed (km/h)") },
                    )
                    Spacer(Modifier.width(8.dp))
                    OutlinedTextField(
                        value = distance, onValueChange = { distance = it }, modifier = Modifier.weight(1f), singleLine = true,
                        label = { Text(if (distanceUnit == DistanceUnit.MI) "Distance (mi)" else "Distance (km)") },
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The comment is a MutableState passed whole to cardioLogSave, so the save reads
                // its value at that moment.
                OutlinedTextField(value = comment.value, onValueChange = { comment.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Comment") })
            }
        },
        confirmButton = {
            TextButton(enabled = unit != null, onClick = {
                val distanceUnit = unit ?: return@TextButton
                // Any field that is not a number leaves the dialog open with nothing saved.
                val h = hours.toIntOrNull() ?: return@TextButton
                val m = minutes.toIntOrNull() ?: return@TextButton
                val s = speed.toDoubleOrNull() ?: return@TextButton
                val d = distance.toDoubleOrNull() ?: return@TextButton
                scope.launch { cardioLogSave(repo, date, exercise, level, h, m, s, distanceUnit, d, onDismiss, comment, existingId) }
            }) { Text("Save") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
