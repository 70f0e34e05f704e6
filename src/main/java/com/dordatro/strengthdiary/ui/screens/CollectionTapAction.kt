package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click callback is expected.
 */
class CollectionTapAction(
    private val col: CollectionEntity,
    private val scope: CoroutineScope,
    private val exerciseIds: State<List<String>>,
    private val pendingCollection: MutableState<String?>,
    private val repo: DiaryRepository,
    private val date: MutableState<String>
) : () -> Unit {

    // A day that already has exercises marks the collection as pending; an empty day gets it applied at once.
    override fun invoke() {
        if (exerciseIds.value.isNotEmpty()) {
            pendingCollection.value = col.id
        } else {
            // Launched in scope, so invoke returns before the collection is written.
            scope.launch {
                applyCollectionToDate(repo, col, date)
            }
        }
    }
}
