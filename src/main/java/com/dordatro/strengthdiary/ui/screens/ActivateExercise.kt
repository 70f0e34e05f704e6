package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.entity.ExerciseEntity

/** Click handler of a row's log button: makes the exercise the active one, which opens its log dialog. */
internal class ActivateExercise(
    private val entity: ExerciseEntity,
    private val activeExercise: MutableState<ExerciseEntity?>,
) : () -> Unit {
    override fun invoke() {
        activeExercise.value = entity
    }
}
