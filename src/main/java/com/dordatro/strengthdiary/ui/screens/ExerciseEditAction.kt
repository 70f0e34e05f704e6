package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.entity.ExerciseEntity

/**
 * Click handler of a custom exercise's edit button: fills the shared form holders with the
 * exercise, then marks it as the one being edited.
 */
internal class ExerciseEditAction(
    private val ex: ExerciseEntity,
    private val editingExercise: MutableState<ExerciseEntity?>,
    private val newName: MutableState<String>,
    private val newExtra: MutableState<String>,
    private val newKind: MutableState<String>,
    private val newMuscle: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        newName.value = ex.name
        newExtra.value = ex.equipment
        newKind.value = ex.kind
        newMuscle.value = ex.muscleGroup
        editingExercise.value = ex
    }
}
