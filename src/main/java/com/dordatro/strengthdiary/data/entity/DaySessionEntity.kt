/*
 * Stores one row per date; the collection fields stay null unless a collection is set.
 */
package com.dordatro.strengthdiary.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "day_sessions")
data class DaySessionEntity(
    @PrimaryKey val date: String,
    val collectionId: String? = null,
    val collectionName: String? = null,
)
