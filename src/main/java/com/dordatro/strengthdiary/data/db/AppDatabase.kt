/*
 * Declares the Room database over eight entity tables at schema version 5 and hands out its four
 * DAOs from one shared instance. get builds that instance lazily under a lock, so every caller in
 * the process works on the same database object. seedIfEmpty checks the exercise and collection
 * tables separately, so a table that already holds rows is left untouched.
 */
package com.dordatro.strengthdiary.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dordatro.strengthdiary.data.dao.CollectionDao
import com.dordatro.strengthdiary.data.dao.ExerciseDao
import com.dordatro.strengthdiary.data.dao.LogDao
import com.dordatro.strengthdiary.data.dao.SessionDao
import com.dordatro.strengthdiary.data.entity.CardioLogEntity
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.CollectionExerciseCrossRef
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.entity.SessionExerciseCrossRef
import com.dordatro.strengthdiary.data.entity.StrengthLogEntity
import com.dordatro.strengthdiary.data.entity.WeightLogEntity
import com.dordatro.strengthdiary.data.seed.SeedData

/**
 * A change to any listed entity's columns needs a higher version; the builder below supplies no
 * migrations, so Room fails to open a file stored at an older version.
 */
@Database(
    entities = [
        ExerciseEntity::class, CollectionEntity::class, CollectionExerciseCrossRef::class,
        DaySessionEntity::class, SessionExerciseCrossRef::class, StrengthLogEntity::class,
        CardioLogEntity::class, WeightLogEntity::class,
    ],
    version = 5,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun exerciseDao(): ExerciseDao
    abstract fun collectionDao(): CollectionDao
    abstract fun sessionDao(): SessionDao
    abstract fun logDao(): LogDao

    /** Writes the built-in exercises, collections and their exercise lists into empty tables. */
    suspend fun seedIfEmpty() {
        // Seeding only happens when the table has no rows at all, so a single existing exercise
        // skips the whole built-in list.
        if (exerciseDao().getAll().isEmpty()) exerciseDao().upsertAll(SeedData.exercises)
        if (collectionDao().getAll().isEmpty()) {
            collectionDao().upsertAll(SeedData.collections)
            // setExercises runs in its own transaction for each collection, so a failure partway
            // leaves the earlier collections' lists written.
            SeedData.collectionExercises.forEach { (id, exerciseIds) -> collectionDao().setExercises(id, exerciseIds) }
        }
    }

    companion object {
        /**
         * Volatile lets the unlocked first read see an instance published by another thread.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun get(context: Context): AppDatabase = instance ?: synchronized(this) {
            // The second null check stops two threads that both saw null from building two
            // databases; the application context keeps no Activity alive.
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "strength-diary.db")
                .build().also { instance = it }
        }
    }
}
