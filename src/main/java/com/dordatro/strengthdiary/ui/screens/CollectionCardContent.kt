/*
 * Draws the body of one collection card: the collection's name, its description or a fallback, its
 * exercise names, and a row of action buttons. Each button's click handler builds a fresh action
 * object from the shared coroutine scope, the repository and this collection, then invokes it
 * straight away. The caller owns the form state holders, and this class only hands them on to the
 * edit launcher.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

import kotlinx.coroutines.CoroutineScope

/**
 * The body of one collection card, in the form ExerciseCardContent has: a class whose composable
 * invoke takes the card's `ColumnScope`.
 */
class CollectionCardContent(
    private val col: CollectionEntity,
    private val names: String,
    private val scope: CoroutineScope,
    private val repo: DiaryRepository,
    private val onUseToday: () -> Unit,
    private val selectedExerciseIds: MutableState<Set<String>>,
    private val newName: MutableState<String>,
    private val newExtra: MutableState<String>,
    private val editingCollection: MutableState<CollectionEntity?>,
) {
    @Composable
    fun invoke(cardScope: ColumnScope) {
        Column(
            Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(col.name, style = MaterialTheme.typography.headlineMedium)
            // ifBlank also covers whitespace-only text, so a description of "  " shows the
            // fallback.
            Text(col.description.ifBlank { "No description" }, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(Modifier.height(8.dp))
            // The caller passes names already joined, so a blank string is taken to mean the
            // collection has no exercises.
            Text(
                names.ifBlank { "No exercises yet" },
                color = MaterialTheme.colorScheme.tertiary,
            )
            Spacer(Modifier.height(12.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Button({
                    // A new ApplyCollectionAction is made on every click, and onUseToday is handed
                    // to it rather than called here.
                    ApplyCollectionAction(scope, repo, col, onUseToday)()
                }) {
                    Text("Use today")
                }
                // Built-in collections can't be edited or deleted
                if (!col.isBuiltIn) {
                    // The spacers sit inside the branch, so built-in cards have no gap after "Use
                    // today".
                    Spacer(Modifier.width(8.dp))
                    OutlinedButton({
                        // The launcher gets the same MutableState objects the screen holds, so any
                        // value it writes shows up in the caller's form.
                        EditCollectionLauncher(
                            scope,
                            repo,
                            col,
                            selectedExerciseIds,
                            newName,
                            newExtra,
                            editingCollection
                        )()
                    }) { Text("Edit") }
                    Spacer(Modifier.width(8.dp))
                    OutlinedButton({
                        // Delete needs only the scope, repository and collection, not any of the
                        // form state.
                        DeleteCollectionLauncher(scope, repo, col)()
                    }) { Text("Delete") }
                }
            }
        }
    }
}
