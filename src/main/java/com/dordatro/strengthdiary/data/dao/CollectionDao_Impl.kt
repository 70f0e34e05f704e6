package com.dordatro.strengthdiary.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.CollectionExerciseCrossRef
import javax.annotation.processing.Generated
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
@Generated("androidx.room.RoomProcessor")
class CollectionDao_Impl(
  __db: RoomDatabase,
) : CollectionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfCollectionEntity: EntityInsertAdapter<CollectionEntity>

  private val __insertAdapterOfCollectionEntity_1: EntityInsertAdapter<CollectionEntity>

  private val __insertAdapterOfCollectionExerciseCrossRef: EntityInsertAdapter<CollectionExerciseCrossRef>
  init {
    this.__db = __db
    this.__insertAdapterOfCollectionEntity = object : EntityInsertAdapter<CollectionEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `collections` (`id`,`name`,`description`,`isBuiltIn`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) = bindCollection(statement, entity)
    }
    this.__insertAdapterOfCollectionEntity_1 = object : EntityInsertAdapter<CollectionEntity>() {
      protected override fun createQuery(): String = "INSERT OR IGNORE INTO `collections` (`id`,`name`,`description`,`isBuiltIn`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) = bindCollection(statement, entity)
    }
    this.__insertAdapterOfCollectionExerciseCrossRef = object : EntityInsertAdapter<CollectionExerciseCrossRef>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `collection_exercises` (`collectionId`,`exerciseId`,`sortOrder`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CollectionExerciseCrossRef) {
        statement.bindText(1, entity.collectionId)
        statement.bindText(2, entity.exerciseId)
        statement.bindLong(3, entity.sortOrder.toLong())
      }
    }
  }

  private fun bindCollection(statement: SQLiteStatement, entity: CollectionEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindText(3, entity.description)
    val _tmp: Int = if (entity.isBuiltIn) 1 else 0
    statement.bindLong(4, _tmp.toLong())
  }

  public override suspend fun upsert(item: CollectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionEntity.insert(_connection, item)
  }

  public override suspend fun upsertAll(items: List<CollectionEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionEntity_1.insert(_connection, items)
  }

  public override suspend fun insertCrossRefs(refs: List<CollectionExerciseCrossRef>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionExerciseCrossRef.insert(_connection, refs)
  }

  public override suspend fun setExercises(collectionId: String, exerciseIds: List<String>): Unit = performInTransactionSuspending(__db) {
    super@CollectionDao_Impl.setExercises(collectionId, exerciseIds)
  }

  public override fun observeAll(): Flow<List<CollectionEntity>> {
    val _sql: String = "SELECT * FROM collections ORDER BY name"
    return createFlow(__db, false, arrayOf("collections")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readCollections(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAll(): List<CollectionEntity> {
    val _sql: String = "SELECT * FROM collections ORDER BY name"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        readCollections(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getById(id: String): CollectionEntity? {
    val _sql: String = "SELECT * FROM collections WHERE id = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        readCollections(_stmt).firstOrNull()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getExerciseIds(collectionId: String): List<String> {
    val _sql: String = "SELECT exerciseId FROM collection_exercises WHERE collectionId = ? ORDER BY sortOrder"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, collectionId)
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearExercises(collectionId: String): Unit =
      execute("DELETE FROM collection_exercises WHERE collectionId = ?", collectionId)

  public override suspend fun deleteCustom(id: String): Unit = execute("DELETE FROM collections WHERE id = ? AND isBuiltIn = 0", id)

  public override suspend fun clearAllExercises(): Unit = execute("DELETE FROM collection_exercises")

  public override suspend fun deleteAll(): Unit = execute("DELETE FROM collections WHERE isBuiltIn = 1")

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

  private fun readCollections(_stmt: SQLiteStatement): List<CollectionEntity> {
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
    val _columnIndexOfIsBuiltIn: Int = getColumnIndexOrThrow(_stmt, "isBuiltIn")
    val _result: MutableList<CollectionEntity> = mutableListOf()
    while (_stmt.step()) {
      _result.add(
        CollectionEntity(
          _stmt.getText(_columnIndexOfId),
          _stmt.getText(_columnIndexOfName),
          _stmt.getText(_columnIndexOfDescription),
          _stmt.getLong(_columnIndexOfIsBuiltIn).toInt() != 0,
        )
      )
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
