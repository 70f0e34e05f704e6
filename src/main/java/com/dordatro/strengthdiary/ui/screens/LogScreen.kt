/*
 * Shows the workout history as one scrollable list that merges strength and cardio logs into
 * groups by date, newest date first. LogScreen collects both log flows and the unit settings as
 * Compose state. It rebuilds the row list when the logs or the filter change, then passes each row
 * to RowContent. RowContent draws a date header, a strength card with a delete button, or a cardio
 * card. The filter is a plain string that is compared against the three button labels.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import com.dordatro.strengthdiary.util.Units

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LogScreen(repo: DiaryRepository, settings: SettingsRepository) {
    val strength by repo.observeStrengthLogs().collectAsState(initial = emptyList())
    val cardio by repo.observeCardioLogs().collectAsState(initial = emptyList())
    // Until the settings flows emit, pounds and miles are used.
    val massUnit by settings.massUnit.collectAsState(initial = MassUnit.LB)
    val distanceUnit by settings.distanceUnit.collectAsState(initial = DistanceUnit.MI)
    // The filter only ever holds "ALL", "STRENGTH" or "CARDIO". "ALL" passes both exclusion checks
    // below, so both kinds of log are kept.
    var filter by remember { mutableStateOf("ALL") }
    val scope = rememberCoroutineScope()

    // The units are not keys here because they only affect formatting in RowContent, not which
    // rows exist.
    val rows = remember(strength, cardio, filter) {
        val dates = (if (filter != "CARDIO") strength.map { it.date } else emptyList()) +
            (if (filter != "STRENGTH") cardio.map { it.date } else emptyList())
        // For example, strength logs on dates A and B and a cardio log on B give the distinct
        // dates [B, A] when B is later. Each date then yields its header, then that date's
        // strength logs, then its cardio logs. Each date rescans both lists.
        dates.distinct().sortedDescending().flatMap { date ->
            buildList {
                add(RowItem.Header(date))
                if (filter != "CARDIO") addAll(strength.filter { it.date == date }.map { RowItem.Strength(it) })
                if (filter != "STRENGTH") addAll(cardio.filter { it.date == date }.map { RowItem.Cardio(it) })
            }
        }
    }

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text("HISTORY", style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.tertiary)
        Text("Log", style = MaterialTheme.typography.headlineLarge)
        Spacer(Modifier.height(12.dp))
        Row {
            FilterBtn("ALL", filter) { filter = it }
            Spacer(Modifier.width(4.dp))
            FilterBtn("STRENGTH", filter) { filter = it }
            Spacer(Modifier.width(4.dp))
            FilterBtn("CARDIO", filter) { filter = it }
        }
        Spacer(Modifier.height(12.dp))
        // The list is also empty when the filter hides every log that exists, and the same message
        // appears in that case.
        if (rows.isEmpty()) {
            Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
                Text(
                    "No workouts logged yet. Every session you save will appear here — reps, sets, weight, and cardio all in one place so you can look back over your history.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    modifier = Modifier.padding(16.dp)
                )
            }
        } else {
            LazyColumn {
                // The prefixes keep a header, a strength log and a cardio log with the same date
                // or id from producing equal keys. LazyColumn requires every key to be unique.
                items(rows, key = { rowKey(it) }) { row ->
                    RowContent(row, repo, scope, massUnit, distanceUnit)
                }
            }
        }
    }
}

private fun rowKey(row: RowItem): Any = when (row) {
    is RowItem.Header -> "h-${row.date}"
    is RowItem.Strength -> "s-${row.log.id}"
    is RowItem.Cardio -> "c-${row.log.id}"
}

/** One history row: a date header, a strength card or a cardio card, in the units set in More. */
@Composable
private fun RowContent(
    row: RowItem,
    repo: DiaryRepository,
    scope: CoroutineScope,
    massUnit: MassUnit,
    distanceUnit: DistanceUnit,
) {
    // CardioLogCard receives a State, and this keeps it reading the latest distance unit without a
    // new State object on each recomposition.
    val distanceUnitState = rememberUpdatedState(distanceUnit)
    when (row) {
        is RowItem.Header -> Text(
            Units.formatShortDate(row.date),
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(top = 12.dp, bottom = 4.dp),
        )
        is RowItem.Strength -> Card(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(row.log.exerciseName, style = MaterialTheme.typography.titleLarge)
                    // The sets JSON is decoded again on every recomposition of this card.
                    Text(
                        Units.formatStrengthSummary(repo.decodeSets(row.log.setsJson), massUnit),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                    // Blank or whitespace-only comments add no line.
                    if (row.log.comment.isNotBlank()) {
                        Text(row.log.comment, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                // The delete runs in the screen's composition scope, so it is cancelled if
                // LogScreen leaves the composition first.
                IconButton(onClick = { scope.launch { repo.deleteStrength(row.log.id) } }) {
                    Icon(Icons.Filled.Delete, contentDescription = "Delete")
                }
            }
        }
        is RowItem.Cardio -> Column(Modifier.padding(vertical = 2.dp)) {
            CardioLogCard(row.log, repo, scope, distanceUnitState)
        }
    }
}

@Composable
internal fun FilterBtn(value: String, selected: String, onClick: (String) -> Unit) {
    // Only the button whose label equals the current filter is filled. Every button reports its
    // own label back through onClick.
    if (selected == value) Button(onClick = { onClick(value) }) { Text(value) }
    else OutlinedButton(onClick = { onClick(value) }) { Text(value) }
}

// Numeric intensities are shown on a 15-point scale; anything else is shown as entered.
internal fun formatIntensity(raw: String): String {
    // "12" becomes "12/15". "12 " or "hard" fail toIntOrNull and are returned unchanged.
    val n = raw.toIntOrNull()
    return if (n != null) "$n/15" else raw
}
