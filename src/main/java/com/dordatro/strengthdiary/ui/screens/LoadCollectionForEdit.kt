/*
 * Fills the edit form's Compose states from one collection, reading its exercise ids from the
 * repository first.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

internal suspend fun loadCollectionForEdit(
    repo: DiaryRepository,
    col: CollectionEntity,
    selectedExerciseIds: MutableState<Set<String>>,
    newName: MutableState<String>,
    newExtra: MutableState<String>,
    editingCollection: MutableState<CollectionEntity?>
) {
    // The suspending read runs before any state changes, and any duplicate ids collapse into one
    // entry in the set.
    selectedExerciseIds.value = repo.getCollectionExerciseIds(col.id).toSet()
    newName.value = col.name
    newExtra.value = col.description
    // This is set last, so by the time it is non-null, the ids, name and description already hold
    // this collection's values.
    editingCollection.value = col
}
