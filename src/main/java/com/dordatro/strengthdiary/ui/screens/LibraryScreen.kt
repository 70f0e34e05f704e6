package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.Composable

import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository

@Composable
fun LibraryScreen(repo: DiaryRepository, settings: SettingsRepository, onUseToday: () -> Unit) {
}
