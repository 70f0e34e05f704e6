/*
 * Saves DistanceUnit.KM through the settings repository, without reading the current unit first.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.repo.SettingsRepository

internal suspend fun setKmDistanceUnit(repository: SettingsRepository) {
    repository.setDistanceUnit(DistanceUnit.KM)
}
