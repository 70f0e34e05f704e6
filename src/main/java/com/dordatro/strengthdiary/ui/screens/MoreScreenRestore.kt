package com.dordatro.strengthdiary.ui.screens

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the full text of a user-picked backup URI, throwing if it can't be opened. */
fun readRestoreText(context: Context, uri: Uri): String =
    context.contentResolver.openInputStream(uri)?.use { stream ->
        BufferedReader(InputStreamReader(stream)).readText()
    } ?: throw IllegalArgumentException("Could not read file")

/** Stages the restore: stash the [pendingRestoreText] and ask the user to confirm. */
suspend fun restoreBackup(context: Context, uri: Uri, pendingRestoreText: MutableState<String?>, restoreConfirm: MutableState<Boolean>, message: MutableState<String?>) {
    try {
        val text = withContext(Dispatchers.IO) { readRestoreText(context, uri) }
        // The text is stored before the confirm flag is raised, so confirmation always finds it
        // staged.
        pendingRestoreText.value = text
        restoreConfirm.value = true
    } catch (e: Exception) {
        // On failure nothing new is staged and no confirmation is requested.
        message.value = "Could not read backup: ${e.message}"
    }
}
