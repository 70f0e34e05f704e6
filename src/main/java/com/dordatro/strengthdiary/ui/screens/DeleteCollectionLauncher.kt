/*
 * Packages the deletion of one custom collection as a plain callback with no arguments, which
 * starts the suspending delete when it is called.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeleteCollectionLauncher(
    private val scope: CoroutineScope,
    private val repo: DiaryRepository,
    private val col: CollectionEntity
) : () -> Unit {
    override fun invoke() {
        // Returns without waiting, because the delete runs in a new coroutine in the given scope.
        scope.launch { deleteCustomCollection(repo, col) }
    }
}
