/*
 * Writes JSON as UTF-8 bytes to a content URI, and raises an error when no output stream opens.
 */
package com.dordatro.strengthdiary.ui.screens

import android.content.Context
import android.net.Uri

private fun writeBackup(context: Context, uri: Uri, json: String) {
    context.contentResolver.openOutputStream(uri)?.use { out ->
        out.write(json.toByteArray(Charsets.UTF_8))
    } ?: error("Could not write file")
}
