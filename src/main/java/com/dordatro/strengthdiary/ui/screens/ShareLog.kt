/*
 * Builds the diary CSV in the current units on the IO dispatcher and shares it as plain text, with
 * a fixed subject, through a chooser.
 */
package com.dordatro.strengthdiary.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareLog(
    context: Context,
    repo: DiaryRepository,
    massUnit: State<MassUnit>,
    distanceUnit: State<DistanceUnit>,
) {
    val csv = withContext(Dispatchers.IO) {
        repo.buildCsv(massUnit.value, distanceUnit.value)
    }
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, "Strength Training Diary")
        // The whole CSV goes inside the intent rather than as a file URI, so a very large log can
        // exceed the size an intent can carry.
        putExtra(Intent.EXTRA_TEXT, csv)
    }
    context.startActivity(Intent.createChooser(intent, "Share log"))
}
