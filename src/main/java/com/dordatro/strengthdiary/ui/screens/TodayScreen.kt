/*
 * Shows one date's workout and lets the user step between days, apply a collection, add, remove or
 * clear exercises, copy an earlier session and open log dialogs. The chosen date sits in one state
 * holder. Changing it re-keys the per-day flows, the previous-session lookup and the log dialog,
 * while the library-wide flows for exercises, collections and logs keep running. The session's
 * exercise ids are joined to exercise rows for the list, and the day's strength and cardio logs
 * decide which rows count as logged. Writes are launched in the composition's scope, and each
 * dialog is shown while its nullable holder is set and closed by clearing it.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * One day's workout: the day's collection and exercises, the library's collections to apply, an
 * exercise picker, a copy of the previous session, and the log dialogs with the rest countdown.
 */
@Composable
fun TodayScreen(repo: DiaryRepository, settings: SettingsRepository) {
    // Every write below is launched in this scope, which is cancelled when the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // State holders rather than values: the pieces read the date when they run.
    val date = remember { mutableStateOf(Units.todayIso()) }
    // Reading the holder here ties recomposition to it, so an arrow tap recomposes the screen and
    // every block keyed on day picks up the new date.
    val day = date.value
    // Each day's flows are built once per date, so a recomposition does not restart them.
    val session by remember(day) { repo.observeSession(day) }.collectAsState(initial = null)
    // Kept as a State object, not a delegated value, because the State itself is handed to the
    // collection buttons' tap action.
    val exerciseIds = remember(day) { repo.observeSessionExerciseIds(day) }.collectAsState(initial = emptyList())
    // Remembered with no key: these flows cover the whole library and all days, so a date change
    // leaves them running.
    val exercises by remember { repo.observeExercises() }.collectAsState(initial = emptyList())
    val collections by remember { repo.observeCollections() }.collectAsState(initial = emptyList())
    val strength by remember { repo.observeStrengthLogs() }.collectAsState(initial = emptyList())
    val cardio by remember { repo.observeCardioLogs() }.collectAsState(initial = emptyList())
    // The rest countdown starts from this value; 90 stands until the settings flow first emits.
    val restSeconds by settings.restSeconds.collectAsState(initial = 90)

    // Id of a collection waiting for the replace-or-add choice; while it is set, the dialog below
    // is shown.
    val pendingCollection = remember { mutableStateOf<String?>(null) }
    val pickerOpen = remember { mutableStateOf(false) }
    // The latest earlier session as a (date, label) pair; null shows "No earlier session".
    val previousHint = remember { mutableStateOf<Pair<String, String>?>(null) }
    val activeExercise = remember { mutableStateOf<ExerciseEntity?>(null) }
    // Seconds left in the rest countdown; null hides it, while 0 leaves it on screen at 0:00.
    val restLeft = remember { mutableStateOf<Int?>(null) }

    // The day's exercises in the session's order; ids with no exercise behind them are skipped.
    val dayExercises = remember(exerciseIds.value, exercises) {
        // The join keeps the id list's order: for example, ids [c, x, a] with only a and c in the
        // library give [c, a]. Each id scans the whole exercise list.
        exerciseIds.value.mapNotNull { id -> exercises.find { it.id == id } }
    }
    // Exercises with a strength or cardio entry on this day.
    val loggedIds = remember(strength, cardio, day) {
        (strength.filter { it.date == day }.map { it.exerciseId } + cardio.filter { it.date == day }.map { it.exerciseId }).toSet()
    }

    // Re-runs only when the day changes, and it cancels any lookup still running for the previous
    // day so that lookup cannot overwrite the new hint. Edits within the same day do not re-run
    // it.
    LaunchedEffect(day) { previousHint.value = repo.previousSessionHint(day) }

    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Column(Modifier.padding(top = 16.dp)) {
                Text("TODAY", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.tertiary)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Reads the holder at tap time rather than the captured day, so two taps
                    // before a recomposition move two days.
                    IconButton(onClick = { date.value = Units.shiftDate(date.value, -1) }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous day")
                    }
                    Text(Units.formatLongDate(day), style = MaterialTheme.typography.headlineLarge, modifier = Modifier.weight(1f))
                    IconButton(onClick = { date.value = Units.shiftDate(date.value, 1) }) {
                        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next day")
                    }
                }
                // The session is null both before the flow's first value and on a day without one;
                // both cases read "No collection".
                Text(session?.collectionName ?: "No collection", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Spacer(Modifier.height(12.dp))
            }
        }
        item {
            Column {
                Text("Collections", style = MaterialTheme.typography.titleLarge)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // One button per library collection. The tap action gets the holders
                    // themselves, not their current values, and the replace-or-add dialog below
                    // appears whenever pendingCollection is set.
                    collections.forEach { col ->
                        OutlinedButton(onClick = CollectionTapAction(col, scope, exerciseIds, pendingCollection, repo, date)) {
                            Text(col.name)
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                Row {
                    Button(onClick = { pickerOpen.value = true }) { Text("Add exercise") }
                    Spacer(Modifier.width(8.dp))
                    // The helper gets the date and hint holders themselves, not their values.
                    OutlinedButton(onClick = { scope.launch { copyPreviousAndSetHint(repo, date, previousHint) } }) {
                        Text("Copy previous")
                    }
                }
                Text(
                    previousHint.value?.let { "Previous: ${Units.formatShortDate(it.first)} · ${it.second}" } ?: "No earlier session",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(12.dp))
            }
        }
        // Depends on the joined list, so a day whose ids all point at missing exercises also shows
        // this card.
        if (dayExercises.isEmpty()) {
            item {
                Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                    Text(
                        "No exercises for this day. Pick a collection, add an exercise or copy the previous session.",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                        modifier = Modifier.padding(16.dp),
                    )
                }
            }
        }
        // Keyed by exercise id so row state stays with its exercise when the order changes; the
        // day's list must not hold an id twice, since lazy keys have to be unique.
        items(dayExercises, key = { it.id }) { entity ->
            val isLogged = entity.id in loggedIds
            // A new holder whenever the day's entries change, so the row's icon follows them.
            val logged = remember(entity.id, isLogged) { mutableStateOf(isLogged) }
            Row(Modifier.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                Card(Modifier.weight(1f), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                    // ExerciseRowContent is built anew on each recomposition of the row, and its
                    // Content is drawn in its scope; it gets the row's logged holder and the date
                    // holder.
                    with(ExerciseRowContent(entity, scope, repo, activeExercise, logged, date)) { Content() }
                }
                IconButton(onClick = { scope.launch { repo.removeFromSession(date.value, entity.id) } }) {
                    Icon(Icons.Default.Delete, contentDescription = "Remove ${entity.name}", tint = MaterialTheme.colorScheme.error)
                }
            }
        }
        if (dayExercises.isNotEmpty()) {
            item {
                OutlinedButton(onClick = { scope.launch { repo.clearSession(date.value) } }, modifier = Modifier.padding(vertical = 12.dp)) {
                    Text("Clear day")
                }
            }
        }
    }

    // The name falls back to empty when the collection is gone from the library, which gives the
    // title "Apply ".
    pendingCollection.value?.let { colId ->
        val name = collections.find { it.id == colId }?.name ?: ""
        // Tapping outside only clears the pending id, with no write. "Replace" is the confirm
        // button and "Add" the dismiss button, and each launches its own helper.
        AlertDialog(
            onDismissRequest = { pendingCollection.value = null },
            title = { Text("Apply $name") },
            text = { Text("This day already has exercises. Replace them, or add the collection's exercises to them?") },
            confirmButton = {
                TextButton(onClick = { scope.launch { applyCollectionReplace(repo, colId, date, pendingCollection) } }) { Text("Replace") }
            },
            dismissButton = {
                TextButton(onClick = { scope.launch { applyCollectionAdd(repo, colId, date, pendingCollection) } }) { Text("Add") }
            },
        )
    }

    if (pickerOpen.value) {
        // The picker itself writes nothing; each pick launches the add helper, with the picker
        // flag, in the screen's scope.
        ExercisePicker(exercises, pickerOpen) { entity -> scope.launch { addToSessionAction(repo, entity, date, pickerOpen) } }
    }

    activeExercise.value?.let { entity ->
        val close = { activeExercise.value = null }
        // Keyed so each exercise and day opens with fresh dialog state.
        key(entity.id, day) {
            // Only kind "CARDIO" gets the cardio dialog; any other kind gets the strength dialog.
            if (entity.kind == "CARDIO") {
                CardioLogDialog(repo, settings, day, entity, close)
            } else {
                // The trailing callback sets the countdown to the current rest setting, for
                // example 90, which makes the rest dialog below appear.
                StrengthLogDialog(repo, settings, day, entity, close) { restLeft.value = restSeconds }
            }
        }
    }

    restLeft.value?.let { left -> RestDialog(left, restLeft) }
}

/** Lists the library's exercises; tapping one hands it to [onPick]. */
@Composable
private fun ExercisePicker(exercises: List<ExerciseEntity>, pickerOpen: MutableState<Boolean>, onPick: (ExerciseEntity) -> Unit) {
    // Picking does not close the dialog here; only a dismissal or Close clears the flag here, and
    // the pick handler's helper receives the flag too.
    AlertDialog(
        onDismissRequest = { pickerOpen.value = false },
        title = { Text("Add exercise") },
        text = {
            LazyColumn {
                items(exercises, key = { it.id }) { entity ->
                    Column(Modifier.fillMaxWidth().clickable { onPick(entity) }.padding(vertical = 8.dp)) {
                        Text(entity.name)
                        Text("${entity.source} · ${entity.kind}", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { pickerOpen.value = false }) { Text("Close") } },
    )
}

/** The rest countdown: ticks down once a second to 0:00 and stays until dismissed. */
@Composable
private fun RestDialog(left: Int, restLeft: MutableState<Int?>) {
    // Keyed on the seconds left, so each decrement restarts the effect for the new value: 3 waits
    // a second and sets 2, which relaunches, and so on down to 0, where nothing more is scheduled.
    // Clearing the holder drops the dialog and cancels any pending wait, and setting a fresh value
    // mid-countdown carries on from that value.
    LaunchedEffect(left) {
        if (left > 0) {
            delay(1000)
            restLeft.value = left - 1
        }
    }
    AlertDialog(
        onDismissRequest = { restLeft.value = null },
        title = { Text("Rest") },
        text = { Text(Units.formatRestClock(left), style = MaterialTheme.typography.displayLarge) },
        confirmButton = { TextButton(onClick = { restLeft.value = null }) { Text("Done") } },
    )
}
