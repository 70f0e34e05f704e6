/*
 * Applies a collection to the selected date, passing false where applyCollectionReplace passes
 * true.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.repo.DiaryRepository

internal suspend fun applyCollectionAdd(
    repository: DiaryRepository,
    colId: String,
    date: MutableState<String>,
    pendingCollection: MutableState<String?>,
    ) {
    repository.applyCollection(colId, date.value, false)
    // Cleared only after applyCollection returns normally.
    pendingCollection.value = null
}
