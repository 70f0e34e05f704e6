/*
 * Two card action icons, edit tinted with the theme's tertiary and delete with its error color,
 * each with a content description read by screen readers.
 */
package com.dordatro.strengthdiary.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
internal fun editIcon() {
    Icon(Icons.Default.Edit, contentDescription = "Edit", tint = MaterialTheme.colorScheme.tertiary)
}

@Composable
internal fun deleteIcon() {
    Icon(Icons.Default.Delete, contentDescription = "Delete", tint = MaterialTheme.colorScheme.error)
}
