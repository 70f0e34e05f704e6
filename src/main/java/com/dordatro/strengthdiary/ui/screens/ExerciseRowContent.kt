/*
 * Lays out the card body for one exercise row, with the exercise, repository, scope and shared UI
 * states held as constructor fields for the composable extension to use. The left button and the
 * name column both get the shared active-exercise state. The right button's handler gets the
 * scope, repository, entity and date state. Click handlers are remembered, so they are rebuilt
 * only when their keys change.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope

internal class ExerciseRowContent(
    private val entity: ExerciseEntity,
    private val scope: CoroutineScope,
    private val repository: DiaryRepository,
    private val activeExercise: MutableState<ExerciseEntity?>,
    private val logged: MutableState<Boolean>,
    private val date: MutableState<String>,
) {
    /** Card body for one exercise: activate button, name and origin, quick-log button. */
    @Composable
    fun ColumnScope.Content() {
    Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // Keyed only on entity, so the activeExercise state object captured first is
                // reused until entity changes.
                IconButton(onClick = remember(entity) { ActivateExercise(entity, activeExercise) }) {
                    LoggedIcon(logged)
                }
                // weight(1f) gives the text column all width left after both buttons, making the
                // whole text area clickable.
                Column(Modifier.weight(1f).clickable(onClick = remember(entity) { OpenExerciseDetails(entity, activeExercise) })) {
                    Text(entity.name, fontWeight = FontWeight.Medium)
                    // A source of Custom with a kind of Strength shows as "Custom · Strength".
                    Text(
                        "${entity.source} · ${entity.kind}",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                // date is not a key, so the first date state object stays captured until scope,
                // repository or entity changes.
                IconButton(onClick = remember(scope, repository, entity) { LogExercise(scope, repository, entity, date) }) {
                    Icon(Icons.Default.Add, contentDescription = "Quick log")
                }
            }
    }
}
