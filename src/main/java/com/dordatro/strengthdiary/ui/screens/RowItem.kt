/*
 * Models the rows of a mixed log list: a date header, a strength log entry or a cardio log entry.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.CardioLogEntity
import com.dordatro.strengthdiary.data.entity.StrengthLogEntity

sealed class RowItem {
    data class Header(val date: String) : RowItem()
    data class Strength(val log: StrengthLogEntity) : RowItem()
    data class Cardio(val log: CardioLogEntity) : RowItem()
}
