/*
 * Copies the previous session into the selected date, then saves that date's previous-session hint
 * into previousHint.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.runtime.MutableState
import com.dordatro.strengthdiary.data.repo.DiaryRepository

suspend fun copyPreviousAndSetHint(
    repo: DiaryRepository,
    date: MutableState<String>,
    previousHint: MutableState<Pair<String, String>?>
) {
    repo.copyPreviousSession(date.value)
    // Runs only after the copy has finished, so the hint reflects the copied data.
    previousHint.value = repo.previousSessionHint(date.value)
}
