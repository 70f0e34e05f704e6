/*
 * Saves a cardio entry by converting the dialog's inputs into stored units, upserting it, and then
 * closing the dialog.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.util.Units

suspend fun cardioLogSave(
    repo: DiaryRepository,
    date: String,
    exercise: ExerciseEntity,
    level: Int,
    hours: Int,
    minutes: Int,
    speed: Double,
    distanceUnit: DistanceUnit,
    distance: Double,
    onDismiss: () -> Unit,
    comment: MutableState<String>,
    existingId: MutableState<String>
) {
    // Duration is stored as total minutes, so 1 hour 30 minutes becomes 90. Speed and distance are
    // converted from the chosen unit to km/h and km, and level is stored as text.
    repo.upsertCardio(
        date,
        exercise.id,
        exercise.name,
        level.toString(),
        hours * 60 + minutes,
        Units.toKmh(speed, distanceUnit),
        Units.toKm(distance, distanceUnit),
        comment.value,
        existingId.value
    )
    // If the upsert throws, this line is never reached, so the dialog stays open.
    onDismiss()
}
