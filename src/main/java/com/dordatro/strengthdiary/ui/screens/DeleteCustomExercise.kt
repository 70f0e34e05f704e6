package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope

/**
 * The work of a custom exercise's delete button; the repository leaves built-in rows in place.
 */
internal class DeleteCustomExercise(
    private val repo: DiaryRepository,
    private val ex: ExerciseEntity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        repo.deleteCustomExercise(ex.id)
    }
}
