/*
 * One strength log record: an exercise done on a date, with its sets kept as JSON text.
 */
package com.dordatro.strengthdiary.data.entity

data class StrengthLogEntity(
    val id: String,
    val date: String,
    val exerciseId: String,
    val exerciseName: String,
    /** StrengthSet[] serializado en JSON. */
    val setsJson: String,
    val comment: String,
    val loggedAt: String,
)
