package com.dordatro.strengthdiary.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** A filled check when the day has an entry for the exercise, an empty circle when it has none. */
@Composable
internal fun LoggedIcon(logged: MutableState<Boolean>) {
    if (logged.value) {
        Icon(Icons.Filled.CheckCircle, contentDescription = "Logged", tint = MaterialTheme.colorScheme.tertiary)
    } else {
        Icon(Icons.Filled.RadioButtonUnchecked, contentDescription = "Log", tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
