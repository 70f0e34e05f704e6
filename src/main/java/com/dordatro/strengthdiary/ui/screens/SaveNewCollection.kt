/*
 * Saves the add-collection form: it creates the collection, stores its selected exercises, and
 * then closes the form.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.repo.DiaryRepository

suspend fun saveNewCollection(
    repo: DiaryRepository,
    newName: MutableState<String>,
    newExtra: MutableState<String>,
    selectedExerciseIds: MutableState<Set<String>>,
    showAddCollection: MutableState<Boolean>
) {
    val id = repo.addCollection(newName.value, newExtra.value)
    // Needs the id returned by addCollection. If either call throws, the flag below stays set.
    repo.updateCustomCollection(id, newName.value, newExtra.value, selectedExerciseIds.value.toList())
    showAddCollection.value = false
}
