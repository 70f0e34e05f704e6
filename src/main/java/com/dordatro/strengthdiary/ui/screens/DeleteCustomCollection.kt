/*
 * Deletes a collection by passing only its id to the repository.
 */
package com.dordatro.strengthdiary.ui.screens

import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.repo.DiaryRepository

internal suspend fun deleteCustomCollection(repo: DiaryRepository, col: CollectionEntity) {
    repo.deleteCustomCollection(col.id)
}
