/*
 * Declares Room access to day sessions, keyed by date, and to the session_exercises links that
 * give each date an ordered list of exercise ids. setExercises is the write path for that list: it
 * clears the date's links and reinserts them with positions, and the id reads sort by those
 * positions.
 */
package com.dordatro.strengthdiary.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import com.dordatro.strengthdiary.data.entity.SessionExerciseCrossRef
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    @Query("SELECT * FROM day_sessions WHERE `date` = :date")
    suspend fun getSession(date: String): DaySessionEntity?

    @Query("SELECT * FROM day_sessions WHERE `date` = :date")
    fun observeSession(date: String): Flow<DaySessionEntity?>

    @Query("SELECT exerciseId FROM session_exercises WHERE `date` = :date ORDER BY sortOrder ASC")
    suspend fun getExerciseIds(date: String): List<String>

    @Query("SELECT exerciseId FROM session_exercises WHERE `date` = :date ORDER BY sortOrder ASC")
    fun observeExerciseIds(date: String): Flow<List<String>>

    @Upsert
    suspend fun upsertSession(session: DaySessionEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCrossRefs(refs: List<SessionExerciseCrossRef>)

    @Query("DELETE FROM session_exercises WHERE `date` = :date")
    suspend fun clearExercises(date: String)

    /** Replace whole session exercise list in one go. */
    @Transaction
    suspend fun setExercises(date: String, exerciseIds: List<String>) {
        // Clearing first drops any ids that are missing from the new list. @Transaction makes the
        // delete and the insert commit together, so a failed insert keeps the old list.
        clearExercises(date)
        // Each id gets its list index as its position; for example, ["a", "b"] becomes rows with
        // positions 0 and 1, and an empty list leaves the date with no exercises.
        insertCrossRefs(exerciseIds.mapIndexed { i, id -> SessionExerciseCrossRef(date, id, i) })
    }

    /**
     * This leaves a gap in the positions of the remaining rows, which is harmless because the
     * reads only sort by them.
     */
    @Query("DELETE FROM session_exercises WHERE `date` = :date AND exerciseId = :exerciseId")
    suspend fun removeExercise(date: String, exerciseId: String)

    // Clear-all operations: sessions and their exercise links.
    @Query("DELETE FROM day_sessions")
    suspend fun deleteAllSessions()
    @Query("DELETE FROM session_exercises")
    suspend fun clearAllExercises()

    @Query("SELECT * FROM day_sessions")
    suspend fun allSessions(): List<DaySessionEntity>

    /**
     * Removes the session row only; this query does not touch that date's session_exercises rows.
     */
    @Query("DELETE FROM day_sessions WHERE `date` = :date")
    suspend fun deleteSession(date: String)

    /** All dates that have a session. */
    @Query("SELECT `date` FROM day_sessions")
    suspend fun allSessionDates(): List<String>
}
