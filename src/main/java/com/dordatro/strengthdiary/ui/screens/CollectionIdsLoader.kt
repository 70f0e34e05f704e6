/*
 * Coroutine body that loads the collection's exercise ids from the repository and writes them into
 * the Compose state ids, so composables reading it recompose.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope

internal class CollectionIdsLoader(
    private val repo: DiaryRepository,
    private val col: CollectionEntity,
    private val ids: MutableState<List<String>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // ids keeps its previous value until the repository call returns, and stays unchanged if
        // that call throws.
        ids.value = repo.getCollectionExerciseIds(col.id)
    }
}
