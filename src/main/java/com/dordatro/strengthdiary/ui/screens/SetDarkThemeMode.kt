/*
 * Saves ThemeMode.DARK through the settings repository, without reading the current setting first.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.data.repo.ThemeMode

internal suspend fun setDarkThemeMode(repository: SettingsRepository) {
    repository.setThemeMode(ThemeMode.DARK)
}
