/*
 * Builds the diary CSV in the chosen mass and distance units on the IO dispatcher, writes it to
 * the app cache, and offers the file to other apps through a share chooser.
 */
package com.dordatro.strengthdiary.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.util.Units
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun exportCsv(
    context: Context,
    repo: DiaryRepository,
    massUnit: State<MassUnit>,
    distanceUnit: State<DistanceUnit>,
) {
    val csv = withContext(Dispatchers.IO) {
        repo.buildCsv(massUnit.value, distanceUnit.value)
    }
    // The name carries today's date, so a second export on the same day overwrites the earlier
    // file.
    val file = File(context.cacheDir, "strength-training-diary-${Units.todayIso()}.csv")
    file.writeText(csv)
    // The authority must match a FileProvider declared for this package, and the read-grant flag
    // lets the receiving app open the URI.
    val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/csv"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    context.startActivity(Intent.createChooser(intent, "Export CSV"))
}
