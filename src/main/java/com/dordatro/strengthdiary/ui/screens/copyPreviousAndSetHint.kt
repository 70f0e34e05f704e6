package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.repo.DiaryRepository

suspend fun copyPreviousAndSetHint(
    repo: DiaryRepository,
    dateDelegate: MutableState<String>,
    previousHintDelegate: MutableState<Pair<String, String>?>
) {
    repo.copyPreviousSession(dateDelegate.value)
    // The hint is read only after the copy has finished.
    previousHintDelegate.value = repo.previousSessionHint(dateDelegate.value)
}
