/*
 * Links a day's date to its exercises in the session_exercises table.
 */
package com.dordatro.strengthdiary.data.entity

import androidx.room.Entity

/**
 * The composite key keeps each exercise to one row per date.
 */
@Entity(
    tableName = "session_exercises",
    primaryKeys = ["date", "exerciseId"],
)
data class SessionExerciseCrossRef(
    val date: String,
    val exerciseId: String,
    val sortOrder: Int = 0,
)
