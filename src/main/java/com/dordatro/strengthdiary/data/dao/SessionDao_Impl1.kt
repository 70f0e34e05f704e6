package com.dordatro.strengthdiary.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import javax.annotation.processing.Generated

@Generated("androidx.room.RoomProcessor")
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SessionDao_Impl1() : EntityInsertAdapter<DaySessionEntity>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `day_sessions` (`date`,`collectionId`,`collectionName`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: DaySessionEntity) {
    statement.bindText(1, entity.date)
    val _tmpCollectionId: String? = entity.collectionId
    if (_tmpCollectionId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpCollectionId)
    }
    val _tmpCollectionName: String? = entity.collectionName
    if (_tmpCollectionName == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpCollectionName)
    }
  }
}
