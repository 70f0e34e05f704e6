/*
 * Produces the diary's CSV export text from the repository, using the currently selected mass and
 * distance units.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.State
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository

private suspend fun buildCsvExport(
    repository: DiaryRepository,
    massUnit: State<MassUnit>,
    distanceUnit: State<DistanceUnit>
): String {
    // Both units are read from their State holders at the moment this runs.
    return repository.buildCsv(massUnit.value, distanceUnit.value)
}
