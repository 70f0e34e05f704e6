/*
 * Renders one stored cardio entry as a card. The card shows its name, a summary line of intensity,
 * duration, speed and distance, an optional note, and a delete button. Speed and distance are
 * formatted in the current distanceUnit, and deletion goes through the repository on the caller's
 * scope.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.CardioLogEntity
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun CardioLogCard(
    log: CardioLogEntity,
    repo: DiaryRepository,
    scope: CoroutineScope,
    distanceUnit: State<DistanceUnit>
) {
    Card {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(log.exerciseName, style = MaterialTheme.typography.titleLarge)
                // Reading distanceUnit.value during composition makes this line recompose when the
                // unit changes, so speed and distance always match the chosen unit.
                Text(
                    "Intensity ${formatIntensity(log.intensity)} · ${Units.formatDuration(log.durationMinutes)} · ${Units.formatSpeed(log.speedKmh, distanceUnit.value)} · ${
                        Units.formatDistance(
                            log.distanceKm,
                            distanceUnit.value
                        )
                    }", color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // A blank or whitespace-only comment adds no extra Text.
                if (log.comment.isNotBlank()) {
                    Text(log.comment, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
            // The delete is launched on the given scope and not awaited, and the card does not
            // remove itself: it goes away only when its caller stops rendering this log.
            IconButton(onClick = { scope.launch { repo.deleteCardio(log.id) } }) {
                Icon(Icons.Filled.Delete, contentDescription = "Delete")
            }
        }
    }
}
