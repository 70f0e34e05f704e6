/*
 * Saves a strength entry: it stores the dumbbell-pair preference, upserts the sets with their
 * comment, and then closes the dialog.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository

suspend fun strengthLogSave(
    settings: SettingsRepository,
    repo: DiaryRepository,
    date: String,
    exercise: ExerciseEntity,
    setList: List<StrengthSet>,
    onDismiss: () -> Unit,
    pair: MutableState<Boolean>,
    comment: MutableState<String>,
    existingId: MutableState<String>
) {
    // The preference is written before the upsert, so it is kept even if saving the sets fails.
    settings.setDumbbellPair(pair.value)
    repo.upsertStrength(
        date,
        exercise.id,
        exercise.name,
        setList,
        comment.value,
        existingId.value
    )
    // Reached only after the upsert returns without throwing.
    onDismiss()
}
