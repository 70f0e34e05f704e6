package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that launches DeleteCustomExercise in scope and returns at once without waiting for
 * it.
 */
internal class DeleteExerciseLauncher(
    private val scope: CoroutineScope,
    private val repo: DiaryRepository,
    private val ex: ExerciseEntity,
) : () -> Unit {
    override fun invoke() {
        scope.launch(block = DeleteCustomExercise(repo, ex))
    }
}
