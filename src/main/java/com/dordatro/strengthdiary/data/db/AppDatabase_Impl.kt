/*
 * Supplies the concrete database behind AppDatabase. It defines how the eight diary tables are
 * created, dropped, checked against their expected layout and cleared, and it hands out one
 * data-access object per DAO interface. Room calls createOpenDelegate when it opens the file. The
 * returned delegate builds tables on a fresh file, runs onPreMigrate before migrations, compares
 * every table with its expected columns and starts change tracking in onOpen. The same eight table
 * names are repeated in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so adding or renaming a table means updating every
 * one of those lists together.
 */
package com.dordatro.strengthdiary.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dordatro.strengthdiary.data.dao.CollectionDao
import com.dordatro.strengthdiary.data.dao.CollectionDao_Impl
import com.dordatro.strengthdiary.data.dao.ExerciseDao
import com.dordatro.strengthdiary.data.dao.ExerciseDao_Impl
import com.dordatro.strengthdiary.data.dao.LogDao
import com.dordatro.strengthdiary.data.dao.LogDao_Impl
import com.dordatro.strengthdiary.data.dao.SessionDao
import com.dordatro.strengthdiary.data.dao.SessionDao_Impl
import kotlin.reflect.KClass

/**
 * Silences warnings about unchecked casts and about local variable names that start with an
 * underscore, such as _openDelegate and _columnsExercises.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so two threads that ask for the DAO at the same
   * moment still get one shared instance. The DAO receives this database as its constructor
   * argument.
   */
  private val _exerciseDao: Lazy<ExerciseDao> = lazy {
    ExerciseDao_Impl(this)
  }

  /**
   * Backs collectionDao(). Nothing is constructed until that getter is first called.
   */
  private val _collectionDao: Lazy<CollectionDao> = lazy {
    CollectionDao_Impl(this)
  }

  /**
   * Backs sessionDao(). It follows the same first-use construction as the other DAO fields.
   */
  private val _sessionDao: Lazy<SessionDao> = lazy {
    SessionDao_Impl(this)
  }

  /**
   * Backs logDao(). This one DAO interface serves all three log tables in the schema below.
   */
  private val _logDao: Lazy<LogDao> = lazy {
    LogDao_Impl(this)
  }

  /**
   * The first constructor argument is the schema version, 5, and the two strings are expected
   * schema hashes. The first hash is also the value that createAllTables writes into
   * room_master_table, so that string must stay identical in both places.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5,
        "d2caae7670c6ece8a3db30077ae86623", "f35f08f30b9b38c9a2dd3de5df52c08b") {
      // Runs on a brand-new file. IF NOT EXISTS makes each statement a no-op when the table is
      // already there. The composite primary keys on collection_exercises and session_exercises
      // let a given exercise appear at most once per collection or per date, and a second insert
      // of the same pair conflicts.
      public override fun createAllTables(connection: SQLiteConnection) {
        // gear carries a column default, so rows inserted without a gear value still satisfy NOT
        // NULL. onValidateSchema expects this same default.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercises` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `kind` TEXT NOT NULL, `source` TEXT NOT NULL, `muscleGroup` TEXT NOT NULL, `equipment` TEXT NOT NULL, `isBuiltIn` INTEGER NOT NULL, `gear` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `collections` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `isBuiltIn` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `collection_exercises` (`collectionId` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`collectionId`, `exerciseId`))")
        // date is the only key, so there is at most one session row per date. collectionId and
        // collectionName are the only nullable columns in the schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `day_sessions` (`date` TEXT NOT NULL, `collectionId` TEXT, `collectionName` TEXT, PRIMARY KEY(`date`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `session_exercises` (`date` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `sortOrder` INTEGER NOT NULL, PRIMARY KEY(`date`, `exerciseId`))")
        // setsJson holds each log's sets as a single TEXT value, and date and loggedAt are stored
        // as TEXT as well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `strength_logs` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `exerciseName` TEXT NOT NULL, `setsJson` TEXT NOT NULL, `comment` TEXT NOT NULL, `loggedAt` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // distanceKm is the only column here with a default. The matching "0.0" default appears in
        // the validation of cardio_logs.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cardio_logs` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `exerciseId` TEXT NOT NULL, `exerciseName` TEXT NOT NULL, `intensity` TEXT NOT NULL, `durationMinutes` INTEGER NOT NULL, `speedKmh` REAL NOT NULL, `distanceKm` REAL NOT NULL DEFAULT 0.0, `comment` TEXT NOT NULL, `loggedAt` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `weight_logs` (`id` TEXT NOT NULL, `date` TEXT NOT NULL, `weightKg` REAL NOT NULL, `comment` TEXT NOT NULL, `loggedAt` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // room_master_table holds one row under a fixed id. INSERT OR REPLACE overwrites that row
        // rather than adding another, so the stored hash always equals the first hash passed to
        // the delegate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2caae7670c6ece8a3db30077ae86623')")
      }

      // Drops only the eight entity tables. room_master_table survives, and its row is rewritten
      // when createAllTables runs again.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `exercises`")
        connection.execSQL("DROP TABLE IF EXISTS `collections`")
        connection.execSQL("DROP TABLE IF EXISTS `collection_exercises`")
        connection.execSQL("DROP TABLE IF EXISTS `day_sessions`")
        connection.execSQL("DROP TABLE IF EXISTS `session_exercises`")
        connection.execSQL("DROP TABLE IF EXISTS `strength_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `cardio_logs`")
        connection.execSQL("DROP TABLE IF EXISTS `weight_logs`")
      }

      // No extra statements run after the tables are first created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Must run on every open so the tracker built in createInvalidationTracker is attached to
      // this connection. Without it, observers of these tables would not learn about writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before migration steps and removes full-text-search sync triggers found on the
      // connection.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations, but the migrated tables are still compared in
      // onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables one at a time, in the same order as createAllTables, by building the
      // expected TableInfo and comparing it with equals against the layout read from the file. It
      // returns at the first mismatch with a message naming the table, its entity class and both
      // layouts. Success is reported only after all eight tables pass, and a false result stops
      // the open with that message.
      public override fun onValidateSchema(connection: SQLiteConnection):
          RoomOpenDelegate.ValidationResult {
        val _columnsExercises: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The fourth argument is the column's position in the primary key, with 0 meaning not part
        // of the key. Here id is position 1, and the third argument true marks the column as NOT
        // NULL.
        _columnsExercises.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("source", TableInfo.Column("source", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("muscleGroup", TableInfo.Column("muscleGroup", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("equipment", TableInfo.Column("equipment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercises.put("isBuiltIn", TableInfo.Column("isBuiltIn", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Listing the default '' mirrors the DEFAULT clause in createAllTables, so a table built
        // there compares equal here.
        _columnsExercises.put("gear", TableInfo.Column("gear", "TEXT", true, 0, "''",
            TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so an index or foreign key added to the live
        // table outside these definitions makes the comparison fail.
        val _foreignKeysExercises: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesExercises: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoExercises: TableInfo = TableInfo("exercises", _columnsExercises,
            _foreignKeysExercises, _indicesExercises)
        // Reads the columns, foreign keys and indices that the file actually has for this table.
        val _existingExercises: TableInfo = TableInfo.read(connection, "exercises")
        // On a mismatch the message puts the expected layout first and the found layout second, so
        // the two can be compared side by side.
        if (!_infoExercises.equals(_existingExercises)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |exercises(com.dordatro.strengthdiary.data.entity.ExerciseEntity).
              | Expected:
              |""".trimMargin() + _infoExercises + """
              |
              | Found:
              |""".trimMargin() + _existingExercises)
        }
        // collections has a single-column key on id, like exercises. It has no column defaults.
        val _columnsCollections: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCollections.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("description", TableInfo.Column("description", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("isBuiltIn", TableInfo.Column("isBuiltIn", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollections: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCollections: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCollections: TableInfo = TableInfo("collections", _columnsCollections,
            _foreignKeysCollections, _indicesCollections)
        val _existingCollections: TableInfo = TableInfo.read(connection, "collections")
        if (!_infoCollections.equals(_existingCollections)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |collections(com.dordatro.strengthdiary.data.entity.CollectionEntity).
              | Expected:
              |""".trimMargin() + _infoCollections + """
              |
              | Found:
              |""".trimMargin() + _existingCollections)
        }
        val _columnsCollectionExercises: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // collectionId is key position 1 and exerciseId is position 2, matching the order in
        // PRIMARY KEY(collectionId, exerciseId).
        _columnsCollectionExercises.put("collectionId", TableInfo.Column("collectionId", "TEXT",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollectionExercises.put("exerciseId", TableInfo.Column("exerciseId", "TEXT", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        // sortOrder is an ordinary NOT NULL integer and is not part of the key, so two rows of one
        // collection may share the same value.
        _columnsCollectionExercises.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollectionExercises: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCollectionExercises: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCollectionExercises: TableInfo = TableInfo("collection_exercises",
            _columnsCollectionExercises, _foreignKeysCollectionExercises,
            _indicesCollectionExercises)
        val _existingCollectionExercises: TableInfo = TableInfo.read(connection,
            "collection_exercises")
        if (!_infoCollectionExercises.equals(_existingCollectionExercises)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |collection_exercises(com.dordatro.strengthdiary.data.entity.CollectionExerciseCrossRef).
              | Expected:
              |""".trimMargin() + _infoCollectionExercises + """
              |
              | Found:
              |""".trimMargin() + _existingCollectionExercises)
        }
        val _columnsDaySessions: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsDaySessions.put("date", TableInfo.Column("date", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false for both collection columns here, matching their nullable declarations
        // in createAllTables.
        _columnsDaySessions.put("collectionId", TableInfo.Column("collectionId", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsDaySessions.put("collectionName", TableInfo.Column("collectionName", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDaySessions: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesDaySessions: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoDaySessions: TableInfo = TableInfo("day_sessions", _columnsDaySessions,
            _foreignKeysDaySessions, _indicesDaySessions)
        val _existingDaySessions: TableInfo = TableInfo.read(connection, "day_sessions")
        if (!_infoDaySessions.equals(_existingDaySessions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |day_sessions(com.dordatro.strengthdiary.data.entity.DaySessionEntity).
              | Expected:
              |""".trimMargin() + _infoDaySessions + """
              |
              | Found:
              |""".trimMargin() + _existingDaySessions)
        }
        val _columnsSessionExercises: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // date alone is not the key of this table. Together with exerciseId at position 2, it
        // forms the composite key.
        _columnsSessionExercises.put("date", TableInfo.Column("date", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionExercises.put("exerciseId", TableInfo.Column("exerciseId", "TEXT", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionExercises.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSessionExercises: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesSessionExercises: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoSessionExercises: TableInfo = TableInfo("session_exercises",
            _columnsSessionExercises, _foreignKeysSessionExercises, _indicesSessionExercises)
        val _existingSessionExercises: TableInfo = TableInfo.read(connection, "session_exercises")
        if (!_infoSessionExercises.equals(_existingSessionExercises)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |session_exercises(com.dordatro.strengthdiary.data.entity.SessionExerciseCrossRef).
              | Expected:
              |""".trimMargin() + _infoSessionExercises + """
              |
              | Found:
              |""".trimMargin() + _existingSessionExercises)
        }
        // strength_logs, cardio_logs and weight_logs each use a TEXT id as their sole key, so
        // several logs may share one date and exercise.
        val _columnsStrengthLogs: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsStrengthLogs.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStrengthLogs.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStrengthLogs.put("exerciseId", TableInfo.Column("exerciseId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStrengthLogs.put("exerciseName", TableInfo.Column("exerciseName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        // setsJson is checked only as a NOT NULL TEXT column. Its contents are never inspected by
        // this validation.
        _columnsStrengthLogs.put("setsJson", TableInfo.Column("setsJson", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStrengthLogs.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsStrengthLogs.put("loggedAt", TableInfo.Column("loggedAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysStrengthLogs: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesStrengthLogs: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoStrengthLogs: TableInfo = TableInfo("strength_logs", _columnsStrengthLogs,
            _foreignKeysStrengthLogs, _indicesStrengthLogs)
        val _existingStrengthLogs: TableInfo = TableInfo.read(connection, "strength_logs")
        if (!_infoStrengthLogs.equals(_existingStrengthLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |strength_logs(com.dordatro.strengthdiary.data.entity.StrengthLogEntity).
              | Expected:
              |""".trimMargin() + _infoStrengthLogs + """
              |
              | Found:
              |""".trimMargin() + _existingStrengthLogs)
        }
        val _columnsCardioLogs: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCardioLogs.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("exerciseId", TableInfo.Column("exerciseId", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("exerciseName", TableInfo.Column("exerciseName", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("intensity", TableInfo.Column("intensity", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // durationMinutes is an INTEGER while speedKmh and distanceKm are REAL, and a type change
        // in the live table would fail the comparison.
        _columnsCardioLogs.put("durationMinutes", TableInfo.Column("durationMinutes", "INTEGER",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("speedKmh", TableInfo.Column("speedKmh", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default "0.0" mirrors the DEFAULT clause on distanceKm in createAllTables.
        _columnsCardioLogs.put("distanceKm", TableInfo.Column("distanceKm", "REAL", true, 0, "0.0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsCardioLogs.put("loggedAt", TableInfo.Column("loggedAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCardioLogs: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesCardioLogs: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoCardioLogs: TableInfo = TableInfo("cardio_logs", _columnsCardioLogs,
            _foreignKeysCardioLogs, _indicesCardioLogs)
        val _existingCardioLogs: TableInfo = TableInfo.read(connection, "cardio_logs")
        if (!_infoCardioLogs.equals(_existingCardioLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |cardio_logs(com.dordatro.strengthdiary.data.entity.CardioLogEntity).
              | Expected:
              |""".trimMargin() + _infoCardioLogs + """
              |
              | Found:
              |""".trimMargin() + _existingCardioLogs)
        }
        val _columnsWeightLogs: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsWeightLogs.put("id", TableInfo.Column("id", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeightLogs.put("date", TableInfo.Column("date", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // weightKg is the only measurement column in weight_logs. The table has no exercise
        // columns.
        _columnsWeightLogs.put("weightKg", TableInfo.Column("weightKg", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeightLogs.put("comment", TableInfo.Column("comment", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsWeightLogs.put("loggedAt", TableInfo.Column("loggedAt", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWeightLogs: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesWeightLogs: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoWeightLogs: TableInfo = TableInfo("weight_logs", _columnsWeightLogs,
            _foreignKeysWeightLogs, _indicesWeightLogs)
        val _existingWeightLogs: TableInfo = TableInfo.read(connection, "weight_logs")
        if (!_infoWeightLogs.equals(_existingWeightLogs)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |weight_logs(com.dordatro.strengthdiary.data.entity.WeightLogEntity).
              | Expected:
              |""".trimMargin() + _infoWeightLogs + """
              |
              | Found:
              |""".trimMargin() + _existingWeightLogs)
        }
        // Reached only when every one of the eight tables matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Lists every table whose writes should notify observers. The shadow-table and view maps are
   * empty because the schema here declares no full-text tables and no views.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, Set<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercises", "collections",
        "collection_exercises", "day_sessions", "session_exercises", "strength_logs",
        "cardio_logs", "weight_logs")
  }

  /**
   * Deletes the rows of all eight tables but keeps the tables themselves and room_master_table.
   * The false argument tells performClear that there are no foreign keys to account for, which
   * matches the empty foreign-key sets in validation.
   */
  public override fun clearAllTables() {
    super.performClear(false, "exercises", "collections", "collection_exercises", "day_sessions",
        "session_exercises", "strength_logs", "cardio_logs", "weight_logs")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so those
   * converters can be checked against the ones supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(ExerciseDao::class, ExerciseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CollectionDao::class, CollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionDao::class, SessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LogDao::class, LogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The empty set means no auto-migration spec classes have to be supplied.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations. Moving an existing file from an older version to 5 therefore
   * relies on migrations supplied elsewhere, such as those passed to the database builder.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each getter returns the instance created on first access by the matching lazy field, and every
   * later call returns that same object.
   */
  public override fun exerciseDao(): ExerciseDao = _exerciseDao.value

  public override fun collectionDao(): CollectionDao = _collectionDao.value

  public override fun sessionDao(): SessionDao = _sessionDao.value

  public override fun logDao(): LogDao = _logDao.value
}
