/*
 * Saves MassUnit.LB through the settings repository, without reading the current unit first.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.SettingsRepository

internal suspend fun setLbMassUnit(repository: SettingsRepository) {
    repository.setMassUnit(MassUnit.LB)
}
