/*
 * Maps the exercises table keyed by string id; when gear is omitted, it defaults to an empty
 * string.
 */
package com.dordatro.strengthdiary.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "exercises")
data class ExerciseEntity(
    @PrimaryKey val id: String,
    val name: String,
    val kind: String,
    val source: String,
    val muscleGroup: String,
    val equipment: String,
    val isBuiltIn: Boolean,
    val gear: String = "",
)
