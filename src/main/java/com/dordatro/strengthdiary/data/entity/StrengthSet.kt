package com.dordatro.strengthdiary.data.entity

/** Una serie guardada */
data class StrengthSet(val weightKg: Double, val reps: Int, val pair: Boolean = false)
