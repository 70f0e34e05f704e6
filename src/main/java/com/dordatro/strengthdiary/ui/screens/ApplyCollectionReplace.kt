/*
 * Applies a collection to the selected date, passing true where applyCollectionAdd passes false.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.repo.DiaryRepository

internal suspend fun applyCollectionReplace(
    repository: DiaryRepository,
    colId: String,
    date: MutableState<String>,
    pendingCollection: MutableState<String?>,
    ) {
    repository.applyCollection(colId, date.value, true)
    // Cleared only after applyCollection returns normally.
    pendingCollection.value = null
}
