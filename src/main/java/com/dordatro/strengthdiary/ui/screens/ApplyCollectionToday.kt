/*
 * Coroutine body that applies the collection to today's date through the repository, then calls
 * onUseToday only after that suspending call returns.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.CoroutineScope

internal class ApplyCollectionToday(
    private val repo: DiaryRepository,
    private val col: CollectionEntity,
    private val onUseToday: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        repo.applyCollection(col.id, Units.todayIso(), true)
        // Not reached if applyCollection throws, so the callback only follows a completed apply.
        onUseToday()
    }
}
