/*
 * Adds an exercise to the selected date's session through the repository, then closes the picker.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

internal suspend fun addToSessionAction(
    repository: DiaryRepository,
    entity: ExerciseEntity,
    date: MutableState<String>,
    pickerOpen: MutableState<Boolean>,
    ) {
    repository.addToSession(date.value, entity.id)
    // Reached only if addToSession completes without throwing.
    pickerOpen.value = false
}
