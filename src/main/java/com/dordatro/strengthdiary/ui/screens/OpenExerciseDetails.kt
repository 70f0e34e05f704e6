package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.entity.ExerciseEntity

/** Click handler of a row's name: opens the exercise's log dialog with its details. */
internal class OpenExerciseDetails(
    private val entity: ExerciseEntity,
    private val activeExercise: MutableState<ExerciseEntity?>,
) : () -> Unit {
    override fun invoke() {
        activeExercise.value = entity
    }
}
