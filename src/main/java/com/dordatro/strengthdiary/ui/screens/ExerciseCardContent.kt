/*
 * Card body for one exercise that shows its name and a subtitle, and adds edit and delete buttons
 * for exercises that are not built in. The edit button hands the shared editing states to
 * ExerciseEditAction. The delete button starts DeleteCustomExercise in scope through
 * DeleteExerciseLauncher.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope

internal class ExerciseCardContent(
    private val ex: ExerciseEntity,
    private val scope: CoroutineScope,
    private val repo: DiaryRepository,
    private val editingExercise: MutableState<ExerciseEntity?>,
    private val newName: MutableState<String>,
    private val newExtra: MutableState<String>,
    private val newKind: MutableState<String>,
    private val newMuscle: MutableState<String>,
) {
    @Composable
    fun invoke(columnScope: ColumnScope) {
        // For example, equipment Barbell gives the suffix " · Barbell", while blank or
        // whitespace-only equipment gives an empty suffix, so no trailing separator appears.
        val extra = if (ex.equipment.isNotBlank()) " · ${ex.equipment}" else ""
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column all the width the buttons leave, which keeps the
            // buttons at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(ex.name, style = MaterialTheme.typography.titleLarge)
                // Source and muscle group are always shown, even when blank; only the equipment
                // part is optional.
                Text("${ex.source} · ${ex.muscleGroup}$extra", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // Built-in exercises cannot be edited or deleted
            if (!ex.isBuiltIn) {
                IconButton(onClick = ExerciseEditAction(ex, editingExercise, newName, newExtra, newKind, newMuscle)) { editIcon() }
                IconButton(onClick = DeleteExerciseLauncher(scope, repo, ex)) { deleteIcon() }
            }
        }
    }
}
