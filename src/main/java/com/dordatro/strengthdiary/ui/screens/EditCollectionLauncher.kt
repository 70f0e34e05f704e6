/*
 * Packages the start of editing one collection as a callback with no arguments. It holds the
 * Compose states that loadCollectionForEdit fills for that collection.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EditCollectionLauncher(
    private val scope: CoroutineScope,
    private val repo: DiaryRepository,
    private val col: CollectionEntity,
    private val selectedExerciseIds: MutableState<Set<String>>,
    private val newName: MutableState<String>,
    private val newExtra: MutableState<String>,
    private val editingCollection: MutableState<CollectionEntity?>
) : () -> Unit {
    override fun invoke() {
        // Each call launches a separate coroutine. The states change only after the repository
        // read finishes, not before invoke returns.
        scope.launch { loadCollectionForEdit(repo, col, selectedExerciseIds, newName, newExtra, editingCollection) }
    }
}
