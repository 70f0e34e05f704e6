package com.dordatro.strengthdiary

import com.dordatro.strengthdiary.data.entity.StrengthSet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repository rules behind the Today screen, on days in 2031 that no UI test reaches. */
@RunWith(RobolectricTestRunner::class)
class DiaryRepositoryTest {
    private val repo get() = app.diaryRepository
    private val sessions get() = app.database.sessionDao()

    private suspend fun collection(name: String, ids: List<String>) =
        repo.addCollection(name, "").also { repo.updateCustomCollection(it, name, "", ids) }

    /** Fresh days: each of [dates] starts with no session and no exercises. */
    private suspend fun clear(vararg dates: String) = dates.forEach { repo.clearSession(it) }

    /** Adding keeps the day's exercises first and drops repeats; replacing keeps only the collection's. */
    @Test
    fun applyCollectionAddsOrReplaces() = runBlocking {
        val d = "2031-03-01"
        clear(d)
        repo.addToSession(d, "x"); repo.addToSession(d, "b")
        repo.applyCollection(collection("Add", listOf("b", "c")), d, false)
        assertEquals(listOf("x", "b", "c"), sessions.getExerciseIds(d))
        assertEquals("Add", sessions.getSession(d)?.collectionName)
        repo.applyCollection(collection("Replace", listOf("c", "a")), d, true)
        assertEquals(listOf("c", "a"), sessions.getExerciseIds(d))
        assertEquals("Replace", sessions.getSession(d)?.collectionName)
    }

    /** One exercise goes at the end, once, and the day keeps its collection's name. */
    @Test
    fun addToSessionKeepsOrderAndLabel() = runBlocking {
        val d = "2031-03-02"
        clear(d)
        repo.applyCollection(collection("Label", listOf("a", "b")), d, true)
        repo.addToSession(d, "z"); repo.addToSession(d, "a")
        assertEquals(listOf("a", "b", "z"), sessions.getExerciseIds(d))
        assertEquals("Label", sessions.getSession(d)?.collectionName)
    }

    /** The latest earlier day is copied, from its logs when its session is empty; an empty source copies nothing. */
    @Test
    fun copyPreviousSessionChoosesTheLatestEarlierDay() = runBlocking {
        clear("2031-03-03", "2031-03-04", "2031-03-05", "2031-03-06", "2031-03-08", "2031-03-09")
        repo.applyCollection(collection("Third", listOf("a", "b")), "2031-03-03", true)
        // The 4th has logs but its session lost its exercises.
        repo.upsertStrength("2031-03-04", "s", "S", emptyList(), "", null)
        repo.upsertCardio("2031-03-04", "c", "C", "7", 10, 0.0, 0.0, "", null)
        repo.removeFromSession("2031-03-04", "s"); repo.removeFromSession("2031-03-04", "c")
        repo.addToSession("2031-03-06", "later")
        assertEquals("2031-03-04", repo.copyPreviousSession("2031-03-05"))
        assertEquals(listOf("s", "c"), sessions.getExerciseIds("2031-03-05"))
        assertEquals("Third", repo.copyPreviousSession("2031-03-04"))
        assertEquals(listOf("a", "b"), sessions.getExerciseIds("2031-03-04"))
        // The 8th has a session with no exercises and no logs.
        repo.addToSession("2031-03-08", "q"); repo.removeFromSession("2031-03-08", "q")
        assertNull(repo.copyPreviousSession("2031-03-09"))
        assertNull(sessions.getSession("2031-03-09"))
    }

    /** The hint names the latest earlier day with a session or logs, and its collection or "Session". */
    @Test
    fun previousSessionHintNamesTheLatestEarlierDay() = runBlocking {
        clear("2031-03-11", "2031-03-12", "2031-03-13", "2031-03-14")
        repo.applyCollection(collection("Eleventh", listOf("a")), "2031-03-11", true)
        repo.upsertStrength("2031-03-12", "s", "S", emptyList(), "", null)
        repo.addToSession("2031-03-14", "later")
        assertEquals("2031-03-12" to "Session", repo.previousSessionHint("2031-03-13"))
        assertEquals("2031-03-11" to "Eleventh", repo.previousSessionHint("2031-03-12"))
    }

    /** Logging puts the exercise on the day once; saving under the same id replaces the entry. */
    @Test
    fun upsertStrengthPutsTheExerciseOnTheDay() = runBlocking {
        val d = "2031-03-20"
        clear(d)
        repo.addToSession(d, "a")
        repo.upsertStrength(d, "s", "S", listOf(StrengthSet(50.0, 5)), "", null)
        val id = repo.strengthFor(d, "s")!!.id
        repo.upsertStrength(d, "s", "S", listOf(StrengthSet(60.0, 3)), "again", id)
        assertEquals(listOf("a", "s"), sessions.getExerciseIds(d))
        assertEquals(listOf(StrengthSet(60.0, 3)), app.database.logDao().allStrength().filter { it.date == d }.map { repo.decodeSets(it.setsJson) }.single())
    }
}
