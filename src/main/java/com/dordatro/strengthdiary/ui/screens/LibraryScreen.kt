/*
 * Shows the exercise library and its collections in one scrolling list, with forms to add or edit
 * custom exercises and collections. Exercises and collections come from repository flows, and the
 * owned-gear setting filters exercises while the home-only chip is on. Form state lives in
 * MutableState holders created here and handed to the card contents, so a card's edit button fills
 * a form, and a LaunchedEffect then scrolls to that form by item index. Saves launch on the
 * screen's coroutine scope, call the repository and then clear the form. A collection save also
 * bumps a counter that makes collection cards reload their exercise ids.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.launch

/**
 * The exercise library and the collections built from it, with forms for custom ones. One
 * LazyColumn holds the whole body: header, gear filter, exercise form, exercises, collection form
 * (with its checklist), collections.
 */
@Composable
fun LibraryScreen(repo: DiaryRepository, settings: SettingsRepository, onUseToday: () -> Unit) {
    // Both lists start empty and fill when the repository flows emit, so until then no cards are
    // shown.
    val exercises by repo.observeExercises().collectAsState(initial = emptyList())
    val collections by repo.observeCollections().collectAsState(initial = emptyList())
    // Empty until the setting emits, and an empty filter matches every exercise.
    val owned by settings.ownedGear.collectAsState(initial = emptySet())
    // On by default, so the list opens filtered to the owned gear.
    var homeOnly by remember { mutableStateOf(true) }
    // Recomputed on each recomposition. shown, not exercises, feeds both the exercise cards and
    // the collection checklist, and its size sets where the collection form sits in the list.
    val shown = if (homeOnly) exercises.filter { Units.matchesGear(it.gear, owned) } else exercises
    // Built from the full list rather than shown, so collection cards still name exercises that
    // the gear filter hides. remember(exercises) rebuilds it only when the list changes.
    val namesById = remember(exercises) { exercises.associate { it.id to it.name } }
    val scope = rememberCoroutineScope()
    // Held here so the LaunchedEffects below can scroll the list by item index.
    val listState = rememberLazyListState()

    // Exercise form holders, shared with the cards' edit buttons.
    val editingExercise = remember { mutableStateOf<ExerciseEntity?>(null) }
    val newName = remember { mutableStateOf("") }
    val newExtra = remember { mutableStateOf("") }
    // Starts at STRENGTH, the same value clearExerciseForm restores, so a fresh form and a cleared
    // one match.
    val newKind = remember { mutableStateOf("STRENGTH") }
    val newMuscle = remember { mutableStateOf("") }
    // A plain var, unlike the holders above, because only this function reads and writes it. A
    // non-null editingExercise also opens the form.
    var showAddExercise by remember { mutableStateOf(false) }

    // Collection form holders: its own name and description, apart from the exercise form's.
    val editingCollection = remember { mutableStateOf<CollectionEntity?>(null) }
    // Handed, with the other holders here, to CollectionCardContent and saveNewCollection, so what
    // a card sets shows up in the form below.
    val collectionName = remember { mutableStateOf("") }
    val collectionDescription = remember { mutableStateOf("") }
    // A Set holds each id once, so ticking an exercise can never list it twice.
    val selectedExerciseIds = remember { mutableStateOf<Set<String>>(emptySet()) }
    val showAddCollection = remember { mutableStateOf(false) }
    // Bumped after each collection save, so every card reloads its exercise ids.
    var collectionSaves by remember { mutableIntStateOf(0) }
    // The form is open both for a new collection and while one is being edited. The checklist and
    // the save row below follow the same flag.
    val collectionFormOpen = showAddCollection.value || editingCollection.value != null

    // Resets every exercise holder to its starting value and closes the form. Save (after the
    // write) and Cancel both end here.
    fun clearExerciseForm() {
        editingExercise.value = null
        newName.value = ""; newExtra.value = ""; newKind.value = "STRENGTH"; newMuscle.value = ""
        showAddExercise = false
    }
    // Does the same for the collection form, including the picked ids, so the next form opens with
    // nothing ticked.
    fun clearCollectionForm() {
        editingCollection.value = null
        collectionName.value = ""; collectionDescription.value = ""; selectedExerciseIds.value = emptySet()
        showAddCollection.value = false
    }

    // An edit button fills a form further up the list, so scroll to it.
    LaunchedEffect(editingExercise.value) { if (editingExercise.value != null) listState.animateScrollToItem(2) }
    // Item indices follow the LazyColumn order: header 0, gear filter 1, exercise form 2 (the
    // target above), then one card per shown exercise. That puts the collection form at 3 +
    // shown.size; with 5 shown exercises it is item 8.
    LaunchedEffect(editingCollection.value) {
        if (editingCollection.value != null) listState.animateScrollToItem(3 + shown.size)
    }

    // Keys carry a prefix for each section, so the same exercise id can appear both as a card and
    // as a checklist row without the keys clashing.
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp), state = listState) {
        item(key = "header") {
            Column(Modifier.padding(top = 16.dp)) {
                Text("EXERCISES", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.tertiary)
                Text("Library", style = MaterialTheme.typography.headlineLarge)
            }
        }
        item(key = "gear-filter") {
            // Off shows every exercise, so gym ones stay reachable.
            FilterChip(selected = homeOnly, onClick = { homeOnly = !homeOnly }, label = { Text("Home gear only") })
        }
        // Shows the form while adding or editing, and otherwise only the button that opens an
        // empty form.
        item(key = "exercise-form") {
            if (showAddExercise || editingExercise.value != null) {
                Card(Modifier.fillMaxWidth().padding(vertical = 8.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                    Column(Modifier.padding(16.dp)) {
                        Text(if (editingExercise.value != null) "Edit exercise" else "New exercise", style = MaterialTheme.typography.titleLarge)
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(value = newName.value, onValueChange = { newName.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Exercise name") })
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(value = newExtra.value, onValueChange = { newExtra.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Equipment") })
                        Spacer(Modifier.height(8.dp))
                        Row {
                            // Only these two kinds can be chosen, and FilterBtn fills the one
                            // equal to newKind.
                            for (kind in listOf("STRENGTH", "CARDIO")) {
                                FilterBtn(kind, newKind.value) { newKind.value = it }
                                Spacer(Modifier.width(4.dp))
                            }
                        }
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(value = newMuscle.value, onValueChange = { newMuscle.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Muscle group") })
                        Spacer(Modifier.height(8.dp))
                        Row {
                            Button(onClick = {
                                // A blank name saves nothing.
                                if (newName.value.isBlank()) return@Button
                                scope.launch {
                                    // Read when the coroutine runs. A non-null value updates that
                                    // exercise by its id; null adds a new custom exercise.
                                    val editing = editingExercise.value
                                    if (editing != null) {
                                        repo.updateCustomExercise(editing.id, newName.value, newExtra.value, newKind.value, newMuscle.value)
                                    } else {
                                        repo.addCustomExercise(newName.value, newExtra.value, newKind.value, newMuscle.value)
                                    }
                                    // Reached only after the repository call returns, so the form
                                    // stays filled while the write is in progress.
                                    clearExerciseForm()
                                }
                            }) { Text("Save exercise") }
                            Spacer(Modifier.width(8.dp))
                            // Drops the typed values without saving.
                            OutlinedButton(onClick = { clearExerciseForm() }) { Text("Cancel") }
                        }
                    }
                }
            } else {
                Button(onClick = { showAddExercise = true }, modifier = Modifier.padding(vertical = 8.dp)) { Text("Add exercise") }
            }
        }
        items(shown, key = { "ex:${it.id}" }) { ex ->
            Card(Modifier.fillMaxWidth().padding(vertical = 2.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                // Given the same holders the form reads, so whatever the card sets there appears
                // in the form above. It runs in the Card's column scope.
                ExerciseCardContent(ex, scope, repo, editingExercise, newName, newExtra, newKind, newMuscle).invoke(this)
            }
        }
        item(key = "collection-form") {
            Column(Modifier.padding(top = 16.dp)) {
                Text("Collections", style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.height(8.dp))
                // Only the name and description fields live in this item. The checklist and the
                // save row are separate items below, so each exercise gets its own lazy row.
                if (collectionFormOpen) {
                    Text(if (editingCollection.value != null) "Edit collection" else "New collection", style = MaterialTheme.typography.titleMedium)
                    OutlinedTextField(value = collectionName.value, onValueChange = { collectionName.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Collection name") })
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(value = collectionDescription.value, onValueChange = { collectionDescription.value = it }, modifier = Modifier.fillMaxWidth(), label = { Text("Description") })
                    Spacer(Modifier.height(8.dp))
                    Text("Exercises, in the order picked", color = MaterialTheme.colorScheme.onSurfaceVariant)
                } else {
                    Button(onClick = { showAddCollection.value = true }) { Text("Add collection") }
                }
            }
        }
        if (collectionFormOpen) {
            // Lists shown, so with the gear filter on, hidden exercises cannot be ticked. Ids
            // already in the set stay picked even when their rows are hidden.
            items(shown, key = { "pick:${it.id}" }) { ex ->
                val picked = ex.id in selectedExerciseIds.value
                // The whole row toggles, and the Checkbox has no handler of its own, so one tap
                // changes the state once.
                Row(
                    Modifier.fillMaxWidth().toggleable(picked, role = Role.Checkbox) {
                        // Adding to the end keeps the set in the order picked.
                        selectedExerciseIds.value = if (it) selectedExerciseIds.value + ex.id else selectedExerciseIds.value - ex.id
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = picked, onCheckedChange = null)
                    Spacer(Modifier.width(8.dp))
                    Text(ex.name)
                }
            }
            item(key = "collection-save") {
                Row(Modifier.padding(vertical = 8.dp)) {
                    Button(onClick = {
                        if (collectionName.value.isBlank()) return@Button
                        scope.launch {
                            // An edit saves the ids, in picked order, under the collection's own
                            // id. A new collection goes through saveNewCollection, which is handed
                            // the holders themselves.
                            val editing = editingCollection.value
                            if (editing != null) {
                                repo.updateCustomCollection(editing.id, collectionName.value, collectionDescription.value, selectedExerciseIds.value.toList())
                            } else {
                                saveNewCollection(repo, collectionName, collectionDescription, selectedExerciseIds, showAddCollection)
                            }
                            // Clearing comes after the write. The counter bump then makes
                            // collection cards reload their ids, including the card just saved.
                            clearCollectionForm()
                            collectionSaves++
                        }
                    }) { Text("Save collection") }
                    Spacer(Modifier.width(8.dp))
                    OutlinedButton(onClick = { clearCollectionForm() }) { Text("Cancel") }
                }
            }
        }
        items(collections, key = { "col:${it.id}" }) { col ->
            val ids = remember(col.id) { mutableStateOf<List<String>>(emptyList()) }
            // Reruns whenever the card's id or the save counter changes. CollectionIdsLoader is
            // given the holder to fill.
            LaunchedEffect(col.id, collectionSaves, block = CollectionIdsLoader(repo, col, ids))
            // Ids with no exercise in namesById are dropped: ids a, b, c where b no longer exists
            // give the names of a and c, separated by commas.
            val names = ids.value.mapNotNull { namesById[it] }.joinToString(", ")
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                // Receives the collection form holders, so the card can fill the form above, and
                // also receives onUseToday.
                CollectionCardContent(col, names, scope, repo, onUseToday, selectedExerciseIds, collectionName, collectionDescription, editingCollection).invoke(this)
            }
        }
    }
}
