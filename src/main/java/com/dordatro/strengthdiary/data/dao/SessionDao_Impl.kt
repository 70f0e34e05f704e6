package com.dordatro.strengthdiary.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import com.dordatro.strengthdiary.data.entity.SessionExerciseCrossRef
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
@Generated("androidx.room.RoomProcessor")
class SessionDao_Impl(
  __db: RoomDatabase,
) : SessionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDaySessionEntity: EntityInsertAdapter<DaySessionEntity>

  private val __insertAdapterOfSessionExerciseCrossRef: EntityInsertAdapter<SessionExerciseCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfDaySessionEntity = object : EntityInsertAdapter<DaySessionEntity>() {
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
    this.__insertAdapterOfSessionExerciseCrossRef = object : EntityInsertAdapter<SessionExerciseCrossRef>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `session_exercises` (`date`,`exerciseId`,`sortOrder`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SessionExerciseCrossRef) {
        statement.bindText(1, entity.date)
        statement.bindText(2, entity.exerciseId)
        statement.bindLong(3, entity.sortOrder.toLong())
      }
    }
  }

  public override suspend fun upsertSession(session: DaySessionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDaySessionEntity.insert(_connection, session)
  }

  public override suspend fun insertCrossRefs(refs: List<SessionExerciseCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSessionExerciseCrossRef.insert(_connection, refs)
  }

  public override suspend fun setExercises(date: String, exerciseIds: List<String>): Unit = performInTransactionSuspending(__db) {
    super@SessionDao_Impl.setExercises(date, exerciseIds)
  }

  public override suspend fun getSession(date: String): DaySessionEntity? {
    val _sql: String = "SELECT * FROM day_sessions WHERE `date` = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, date)
        readSession(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSession(date: String): Flow<DaySessionEntity?> {
    val _sql: String = "SELECT * FROM day_sessions WHERE `date` = ?"
    return createFlow(__db, false, arrayOf("day_sessions")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, date)
        readSession(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getExerciseIds(date: String): List<String> {
    val _sql: String = "SELECT exerciseId FROM session_exercises WHERE `date` = ? ORDER BY sortOrder ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, date)
        readTexts(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeExerciseIds(date: String): Flow<List<String>> {
    val _sql: String = "SELECT exerciseId FROM session_exercises WHERE `date` = ? ORDER BY sortOrder ASC"
    return createFlow(__db, false, arrayOf("session_exercises")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, date)
        readTexts(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun allSessions(): List<DaySessionEntity> {
    val _sql: String = "SELECT * FROM day_sessions"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<DaySessionEntity> = mutableListOf()
        while (true) {
          val _item: DaySessionEntity = readSession(_stmt) ?: break
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun allSessionDates(): List<String> {
    val _sql: String = "SELECT `date` FROM day_sessions"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readTexts(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearExercises(date: String): Unit = execute("DELETE FROM session_exercises WHERE `date` = ?", date)

  public override suspend fun removeExercise(date: String, exerciseId: String): Unit =
      execute("DELETE FROM session_exercises WHERE `date` = ? AND exerciseId = ?", date, exerciseId)

  public override suspend fun deleteAllSessions(): Unit = execute("DELETE FROM day_sessions")

  public override suspend fun clearAllExercises(): Unit = execute("DELETE FROM session_exercises")

  public override suspend fun deleteSession(date: String): Unit = execute("DELETE FROM day_sessions WHERE `date` = ?", date)

  /** Runs one write statement, binding [args] to its placeholders in order. */
  private suspend fun execute(_sql: String, vararg args: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      args.forEachIndexed { _index, _arg -> _stmt.bindText(_index + 1, _arg) }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /** The next row of a `SELECT * FROM day_sessions` statement, or null past the last one. */
  private fun readSession(_stmt: SQLiteStatement): DaySessionEntity? {
    if (!_stmt.step()) return null
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
    val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
    val _columnIndexOfCollectionName: Int = getColumnIndexOrThrow(_stmt, "collectionName")
    val _tmpCollectionId: String? = if (_stmt.isNull(_columnIndexOfCollectionId)) null else _stmt.getText(_columnIndexOfCollectionId)
    val _tmpCollectionName: String? = if (_stmt.isNull(_columnIndexOfCollectionName)) null else _stmt.getText(_columnIndexOfCollectionName)
    return DaySessionEntity(_stmt.getText(_columnIndexOfDate), _tmpCollectionId, _tmpCollectionName)
  }

  /** Every row's first column, as text. */
  private fun readTexts(_stmt: SQLiteStatement): List<String> {
    val _result: MutableList<String> = mutableListOf()
    while (_stmt.step()) {
      _result.add(_stmt.getText(0))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
