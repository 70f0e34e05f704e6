/*
 * Hosts the whole Compose UI in one activity, taking the repositories built by the application
 * object and drawing the diary screens inside a theme that follows the stored theme mode.
 */
package com.dordatro.strengthdiary

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dordatro.strengthdiary.data.repo.ThemeMode
import com.dordatro.strengthdiary.ui.nav.DiaryApp
import com.dordatro.strengthdiary.ui.theme.AppTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val app = application as StrengthDiaryApp
        setContent {
            // Dark is shown until the settings flow emits its first value, so the first frame can
            // briefly differ from the saved choice.
            val themeMode by app.settingsRepository.themeMode.collectAsState(initial = ThemeMode.DARK)
            AppTheme(themeMode = themeMode) {
                DiaryApp(app.diaryRepository, app.settingsRepository)
            }
        }
    }
}
