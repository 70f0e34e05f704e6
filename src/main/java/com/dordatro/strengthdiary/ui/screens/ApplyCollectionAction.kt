/*
 * Click handler that launches ApplyCollectionToday in scope and returns at once without waiting
 * for it.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ApplyCollectionAction(
    private val scope: CoroutineScope,
    private val repo: DiaryRepository,
    private val col: CollectionEntity,
    private val onUseToday: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each click launches a new child coroutine of scope, so cancelling scope also stops any
        // apply still running.
        scope.launch(block = ApplyCollectionToday(repo, col, onUseToday))
    }
}
