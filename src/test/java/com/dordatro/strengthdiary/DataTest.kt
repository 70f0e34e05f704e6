/*
 * Runs against the app's own database after seeding and checks DAO and repository rules directly.
 * These rules are that seeding only fills empty tables, bulk inserts never overwrite stored rows,
 * bulk deletes spare custom rows, and each day keeps one ordered exercise list. Each test builds
 * on whatever rows the seeded database holds and leaves the built-ins in place for the next.
 */
package com.dordatro.strengthdiary

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import com.dordatro.strengthdiary.data.seed.SeedData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The database rules the screens rest on, on the app's own database and generated DAOs. */
@RunWith(RobolectricTestRunner::class)
class DataTest {
    private val db get() = app.database

    /**
     * Runs before every test, so each one starts with the seed in place.
     */
    @Before
    fun seeded() = runBlocking { app.diaryRepository.ensureSeeded() }

    @Test
    fun seedingFillsOnlyEmptyTablesAndKeepsEachCollectionsOrder() = runBlocking {
        val exercises = db.exerciseDao().getAll().size
        val mine = app.diaryRepository.addCollection("Seed check", "")
        // Seeding again with rows present must add nothing and keep the custom collection.
        db.seedIfEmpty()
        assertEquals(exercises, db.exerciseDao().getAll().size)
        assertNotNull(db.collectionDao().getById(mine))

        // deleteAll removes only built-in collections, as the next assert shows.
        db.collectionDao().clearAllExercises()
        db.collectionDao().deleteAll()
        assertEquals(listOf(mine), db.collectionDao().getAll().map { it.id })
        db.collectionDao().deleteCustom(mine)
        // With the table now empty, seeding refills it, and each collection's exercise list must
        // come back in the seed's order.
        db.seedIfEmpty()
        // Sorted, because the order getAll returns is not part of the rule.
        assertEquals(SeedData.collections.map { it.id }.sorted(), db.collectionDao().getAll().map { it.id }.sorted())
        SeedData.collectionExercises.forEach { (id, ids) -> assertEquals(ids, db.collectionDao().getExerciseIds(id)) }
    }

    @Test
    fun sessionDaoKeepsOneOrderedListPerDay() = runBlocking {
        val dao = db.sessionDao()
        val day = "2097-02-03"
        dao.upsertSession(DaySessionEntity(day))
        // A session made from the date alone has a null collection id and name.
        assertEquals(DaySessionEntity(day, null, null), dao.getSession(day))
        dao.upsertSession(DaySessionEntity(day, "c1", "Push"))
        assertEquals("Push", dao.observeSession(day).first()?.collectionName)
        dao.setExercises(day, listOf("b", "a", "c"))
        // The second call replaces the list rather than appending to it.
        dao.setExercises(day, listOf("c", "b", "a"))
        assertEquals(listOf("c", "b", "a"), dao.getExerciseIds(day))
        dao.removeExercise(day, "b")
        assertEquals(listOf("c", "a"), dao.observeExerciseIds(day).first())
        assertEquals(listOf("c", "a"), db.sessionDao().getExerciseIds(day))
        // Clearing through the repository removes the row, its ids and its date from the list of
        // session dates.
        app.diaryRepository.clearSession(day)
        assertNull(dao.getSession(day))
        assertEquals(emptyList<String>(), dao.getExerciseIds(day))
        assertEquals(false, day in dao.allSessionDates())
    }

    @Test
    fun collectionDaoDeletesOnlyCustomRowsAndBulkInsertKeepsStoredOnes() = runBlocking {
        val dao = db.collectionDao()
        dao.deleteCustom("col-upper-body")
        assertNotNull(dao.getById("col-upper-body"))
        // Upserting a built-in under a new name leaves the stored name, so bulk insert skips ids
        // that already exist.
        dao.upsertAll(listOf(CollectionEntity("col-upper-body", "Renamed", "", true)))
        assertEquals("Upper Body", dao.getById("col-upper-body")?.name)

        val id = app.diaryRepository.addCollection("Temp", "gone soon")
        dao.deleteCustom(id)
        assertNull(dao.getById(id))
    }

    @Test
    fun exerciseDaoBulkInsertKeepsStoredRowsAndDeleteAllKeepsCustomOnes() = runBlocking {
        val dao = db.exerciseDao()
        val first = SeedData.exercises.first()
        dao.upsertAll(listOf(first.copy(name = "Renamed")))
        assertEquals(first.name, dao.getAll().find { it.id == first.id }?.name)

        val mine = app.diaryRepository.addCustomExercise("Kept", "")
        dao.deleteAll()
        // deleteAll removed every built-in exercise but kept the custom one.
        assertTrue(dao.getAll().none { it.isBuiltIn } && dao.getAll().any { it.id == mine })
        app.diaryRepository.deleteCustomExercise(mine)
        // Puts the built-ins back for later tests.
        dao.upsertAll(SeedData.exercises)
    }
}
