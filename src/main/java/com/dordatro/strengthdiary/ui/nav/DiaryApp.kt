/*
 * Builds the app's frame: a Scaffold whose bottom bar lists every Tab and whose body shows the
 * screen of the selected tab. The selected tab is the only navigation state, and every screen
 * receives the same repository and settings objects. Library gets a callback that switches the tab
 * back to Today; no other screen can change the tab.
 */
package com.dordatro.strengthdiary.ui.nav

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.automirrored.filled.LibraryBooks
import androidx.compose.material.icons.filled.MonitorWeight
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.ui.screens.LibraryScreen
import com.dordatro.strengthdiary.ui.screens.LogScreen
import com.dordatro.strengthdiary.ui.screens.MoreScreen
import com.dordatro.strengthdiary.ui.screens.TodayScreen
import com.dordatro.strengthdiary.ui.screens.WeightScreen

/**
 * Declaration order is the bar's left-to-right order, since the bar walks entries; a new value
 * also needs a branch in the when below, which must cover every value.
 */
private enum class Tab(val label: String, val icon: ImageVector) {
    TODAY("Today", Icons.Filled.FitnessCenter),
    LIBRARY("Library", Icons.AutoMirrored.Filled.LibraryBooks),
    LOG("Log", Icons.Filled.History),
    WEIGHT("Weight", Icons.Filled.MonitorWeight),
    MORE("More", Icons.Filled.MoreHoriz),
}

/** The app's frame: a bottom bar of five screens, opening on Today. */
@Composable
fun DiaryApp(repo: DiaryRepository, settings: SettingsRepository) {
    // rememberSaveable keeps the tab across configuration changes and process recreation; an enum
    // is Serializable, so no custom Saver is needed.
    var tab by rememberSaveable { mutableStateOf(Tab.TODAY) }
    Scaffold(
        bottomBar = {
            NavigationBar {
                Tab.entries.forEach {
                    // Tapping the current tab writes an equal value, which triggers no
                    // recomposition.
                    NavigationBarItem(
                        selected = tab == it,
                        onClick = { tab = it },
                        icon = { Icon(it.icon, contentDescription = null) },
                        label = { Text(it.label) },
                        // The theme's secondary is a dark grey, so the selected label takes primary to stay readable.
                        colors = NavigationBarItemDefaults.colors(selectedTextColor = MaterialTheme.colorScheme.primary),
                    )
                }
            }
        },
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // Only the selected screen is composed; switching away disposes the other screen and
            // its remembered state, so a revisited tab starts fresh.
            when (tab) {
                Tab.TODAY -> TodayScreen(repo, settings)
                // The callback sets the tab directly, so the switch to Today happens whenever
                // Library calls it.
                Tab.LIBRARY -> LibraryScreen(repo, settings, onUseToday = { tab = Tab.TODAY })
                Tab.LOG -> LogScreen(repo, settings)
                Tab.WEIGHT -> WeightScreen(repo, settings)
                Tab.MORE -> MoreScreen(repo, settings)
            }
        }
    }
}
