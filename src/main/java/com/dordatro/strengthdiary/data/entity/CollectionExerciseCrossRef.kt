/*
 * Links collections to exercises through the collection_exercises table.
 */
package com.dordatro.strengthdiary.data.entity

import androidx.room.Entity

/**
 * The composite key lets each exercise appear at most once per collection.
 */
@Entity(
    tableName = "collection_exercises",
    primaryKeys = ["collectionId", "exerciseId"],
)
data class CollectionExerciseCrossRef(
    val collectionId: String,
    val exerciseId: String,
    val sortOrder: Int = 0,
)
