/*
 * Supplies the fixed starting data for the exercise library: a list of exercise records, a list of
 * collection records, and a map that gives each collection id the ids of its exercises in order.
 * Exercise rows are built through the private ex helper, which fills in the default STRENGTH kind
 * and the same true flag for every row. Collection rows are built directly. The map ties the lists
 * together only by string ids, so each id it names must match an id in exercises or collections,
 * and every id now listed does. All three values are built once, when the object is first
 * accessed.
 */
package com.dordatro.strengthdiary.data.seed

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.ExerciseEntity

/**
 * Default exercise library + pre-built collections.
 * GYM entries use gym equipment; HOME entries use home gear
 * (dumbbells, kettlebell, bands, pull-up bar, bodyweight).
 */
object SeedData {

    /**
     * Rows are grouped by the source argument, first GYM, then HOME, then CARDIO, and by muscle
     * within each group. The last argument is a comma-separated gear tag list with no spaces, kept
     * apart from the readable equipment text. For example, Goblet Squat gives equipment "Dumbbell
     * or kettlebell" but gear "dumbbells,kettlebell", and Step-Up tags "bodyweight,dumbbells".
     * Cardio rows set both source and kind to CARDIO and use the muscle value cardio. Rows that
     * need no gear use the tag none. Renaming an id here also means changing every use of it in
     * collectionExercises, because nothing here checks that those references still resolve.
     */
    val exercises: List<ExerciseEntity> = listOf(
        // ---------- GYM ----------
        // Chest
        ex("ex-barbell-bench-press", "Barbell Bench Press", "GYM", "chest", "Barbell, bench", "barbell"),
        ex("ex-incline-barbell-press", "Incline Barbell Press", "GYM", "chest", "Barbell, incline bench", "barbell"),
        ex("ex-dumbbell-bench-press", "Dumbbell Bench Press", "GYM", "chest", "Dumbbells, bench", "dumbbells"),
        ex("ex-cable-crossover", "Cable Crossover", "GYM", "chest", "Cable machine", "cables"),
        ex("ex-chest-dip", "Chest Dip", "GYM", "chest", "Dip bars", "bodyweight"),
        // Back
        ex("ex-conventional-deadlift", "Conventional Deadlift", "GYM", "back", "Barbell", "barbell"),
        ex("ex-barbell-row", "Barbell Bent-Over Row", "GYM", "back", "Barbell", "barbell"),
        ex("ex-lat-pulldown", "Lat Pulldown", "GYM", "back", "Cable lat pulldown", "cables"),
        ex("ex-seated-cable-row", "Seated Cable Row", "GYM", "back", "Cable row", "cables"),
        ex("ex-pull-up", "Pull-Up", "GYM", "back", "Pull-up bar", "pullup_bar"),
        ex("ex-face-pull", "Face Pull", "GYM", "back", "Cable, rope", "cables"),
        // Shoulders
        ex("ex-overhead-press", "Barbell Overhead Press", "GYM", "shoulders", "Barbell", "barbell"),
        ex("ex-db-shoulder-press", "Dumbbell Shoulder Press", "GYM", "shoulders", "Dumbbells", "dumbbells"),
        ex("ex-lateral-raise", "Dumbbell Lateral Raise", "GYM", "shoulders", "Dumbbells", "dumbbells"),
        // Arms
        ex("ex-barbell-curl", "Barbell Curl", "GYM", "arms", "Barbell", "barbell"),
        ex("ex-dumbbell-curl", "Dumbbell Curl", "GYM", "arms", "Dumbbells", "dumbbells"),
        ex("ex-tricep-pushdown", "Cable Tricep Pushdown", "GYM", "arms", "Cable", "cables"),
        ex("ex-skull-crusher", "Skull Crusher", "GYM", "arms", "EZ bar, bench", "barbell"),
        // Legs
        ex("ex-back-squat", "Back Squat", "GYM", "legs", "Barbell, squat rack", "barbell"),
        ex("ex-front-squat", "Front Squat", "GYM", "legs", "Barbell, squat rack", "barbell"),
        ex("ex-leg-press", "Leg Press", "GYM", "legs", "Leg press machine", "machine"),
        ex("ex-romanian-deadlift", "Romanian Deadlift", "GYM", "legs", "Barbell", "barbell"),
        ex("ex-walking-lunge", "Walking Lunge", "GYM", "legs", "Dumbbells", "dumbbells"),
        ex("ex-bulgarian-split", "Bulgarian Split Squat", "GYM", "legs", "Dumbbells, bench", "dumbbells"),
        ex("ex-lying-leg-curl", "Lying Leg Curl", "GYM", "legs", "Machine", "machine"),
        ex("ex-standing-calf", "Standing Calf Raise", "GYM", "legs", "Machine", "machine"),
        // Glutes
        ex("ex-hip-thrust", "Barbell Hip Thrust", "GYM", "glutes", "Barbell, bench", "barbell"),
        // Core
        ex("ex-plank", "Plank", "GYM", "core", "Bodyweight", "bodyweight"),
        ex("ex-hanging-leg-raise", "Hanging Leg Raise", "GYM", "core", "Bar", "pullup_bar"),

        // ---------- HOME ----------
        // Legs
        ex("ex-goblet-squat", "Goblet Squat", "HOME", "legs", "Dumbbell or kettlebell", "dumbbells,kettlebell"),
        ex("ex-home-db-rdl", "Dumbbell Romanian Deadlift", "HOME", "legs", "Dumbbells", "dumbbells"),
        // Chest
        ex("ex-db-floor-press", "Dumbbell Floor Press", "HOME", "chest", "Dumbbells", "dumbbells"),
        // Back
        ex("ex-home-single-row", "Single-Arm Dumbbell Row", "HOME", "back", "Dumbbell", "dumbbells"),
        // Shoulders
        ex("ex-home-ohp", "Dumbbell Overhead Press", "HOME", "shoulders", "Dumbbells", "dumbbells"),
        // Legs — more
        ex("ex-db-reverse-lunge", "Dumbbell Reverse Lunge", "HOME", "legs", "Dumbbells", "dumbbells"),
        // Full
        ex("ex-kb-swing", "Kettlebell Swing", "HOME", "full", "Kettlebell", "kettlebell"),
        ex("ex-push-up", "Push-Up", "HOME", "chest", "Bodyweight", "bodyweight"),
        ex("ex-farmer-carry", "Farmer Carry", "HOME", "full", "Dumbbells", "dumbbells"),
        // Arms
        ex("ex-home-db-curl", "Standing Dumbbell Curl", "HOME", "arms", "Dumbbells", "dumbbells"),
        // Back (bands/bar)
        ex("ex-home-doorway-pullup", "Doorway Pull-Up", "HOME", "back", "Pull-up bar", "pullup_bar"),
        ex("ex-home-dead-hang", "Dead Hang", "HOME", "back", "Pull-up bar", "pullup_bar"),
        ex("ex-home-band-row", "Band Row", "HOME", "back", "Band", "band"),
        // Chest — variety
        ex("ex-home-incline-pushup", "Incline Push-Up", "HOME", "chest", "Bodyweight", "bodyweight"),
        // Glutes
        ex("ex-home-glute-bridge", "Glute Bridge", "HOME", "glutes", "Bodyweight", "bodyweight"),
        ex("ex-home-step-up", "Step-Up", "HOME", "legs", "Step, optional dumbbells", "bodyweight,dumbbells"),
        // Full body
        ex("ex-home-suitcase", "Suitcase Carry", "HOME", "full", "Dumbbell", "dumbbells"),
        // Shoulders (bands)
        ex("ex-home-band-pullapart", "Band Pull-Apart", "HOME", "shoulders", "Band", "band"),
        // Chest (bands)
        ex("ex-home-band-press", "Band Chest Press", "HOME", "chest", "Band", "band"),
        // Legs — bodyweight
        ex("ex-home-wall-sit", "Wall Sit", "HOME", "legs", "Bodyweight", "bodyweight"),
        // Shoulders — bodyweight
        ex("ex-home-pike-pushup", "Pike Push-Up", "HOME", "shoulders", "Bodyweight", "bodyweight"),
        // Arms
        ex("ex-home-chair-dip", "Chair Dip", "HOME", "arms", "Chair", "bodyweight"),
        ex("ex-home-band-curl", "Band Curl", "HOME", "arms", "Band", "band"),
        ex("ex-home-band-tricep", "Band Tricep Extension", "HOME", "arms", "Band", "band"),
        // Legs — calves
        ex("ex-home-calf-raise", "Bodyweight Calf Raise", "HOME", "legs", "Bodyweight", "bodyweight"),
        // Core
        ex("ex-home-bird-dog", "Bird Dog", "HOME", "core", "Bodyweight", "bodyweight"),
        ex("ex-home-hollow-hold", "Hollow Hold", "HOME", "core", "Bodyweight", "bodyweight"),
        // Glutes — DB
        ex("ex-home-db-hip-thrust", "Dumbbell Hip Thrust", "HOME", "glutes", "Dumbbell", "dumbbells"),

        // ---------- CARDIO ----------
        // Cardio entries use the CARDIO kind instead of the default STRENGTH.
        ex("ex-walk", "Walk", "CARDIO", "cardio", "None", "none", kind = "CARDIO"),
        ex("ex-outdoor-run", "Outdoor Run", "CARDIO", "cardio", "None", "none", kind = "CARDIO"),
        ex("ex-jump-rope", "Jump Rope", "CARDIO", "cardio", "Rope", "bodyweight", kind = "CARDIO"),
        ex("ex-treadmill", "Treadmill", "CARDIO", "cardio", "Treadmill", "machine", kind = "CARDIO"),
        ex("ex-stair-stepper", "Stair Stepper", "CARDIO", "cardio", "Stair stepper", "machine", kind = "CARDIO"),
        ex("ex-elliptical", "Elliptical", "CARDIO", "cardio", "Elliptical", "machine", kind = "CARDIO"),
        ex("ex-bicycle", "Bicycle", "CARDIO", "cardio", "Bicycle", "none", kind = "CARDIO"),
        ex("ex-stationary-bike", "Stationary Bike", "CARDIO", "cardio", "Exercise bike", "machine", kind = "CARDIO"),
        ex("ex-rowing", "Rowing Machine", "CARDIO", "cardio", "Rower", "machine", kind = "CARDIO"),
    )

    /**
     * Six collections, each with an id, a display name, a short description and the same true
     * flag. Their ids are the keys of collectionExercises, which is the only place here that lists
     * a collection's members. A collection added to this list without a map entry has no exercise
     * list in this object. Membership does not follow the exercise source field. Upper Body
     * includes the HOME Push-Up, and Home Full Body ends with the CARDIO Jump Rope, so a
     * collection can mix sources and kinds.
     */
    val collections: List<CollectionEntity> = listOf(
        CollectionEntity("col-upper-body", "Upper Body", "Press, pull, and arms.", true),
        CollectionEntity("col-lower-body", "Lower Body", "Squat, hinge, and single-leg work.", true),
        CollectionEntity("col-total-body", "Total Body", "Big compounds plus core.", true),
        CollectionEntity("col-home-upper", "Home Upper", "Push, pull, and arms with home gear.", true),
        CollectionEntity("col-home-lower", "Home Lower", "Squat, hinge, and single-leg at home.", true),
        CollectionEntity("col-home-full", "Home Full Body", "A complete home session.", true),
    )

    /** collectionId -> ordered exercise ids */
    val collectionExercises: Map<String, List<String>> = mapOf(
        "col-upper-body" to listOf(
            "ex-barbell-bench-press", "ex-overhead-press", "ex-barbell-row", "ex-lat-pulldown",
            "ex-lateral-raise", "ex-face-pull", "ex-barbell-curl", "ex-tricep-pushdown", "ex-push-up",
        ),
        "col-lower-body" to listOf(
            "ex-back-squat", "ex-romanian-deadlift", "ex-leg-press", "ex-walking-lunge",
            "ex-bulgarian-split", "ex-lying-leg-curl", "ex-standing-calf", "ex-hip-thrust",
        ),
        "col-total-body" to listOf(
            "ex-back-squat", "ex-barbell-bench-press", "ex-conventional-deadlift", "ex-overhead-press",
            "ex-barbell-row", "ex-pull-up", "ex-walking-lunge", "ex-plank",
        ),
        "col-home-upper" to listOf(
            "ex-home-incline-pushup", "ex-db-floor-press", "ex-home-doorway-pullup", "ex-home-band-row",
            "ex-home-ohp", "ex-home-chair-dip", "ex-home-db-curl", "ex-home-band-pullapart",
        ),
        "col-home-lower" to listOf(
            "ex-goblet-squat", "ex-home-db-rdl", "ex-db-reverse-lunge", "ex-home-glute-bridge",
            "ex-home-step-up", "ex-home-wall-sit", "ex-home-calf-raise", "ex-home-db-hip-thrust",
        ),
        "col-home-full" to listOf(
            "ex-goblet-squat", "ex-push-up", "ex-home-band-row", "ex-db-reverse-lunge",
            "ex-home-glute-bridge", "ex-home-hollow-hold", "ex-farmer-carry", "ex-jump-rope",
        ),
    )

    /**
     * Passes its arguments to the entity constructor in a different order. Kind moves from last
     * place here to third place, ahead of source, muscle and equipment, then comes the true flag,
     * then gear last. With the default, ex("ex-plank", "Plank", "GYM", "core", "Bodyweight",
     * "bodyweight") becomes ExerciseEntity("ex-plank", "Plank", "STRENGTH", "GYM", "core",
     * "Bodyweight", true, "bodyweight"). Every parameter is a String, so swapping two positional
     * arguments still compiles with no error. Kind is the only argument the cardio rows pass by
     * name.
     */
    private fun ex(id: String, name: String, source: String, muscle: String, equipment: String, gear: String, kind: String = "STRENGTH") =
        ExerciseEntity(id, name, kind, source, muscle, equipment, true, gear)
}
