/*
 * Declares the Room queries for three log tables: strength, cardio and body weight. Each follows
 * the same pattern: look up one row by date (and exercise), upsert one or many rows, stream or
 * list all rows, and delete by id; strength and cardio can also fetch an exercise's newest entry.
 * Room generates the implementation. The observe methods return Flows that emit again when their
 * table changes, while the suspend methods run once.
 */
package com.dordatro.strengthdiary.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.dordatro.strengthdiary.data.entity.CardioLogEntity
import com.dordatro.strengthdiary.data.entity.StrengthLogEntity
import com.dordatro.strengthdiary.data.entity.WeightLogEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LogDao {
    // Strength
    @Query("SELECT * FROM strength_logs WHERE date = :date AND exerciseId = :exerciseId")
    suspend fun strengthFor(date: String, exerciseId: String): StrengthLogEntity?
    @Upsert
    suspend fun upsertStrength(log: StrengthLogEntity)
    /**
     * Upsert inserts new rows and updates rows whose primary key already exists, so saving the
     * same logs again replaces them instead of failing.
     */
    @Upsert
    suspend fun upsertAllStrength(logs: List<StrengthLogEntity>)
    /**
     * Rows are sorted by the date text as stored, not by a parsed date.
     */
    @Query("SELECT * FROM strength_logs ORDER BY date ASC")
    fun observeStrength(): Flow<List<StrengthLogEntity>>
    @Query("SELECT * FROM strength_logs")
    suspend fun allStrength(): List<StrengthLogEntity>
    @Query("DELETE FROM strength_logs WHERE id = :id")
    suspend fun deleteStrength(id: String)
    /**
     * Sorts on the date text in descending order and keeps one row, so the result is the latest
     * date only when the stored dates sort correctly as text; returns null when the exercise has
     * no log.
     */
    @Query("SELECT * FROM strength_logs WHERE exerciseId = :exerciseId ORDER BY date DESC LIMIT 1")
    suspend fun lastStrength(exerciseId: String): StrengthLogEntity?

    // Cardio
    @Query("SELECT * FROM cardio_logs WHERE date = :date AND exerciseId = :exerciseId")
    suspend fun cardioFor(date: String, exerciseId: String): CardioLogEntity?
    @Upsert
    suspend fun upsertCardio(log: CardioLogEntity)
    @Upsert
    suspend fun upsertAllCardio(logs: List<CardioLogEntity>)
    @Query("SELECT * FROM cardio_logs ORDER BY date ASC")
    fun observeCardio(): Flow<List<CardioLogEntity>>
    @Query("SELECT * FROM cardio_logs")
    suspend fun allCardio(): List<CardioLogEntity>
    @Query("DELETE FROM cardio_logs WHERE id = :id")
    suspend fun deleteCardio(id: String)
    @Query("SELECT * FROM cardio_logs WHERE exerciseId = :exerciseId ORDER BY date DESC LIMIT 1")
    suspend fun lastCardio(exerciseId: String): CardioLogEntity?

    // Body weight
    @Query("SELECT * FROM weight_logs WHERE date = :date")
    suspend fun weightFor(date: String): WeightLogEntity?
    @Upsert
    suspend fun upsertWeight(log: WeightLogEntity)
    @Upsert
    suspend fun upsertAllWeight(logs: List<WeightLogEntity>)
    @Query("SELECT * FROM weight_logs ORDER BY date ASC")
    fun observeWeight(): Flow<List<WeightLogEntity>>
    @Query("SELECT * FROM weight_logs")
    suspend fun allWeight(): List<WeightLogEntity>
    @Query("DELETE FROM weight_logs WHERE id = :id")
    suspend fun deleteWeight(id: String)

    // Clear-all operations (destructive reset). Exercises live in their own
    // ExerciseDao and are wiped separately.
    @Query("DELETE FROM strength_logs")
    suspend fun deleteAllStrength()
    /**
     * Unlike these full wipes, ExerciseDao's deleteAll removes only built-in exercises (isBuiltIn
     * = 1).
     */
    @Query("DELETE FROM cardio_logs")
    suspend fun deleteAllCardio()
    @Query("DELETE FROM weight_logs")
    suspend fun deleteAllWeight()
}
