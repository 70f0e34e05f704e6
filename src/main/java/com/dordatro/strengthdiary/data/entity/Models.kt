package com.dordatro.strengthdiary.data.entity

/**
 * Raise this when the backup format changes, so files from older formats can be told apart.
 */
const val BACKUP_VERSION = 3

/** Built-in home gear options. */
val HOME_GEAR = listOf(
    GearOption("bodyweight", "Bodyweight"),
    GearOption("dumbbells", "Dumbbells"),
    GearOption("kettlebell", "Kettlebell"),
    GearOption("band", "Band"),
    GearOption("pullup_bar", "Pull-up bar"),
)

/** One piece of home gear: [id] is the token stored in settings and matched against exercise gear. */
data class GearOption(val id: String, val label: String)
