/*
 * The UI tests launch MainActivity, wait for the seeded data, open the library and drive it by
 * text, then check the results straight from the database. A few tests call the repository or the
 * screen's helpers with no UI at all. Lazy lists only compose what is on screen, so the helpers
 * scroll a node into view before tapping it and poll with waitUntil while lists and writes settle.
 * Names carry a per-run suffix, and a test that changes settings puts them back in a finally
 * block.
 */
package com.dordatro.strengthdiary

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.seed.SeedData
import com.dordatro.strengthdiary.ui.screens.loadCollectionForEdit
import com.dordatro.strengthdiary.ui.screens.saveNewCollection
import com.dordatro.strengthdiary.util.Units
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric, with the rule launching the activity before each test.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val repo get() = app.diaryRepository
    /**
     * Last six digits of the clock, used as a suffix on names created here so that single lookups
     * by name expect this run's rows.
     */
    private val uniq = System.nanoTime().toString().takeLast(6)

    /**
     * Reads straight from the DAO, blocking the test thread.
     */
    private fun exercises() = runBlocking { app.database.exerciseDao().getAll() }
    private fun collections() = runBlocking { app.database.collectionDao().getAll() }

    /**
     * Polls for up to 30 seconds until a seeded collection is in the database.
     */
    private fun awaitSeed() = rule.waitUntil(30_000) { collections().any { it.id == "col-home-full" } }

    private fun openLibrary() {
        awaitSeed()
        // Clicks the Library tab and waits for its exercise header.
        rule.onNodeWithText("Library").performClick()
        rule.waitForText("EXERCISES")
    }

    /**
     * Expects exactly one scrollable node on screen, and throws when the target cannot be reached.
     */
    private fun scroll(m: SemanticsMatcher) = rule.onNode(hasScrollToNodeAction()).performScrollToNode(m)

    /** Scrolls the library to the node matching [m], retrying while the lists load. */
    private fun scrollTo(m: SemanticsMatcher) = rule.waitUntil(5_000) { runCatching { scroll(m) }.isSuccess }

    /**
     * Scrolls first, since an off-screen lazy item has no node to click.
     */
    private fun tap(m: SemanticsMatcher) {
        scrollTo(m)
        rule.onNode(m).performClick()
    }

    /**
     * Counts matches instead of asserting, so absence returns false rather than failing the test.
     */
    private fun shown(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Finds the field by its label and replaces its whole text.
     */
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextReplacement(text)

    /** A button (by text or icon description) on the card that shows [name]. */
    private fun onCard(name: String, button: String) =
        (hasText(button) or hasContentDescription(button)) and hasParent(hasAnyChild(hasText(name)))

    @Test
    fun exerciseListFollowsOwnedGearAndTheFilterCanBeSwitchedOff() {
        // Only band gear is owned, so the filter hides exercises that need other gear.
        runBlocking { app.settingsRepository.setOwnedGear(setOf("band")) }
        try {
            openLibrary()
            // Chair Dip sorts near the top, so once the gear has loaded it is gone from there.
            rule.waitUntil(5_000) { shown("HOME · back · Band") && !shown("Chair Dip") }
            // With the filter on, Back Squat is not in the list, so scrolling to it fails.
            assertThrows(AssertionError::class.java) { scroll(hasText("Back Squat")) }
            tap(hasText("Home gear only"))
            scrollTo(hasText("Back Squat"))
            rule.onNode(onCard("Back Squat", "GYM · legs · Barbell, squat rack")).assertExists()
            // Built-in cards have no edit or delete button.
            rule.onNode(onCard("Back Squat", "Edit")).assertDoesNotExist()
            rule.onNode(onCard("Back Squat", "Delete")).assertDoesNotExist()
            rule.screenshot("library-all-gear")
        } finally {
            // Restores an empty owned-gear set so other tests see the unfiltered list.
            runBlocking { app.settingsRepository.setOwnedGear(emptySet()) }
        }
    }

    @Test
    fun customExerciseIsAddedEditedAndDeletedButNotSavedWithABlankName() {
        openLibrary()
        val name = "Sled Push $uniq"
        tap(hasText("Add exercise"))
        type("Exercise name", name)
        type("Equipment", "Sled")
        tap(hasText("CARDIO"))
        type("Muscle group", "legs")
        rule.screenshot("library-exercise-form")
        tap(hasText("Save exercise"))
        rule.waitUntil(5_000) { exercises().any { it.name == name } }
        val added = exercises().single { it.name == name }
        // The source comes out as CUSTOM even though the form never set it.
        assertEquals(listOf("CARDIO", "legs", "Sled", "CUSTOM"), listOf(added.kind, added.muscleGroup, added.equipment, added.source))

        // The mistake: a blank name saves nothing (checked at the end) and leaves the form open.
        tap(hasText("Add exercise"))
        type("Equipment", "Rope $uniq")
        tap(hasText("Save exercise"))
        // The form title still showing means the save was refused.
        rule.onNodeWithText("New exercise").assertExists()
        rule.screenshot("library-blank-name")
        tap(hasText("Cancel"))

        scrollTo(hasText(name))
        rule.screenshot("library-custom-card")
        tap(onCard(name, "Edit"))
        rule.waitForText("Edit exercise")
        rule.onNode(hasText("Exercise name") and hasText(name)).assertExists()
        type("Exercise name", "Sled Drag $uniq")
        rule.screenshot("library-exercise-edit")
        tap(hasText("Save exercise"))
        rule.waitUntil(5_000) { exercises().any { it.name == "Sled Drag $uniq" } }
        // Editing keeps the id and every other field; only the name changed.
        assertEquals(added.copy(name = "Sled Drag $uniq"), exercises().single { it.id == added.id })
        rule.waitForText("Add exercise")

        tap(onCard("Sled Drag $uniq", "Delete"))
        rule.waitUntil(5_000) { exercises().none { it.id == added.id } }
        // The equipment from the blank-name attempt was never stored.
        assertTrue(exercises().none { it.equipment == "Rope $uniq" })
    }

    @Test
    fun collectionCardsNameTheirExercisesInOrder() {
        openLibrary()
        scrollTo(hasText("Upper Body"))
        // The card joins its exercise names with commas, in the collection's order.
        rule.waitForText("Barbell Bench Press, Barbell Overhead Press, Barbell Bent-Over Row, Lat Pulldown", substring = true)
        rule.onNode(onCard("Upper Body", "Edit")).assertDoesNotExist()
        rule.onNode(onCard("Upper Body", "Delete")).assertDoesNotExist()
        rule.screenshot("library-collections")
    }

    @Test
    fun useTodayAppliesTheCollectionAndShowsToday() {
        openLibrary()
        tap(onCard("Lower Body", "Use today"))
        // Compares lists, so today's exercises must match the seeded collection in order as well.
        rule.waitUntil(5_000) {
            runBlocking { app.database.sessionDao().getExerciseIds(Units.todayIso()) } == SeedData.collectionExercises["col-lower-body"]
        }
        // Once the library header is gone, the Today tab must be the selected one.
        rule.waitUntil(5_000) { !shown("EXERCISES") }
        rule.onNodeWithText("Today").assertIsSelected()
    }

    @Test
    fun customCollectionIsSavedEditedAndDeleted() {
        openLibrary()
        val name = "Garage Day $uniq"
        tap(hasText("Add collection"))
        type("Collection name", name)
        type("Description", "Quick one")
        // isToggleable picks the form's checkbox row rather than other text with the same name.
        for (ex in listOf("Goblet Squat", "Push-Up", "Band Row")) tap(hasText(ex) and isToggleable())
        rule.screenshot("library-collection-form")
        tap(hasText("Save collection"))
        rule.waitUntil(5_000) { collections().any { it.name == name } }
        val col = collections().single { it.name == name }
        val ids = { runBlocking { repo.getCollectionExerciseIds(col.id) } }
        // The row is written before its exercises, so wait for the picked list.
        rule.waitUntil(5_000) { ids() == listOf("ex-goblet-squat", "ex-push-up", "ex-home-band-row") }
        scrollTo(hasText(name))
        rule.waitForText("Goblet Squat, Push-Up, Band Row")

        tap(onCard(name, "Edit"))
        rule.waitForText("Edit collection")
        type("Collection name", "Attic Day $uniq")
        // Unticking Push-Up drops it in place and ticking Plank adds it at the end, which gives
        // goblet squat, band row, plank.
        tap(hasText("Push-Up") and isToggleable())
        tap(hasText("Plank") and isToggleable())
        tap(hasText("Save collection"))
        rule.waitUntil(5_000) { collections().any { it.name == "Attic Day $uniq" } }
        // The description and the false flag survive the edit.
        assertEquals(CollectionEntity(col.id, "Attic Day $uniq", "Quick one", false), collections().single { it.id == col.id })
        rule.waitUntil(5_000) { ids() == listOf("ex-goblet-squat", "ex-home-band-row", "ex-plank") }
        scrollTo(hasText("Attic Day $uniq"))
        rule.waitForText("Goblet Squat, Band Row, Plank")
        rule.screenshot("library-collection-edited")

        tap(onCard("Attic Day $uniq", "Delete"))
        rule.waitUntil(5_000) { collections().none { it.id == col.id } }
        // Deleting the collection also deleted its exercise links.
        assertTrue(ids().isEmpty())
    }

    /** Rule: the repository never changes or removes a built-in exercise or collection. */
    @Test
    fun builtInsAreNeverEditedOrDeleted() {
        awaitSeed()
        val squat = exercises().single { it.id == "ex-back-squat" }
        val upper = collections().single { it.id == "col-upper-body" }
        runBlocking {
            // Each call aims at a built-in; comparing whole entities afterwards catches a change
            // to any field.
            repo.updateCustomExercise(squat.id, "Renamed", "None", "CARDIO", "core")
            repo.deleteCustomExercise(squat.id)
            repo.updateCustomCollection(upper.id, "Renamed", "", listOf("ex-plank"))
        }
        assertEquals(squat, exercises().single { it.id == squat.id })
        assertEquals(upper, collections().single { it.id == upper.id })
    }

    /** Rule: a collection keeps its exercises in the order picked, through save and edit-load. */
    @Test
    fun collectionKeepsThePickedOrder() {
        awaitSeed()
        // The order differs from both the seed's order and alphabetical order, so a sort anywhere
        // would show.
        val picked = listOf("ex-plank", "ex-back-squat", "ex-push-up")
        val name = mutableStateOf("Order $uniq")
        val show = mutableStateOf(true)
        // toSet keeps insertion order, so the picked order reaches the helper.
        runBlocking { saveNewCollection(repo, name, mutableStateOf(""), mutableStateOf(picked.toSet()), show) }
        // Saving hides the form by clearing its show flag.
        assertFalse(show.value)
        val col = collections().single { it.name == "Order $uniq" }
        assertEquals(picked, runBlocking { repo.getCollectionExerciseIds(col.id) })
        val selected = mutableStateOf<Set<String>>(emptySet())
        val editing = mutableStateOf<CollectionEntity?>(null)
        runBlocking {
            loadCollectionForEdit(repo, col, selected, mutableStateOf(""), mutableStateOf(""), editing)
        }
        // Compares the set's iteration order with the picked list.
        assertEquals(picked, selected.value.toList())
        assertEquals(col, editing.value)
        // Removes the collection this test made.
        runBlocking { repo.deleteCustomCollection(col.id) }
    }

    /** Rule: blank gear matches any filter; an empty filter matches any gear; else one tag must match. */
    @Test
    fun matchesGearRules() {
        // The cases, in order: blank gear with a filter, gear with no filter, a comma list that
        // shares one tag, and gear that shares no tag.
        assertTrue(Units.matchesGear("", setOf("band")))
        assertTrue(Units.matchesGear("barbell", emptySet()))
        assertTrue(Units.matchesGear("bodyweight, dumbbells", setOf("dumbbells")))
        assertFalse(Units.matchesGear("barbell", setOf("band", "dumbbells")))
    }
}
