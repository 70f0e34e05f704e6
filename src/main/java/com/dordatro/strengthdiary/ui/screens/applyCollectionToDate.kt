/*
 * Applies the tapped collection to the date currently held in the date state, passing true as the
 * third argument to the repository.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

suspend fun applyCollectionToDate(
    repo: DiaryRepository,
    col: CollectionEntity,
    date: MutableState<String>
) {
    repo.applyCollection(
        col.id,
        date.value,
        true
    )
}
