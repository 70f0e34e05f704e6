package com.dordatro.strengthdiary.data.entity

// ── Logs ──────────────────────────────────────────────────────────────────────
data class WeightLogEntity(
    val id: String,
    val date: String,
    val weightKg: Double,
    val comment: String,
    val loggedAt: String,
)
