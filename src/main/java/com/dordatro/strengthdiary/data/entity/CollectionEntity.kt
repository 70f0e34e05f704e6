/*
 * Maps the collections table, with one row per collection keyed by its string id.
 */
package com.dordatro.strengthdiary.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "collections")
data class CollectionEntity(
    @PrimaryKey val id: String,
    val name: String,
    val description: String,
    val isBuiltIn: Boolean,
)
