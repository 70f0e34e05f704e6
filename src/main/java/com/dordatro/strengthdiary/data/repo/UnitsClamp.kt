package com.dordatro.strengthdiary.data.repo

import kotlin.ranges.coerceIn

/**
 * Integer division rounds halves up: 44 becomes 30, 45 becomes 60, 320 is capped at 300.
 */
internal object UnitsClamp {
    // Redondea al múltiplo de 30 más cercano y lo limita a 0..300
    fun rest(value: Int) = ((value + 15) / 30 * 30).coerceIn(0, 300)
}
