package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Quick log: records the exercise for the day held in [date], repeating its last entry (sets, or
 * intensity, duration, speed and distance) with an empty comment. A day that already has an entry
 * for the exercise keeps it.
 */
internal class LogExercise(
    private val scope: CoroutineScope,
    private val repository: DiaryRepository,
    private val entity: ExerciseEntity,
    private val date: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            val day = date.value
            if (entity.kind == "CARDIO") {
                if (repository.cardioFor(day, entity.id) != null) return@launch
                val last = repository.lastCardio(entity.id)
                repository.upsertCardio(
                    day, entity.id, entity.name, last?.intensity ?: "7", last?.durationMinutes ?: 0,
                    last?.speedKmh ?: 0.0, last?.distanceKm ?: 0.0, "", null,
                )
            } else {
                if (repository.strengthFor(day, entity.id) != null) return@launch
                val sets = repository.lastStrength(entity.id)?.let { repository.decodeSets(it.setsJson) } ?: emptyList()
                repository.upsertStrength(day, entity.id, entity.name, sets, "", null)
            }
        }
    }
}
