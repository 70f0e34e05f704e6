/*
 * Removes one gear option's id from the persisted owned-gear set.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.State
import com.dordatro.strengthdiary.data.entity.GearOption
import com.dordatro.strengthdiary.data.repo.SettingsRepository

internal suspend fun removeOwnedGear(repository: SettingsRepository, option: GearOption, ownedGear: State<Set<String>>) {
    // Set minus returns a new set, and an id that is absent leaves the contents unchanged.
    repository.setOwnedGear(ownedGear.value - option.id)
}
