/*
 * Room access to collections and their ordered exercise links, where each collection_exercises row
 * ties a collection to an exercise with a sortOrder. setExercises rewrites that list in one
 * transaction. Custom and built-in collections are deleted through separate queries keyed on
 * isCustom.
 */
package com.dordatro.strengthdiary.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.CollectionExerciseCrossRef
import kotlinx.coroutines.flow.Flow

@Dao
interface CollectionDao {

    @Query("SELECT * FROM collections ORDER BY name")
    fun observeAll(): Flow<List<CollectionEntity>>

    @Query("SELECT * FROM collections ORDER BY name")
    suspend fun getAll(): List<CollectionEntity>

    @Query("SELECT * FROM collections WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): CollectionEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: CollectionEntity)

    /**
     * IGNORE skips any row whose key already exists, so a bulk insert never overwrites a stored
     * collection, unlike upsert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun upsertAll(items: List<CollectionEntity>)

    @Query("SELECT exerciseId FROM collection_exercises WHERE collectionId = :collectionId ORDER BY sortOrder")
    suspend fun getExerciseIds(collectionId: String): List<String>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCrossRefs(refs: List<CollectionExerciseCrossRef>)

    @Query("DELETE FROM collection_exercises WHERE collectionId = :collectionId")
    suspend fun clearExercises(collectionId: String)

    @Transaction
    suspend fun setExercises(collectionId: String, exerciseIds: List<String>) {
        clearExercises(collectionId)
        insertCrossRefs(exerciseIds.mapIndexed { i, id -> CollectionExerciseCrossRef(collectionId, id, i) })
    }

    @Query("DELETE FROM collections WHERE id = :id AND isCustom = 1")
    suspend fun deleteCustom(id: String)

    @Query("DELETE FROM collection_exercises")
    suspend fun clearAllExercises()

    /**
     * Despite its name, removes only built-in collections and leaves custom ones in place.
     */
    @Query("DELETE FROM collections WHERE isCustom = 0")
    suspend fun deleteAll()
}
