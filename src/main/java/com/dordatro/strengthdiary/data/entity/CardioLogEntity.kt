/*
 * Holds one cardio log keyed by its string id, recording date, exercise, intensity, duration,
 * speed, distance and a comment.
 */
package com.dordatro.strengthdiary.data.entity

import androidx.room.PrimaryKey

data class CardioLogEntity(
    @PrimaryKey val id: String,
    val date: String,
    val exerciseId: String,
    val exerciseName: String,
    val intensity: String,
    val durationMinutes: Int,
    val speedKmh: Double,
    val distanceKm: Double,
    val comment: String,
    val loggedAt: String,
)
