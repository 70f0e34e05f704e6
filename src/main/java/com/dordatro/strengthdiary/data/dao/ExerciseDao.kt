/*
 * Room access to the exercises table, ordered by body group and then name, with REPLACE single
 * upserts and IGNORE bulk inserts that leave existing rows untouched. Deletes are split between
 * one custom exercise by id and all built-in ones.
 */
package com.dordatro.strengthdiary.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseDao {

    @Query("SELECT * FROM exercises ORDER BY bodyGroup, name")
    fun observeAll(): Flow<List<ExerciseEntity>>

    @Query("SELECT * FROM exercises ORDER BY bodyGroup, name")
    suspend fun getAll(): List<ExerciseEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: ExerciseEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsertAll(items: List<ExerciseEntity>)

    @Query("DELETE FROM exercises WHERE id = :id AND isCustom = 1")
    suspend fun deleteCustom(id: String)

    /**
     * Keeps custom exercises and removes only rows with isCustom = 0.
     */
    @Query("DELETE FROM exercises WHERE isCustom = 0")
    suspend fun deleteAll()
}
