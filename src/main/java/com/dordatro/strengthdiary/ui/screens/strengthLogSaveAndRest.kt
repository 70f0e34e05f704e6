/*
 * Saves a strength entry the same way as the plain save, then closes the dialog and triggers the
 * rest step.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository

suspend fun strengthLogSaveAndRest(
    settings: SettingsRepository,
    repo: DiaryRepository,
    date: String,
    exercise: ExerciseEntity,
    setList: List<StrengthSet>,
    onDismiss: () -> Unit,
    onSavedAndRest: () -> Unit,
    pair: MutableState<Boolean>,
    comment: MutableState<String>,
    existingId: MutableState<String>
) {
    // The preference is written first, so it is kept even if the upsert afterwards throws.
    settings.setDumbbellPair(pair.value)
    repo.upsertStrength(
        date,
        exercise.id,
        exercise.name,
        setList,
        comment.value,
        existingId.value
    )
    // Both callbacks run only after a successful upsert. The dialog is dismissed before the rest
    // step starts.
    onDismiss()
    onSavedAndRest()
}
