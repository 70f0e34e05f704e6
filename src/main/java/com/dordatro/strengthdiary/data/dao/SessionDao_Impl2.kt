package com.dordatro.strengthdiary.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.dordatro.strengthdiary.data.entity.SessionExerciseCrossRef
import javax.annotation.processing.Generated

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SessionDao_Impl2() : EntityInsertAdapter<SessionExerciseCrossRef>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `session_exercises` (`date`,`exerciseId`,`sortOrder`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SessionExerciseCrossRef) {
    statement.bindText(1, entity.date)
    statement.bindText(2, entity.exerciseId)
    statement.bindLong(3, entity.sortOrder.toLong())
  }
}
