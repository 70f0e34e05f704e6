/*
 * Keeps strength, cardio and body-weight log entries in three SQLite tables through Room, mapping
 * each row to and from its entity class. Writes go through three insert adapters whose INSERT OR
 * REPLACE statements turn a key collision into an overwrite. Reads come in two forms: Flows that
 * re-run their query whenever Room sees the observed table change, and one-shot suspending queries
 * that return a single row or a list. Every read prepares a statement, binds any arguments,
 * resolves column positions by name, steps through the rows and closes the statement in a finally
 * block. Every insert and delete runs on a writable connection inside a transaction, so a change
 * to a table also refreshes that table's observed Flow.
 */
package com.dordatro.strengthdiary.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.dordatro.strengthdiary.data.entity.CardioLogEntity
import com.dordatro.strengthdiary.data.entity.StrengthLogEntity
import com.dordatro.strengthdiary.data.entity.WeightLogEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Silences lint warnings for long lines and parameter wrapping, and unchecked-cast warnings,
 * across the whole class.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:ParameterListWrapping", "UNCHECKED_CAST")
class LogDao_Impl(
    private val __db: RoomDatabase,
) : LogDao {
    /**
     * Inserts StrengthLogEntity rows into strength_logs. The bind indexes must follow the column
     * order written in the SQL, so a new column means editing the column list, the placeholder
     * count and the bind calls together.
     */
    private val __insertAdapterOfStrengthLogEntity = object : EntityInsertAdapter<StrengthLogEntity>() {
        // OR REPLACE makes SQLite delete any existing row that collides on a primary or unique key
        // before inserting, so a repeated key overwrites the old row instead of raising a
        // constraint error.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `strength_logs` (`id`,`date`,`exerciseId`,`exerciseName`,`setsJson`,`comment`,`loggedAt`) VALUES (?,?,?,?,?,?,?)"

        // SQLite placeholders are numbered from 1, so index 1 fills the first ? (id) and index 7
        // fills the last (loggedAt).
        protected override fun bind(statement: SQLiteStatement, entity: StrengthLogEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.date)
            statement.bindText(3, entity.exerciseId)
            statement.bindText(4, entity.exerciseName)
            statement.bindText(5, entity.setsJson)
            statement.bindText(6, entity.comment)
            statement.bindText(7, entity.loggedAt)
        }
    }

    /**
     * Inserts CardioLogEntity rows into cardio_logs with ten placeholders, one per listed column,
     * using the same replace-on-conflict rule as the strength adapter.
     */
    private val __insertAdapterOfCardioLogEntity = object : EntityInsertAdapter<CardioLogEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `cardio_logs` (`id`,`date`,`exerciseId`,`exerciseName`,`intensity`,`durationMinutes`,`speedKmh`,`distanceKm`,`comment`,`loggedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CardioLogEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.date)
            statement.bindText(3, entity.exerciseId)
            statement.bindText(4, entity.exerciseName)
            statement.bindText(5, entity.intensity)
            // The Int duration is widened to Long because integers are bound as 64-bit values; the
            // read paths narrow it back with toInt().
            statement.bindLong(6, entity.durationMinutes.toLong())
            // Speed and distance are bound as doubles and read back with getDouble in the query
            // methods.
            statement.bindDouble(7, entity.speedKmh)
            statement.bindDouble(8, entity.distanceKm)
            statement.bindText(9, entity.comment)
            statement.bindText(10, entity.loggedAt)
        }
    }

    /**
     * Inserts WeightLogEntity rows into weight_logs with five placeholders, the weight bound as a
     * double at position 3.
     */
    private val __insertAdapterOfWeightLogEntity = object : EntityInsertAdapter<WeightLogEntity>() {
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `weight_logs` (`id`,`date`,`weightKg`,`comment`,`loggedAt`) VALUES (?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: WeightLogEntity) {
            statement.bindText(1, entity.id)
            statement.bindText(2, entity.date)
            statement.bindDouble(3, entity.weightKg)
            statement.bindText(4, entity.comment)
            statement.bindText(5, entity.loggedAt)
        }
    }

    /**
     * Writes one strength log on a writable connection inside a transaction (the false and true
     * flags). A log whose key already exists replaces the stored row, and the write invalidates
     * strength_logs so observeStrength emits again.
     */
    public override suspend fun upsertStrength(log: StrengthLogEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfStrengthLogEntity.insert(_connection, log)
        }

    /**
     * Inserts the whole list inside a single transaction, so a failure part-way leaves none of the
     * list written. Rows are inserted in list order, so if two entries share a key, the later one
     * replaces the earlier. An empty list writes nothing.
     */
    public override suspend fun upsertAllStrength(logs: List<StrengthLogEntity>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfStrengthLogEntity.insert(_connection, logs)
        }

    /**
     * Writes one cardio log in its own transaction; an existing row with the same key is replaced,
     * and observers of cardio_logs are refreshed.
     */
    public override suspend fun upsertCardio(log: CardioLogEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCardioLogEntity.insert(_connection, log)
        }

    /**
     * Writes all cardio logs in one transaction with the same all-or-nothing and last-entry-wins
     * behaviour as upsertAllStrength.
     */
    public override suspend fun upsertAllCardio(logs: List<CardioLogEntity>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfCardioLogEntity.insert(_connection, logs)
        }

    /**
     * Writes one weight log in a transaction; a key collision replaces the stored row.
     */
    public override suspend fun upsertWeight(log: WeightLogEntity): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfWeightLogEntity.insert(_connection, log)
        }

    /**
     * Writes all weight logs in one transaction; entries are applied in order, so the last of any
     * duplicate keys is the one kept.
     */
    public override suspend fun upsertAllWeight(logs: List<WeightLogEntity>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfWeightLogEntity.insert(_connection, logs)
        }

    /**
     * Returns a Flow that runs the query when collected and again each time strength_logs is
     * written, emitting the full list every time rather than only the changed rows.
     */
    public override fun observeStrength(): Flow<List<StrengthLogEntity>> {
        // Dates are compared as text, so newest-first holds only if date strings sort
        // lexicographically in time order (for example zero-padded year-month-day). Rows on the
        // same date are ordered by exercise name.
        val _sql: String = "SELECT * FROM strength_logs ORDER BY date DESC, exerciseName ASC"
        // The table array is what Room watches for invalidation. If the query is changed to read
        // another table, that table must be added here or its changes will not trigger a new
        // emission. The false flag runs the read outside a transaction.
        return createFlow(__db, false, arrayOf("strength_logs")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The finally block closes the statement even when a column lookup or row read throws,
            // so a failing emission does not leak the prepared statement.
            try {
                // Positions are resolved by name once before the loop, so the order of columns
                // returned by SELECT * does not matter. A missing column throws, which surfaces a
                // schema that no longer matches the entity.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfSetsJson: Int = getColumnIndexOrThrow(_stmt, "setsJson")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                // An empty table yields an empty list, never null.
                val _result: MutableList<StrengthLogEntity> = mutableListOf()
                // step() advances to the next row and returns false after the last one, ending the
                // loop.
                while (_stmt.step()) {
                    val _item: StrengthLogEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpSetsJson: String
                    _tmpSetsJson = _stmt.getText(_columnIndexOfSetsJson)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _item = StrengthLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpSetsJson,_tmpComment,_tmpLoggedAt)
                    _result.add(_item)
                }
                // The last expression of the lambda is the value the Flow emits for this run.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Looks up the strength log for one date and exercise, or null if none exists. Without ORDER
     * BY, the row chosen when several match is whatever SQLite returns first.
     */
    public override suspend fun strengthFor(date: String, exerciseId: String): StrengthLogEntity? {
        val _sql: String = "SELECT * FROM strength_logs WHERE date = ? AND exerciseId = ? LIMIT 1"
        // The true and false flags ask for a read-only connection without a transaction; this is a
        // single snapshot, not an observed query.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // Tracks which placeholder is being bound: 1 is the date and 2 is the exerciseId,
            // matching the order of ? in the WHERE clause.
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, date)
                _argIndex = 2
                _stmt.bindText(_argIndex, exerciseId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfSetsJson: Int = getColumnIndexOrThrow(_stmt, "setsJson")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: StrengthLogEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpSetsJson: String
                    _tmpSetsJson = _stmt.getText(_columnIndexOfSetsJson)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _result = StrengthLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpSetsJson,_tmpComment,_tmpLoggedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Finds the most recent strength log for an exercise. It sorts by date descending and breaks
     * same-day ties by loggedAt descending, both as text. For two rows dated the same day, the one
     * whose loggedAt sorts higher is returned; null if the exercise has no rows.
     */
    public override suspend fun lastStrength(exerciseId: String): StrengthLogEntity? {
        val _sql: String = "SELECT * FROM strength_logs WHERE exerciseId = ? ORDER BY date DESC, loggedAt DESC LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                // exerciseId is the only bound argument, at placeholder 1.
                _stmt.bindText(_argIndex, exerciseId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfSetsJson: Int = getColumnIndexOrThrow(_stmt, "setsJson")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: StrengthLogEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpSetsJson: String
                    _tmpSetsJson = _stmt.getText(_columnIndexOfSetsJson)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _result = StrengthLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpSetsJson,_tmpComment,_tmpLoggedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits the full cardio list newest date first, then by exercise name, re-querying whenever
     * cardio_logs is written.
     */
    public override fun observeCardio(): Flow<List<CardioLogEntity>> {
        val _sql: String = "SELECT * FROM cardio_logs ORDER BY date DESC, exerciseName ASC"
        // Only cardio_logs is watched, so writes to the strength or weight tables do not re-run
        // this query.
        return createFlow(__db, false, arrayOf("cardio_logs")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "intensity")
                val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
                val _columnIndexOfSpeedKmh: Int = getColumnIndexOrThrow(_stmt, "speedKmh")
                val _columnIndexOfDistanceKm: Int = getColumnIndexOrThrow(_stmt, "distanceKm")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                // An empty cardio table emits an empty list.
                val _result: MutableList<CardioLogEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CardioLogEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpIntensity: String
                    _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
                    val _tmpDurationMinutes: Int
                    // The stored integer is read as Long and narrowed with toInt(), which keeps
                    // only the low 32 bits. A value of 4294967297 would come back as 1, so
                    // durations must stay within Int range to round-trip.
                    _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
                    val _tmpSpeedKmh: Double
                    // Speed and distance come back as doubles, the same type they were bound with
                    // in the insert adapter.
                    _tmpSpeedKmh = _stmt.getDouble(_columnIndexOfSpeedKmh)
                    val _tmpDistanceKm: Double
                    _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _item = CardioLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpIntensity,_tmpDurationMinutes,_tmpSpeedKmh,_tmpDistanceKm,_tmpComment,_tmpLoggedAt)
                    _result.add(_item)
                }
                // The list built from all stepped rows becomes this emission's value.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the cardio log for one date and exercise, or null. Like strengthFor, the row picked
     * when several match is unspecified because there is no ORDER BY.
     */
    public override suspend fun cardioFor(date: String, exerciseId: String): CardioLogEntity? {
        val _sql: String = "SELECT * FROM cardio_logs WHERE date = ? AND exerciseId = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                // Placeholder 1 takes the date and placeholder 2 the exerciseId; swapping them
                // would silently match nothing.
                _stmt.bindText(_argIndex, date)
                _argIndex = 2
                _stmt.bindText(_argIndex, exerciseId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "intensity")
                val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
                val _columnIndexOfSpeedKmh: Int = getColumnIndexOrThrow(_stmt, "speedKmh")
                val _columnIndexOfDistanceKm: Int = getColumnIndexOrThrow(_stmt, "distanceKm")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: CardioLogEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpIntensity: String
                    _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
                    val _tmpDurationMinutes: Int
                    _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
                    val _tmpSpeedKmh: Double
                    _tmpSpeedKmh = _stmt.getDouble(_columnIndexOfSpeedKmh)
                    val _tmpDistanceKm: Double
                    _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _result = CardioLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpIntensity,_tmpDurationMinutes,_tmpSpeedKmh,_tmpDistanceKm,_tmpComment,_tmpLoggedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the latest cardio log for an exercise, ordered by date then loggedAt, both
     * descending as text, or null when the exercise has no entries.
     */
    public override suspend fun lastCardio(exerciseId: String): CardioLogEntity? {
        val _sql: String = "SELECT * FROM cardio_logs WHERE exerciseId = ? ORDER BY date DESC, loggedAt DESC LIMIT 1"
        // Runs as a one-shot read-only query, not observed.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, exerciseId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "intensity")
                val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
                val _columnIndexOfSpeedKmh: Int = getColumnIndexOrThrow(_stmt, "speedKmh")
                val _columnIndexOfDistanceKm: Int = getColumnIndexOrThrow(_stmt, "distanceKm")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: CardioLogEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpIntensity: String
                    _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
                    val _tmpDurationMinutes: Int
                    _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
                    val _tmpSpeedKmh: Double
                    _tmpSpeedKmh = _stmt.getDouble(_columnIndexOfSpeedKmh)
                    val _tmpDistanceKm: Double
                    _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _result = CardioLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpIntensity,_tmpDurationMinutes,_tmpSpeedKmh,_tmpDistanceKm,_tmpComment,_tmpLoggedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Emits all weight logs newest date first, re-running when weight_logs is written. There is no
     * tie-breaker, so the order of several rows on the same date is unspecified.
     */
    public override fun observeWeight(): Flow<List<WeightLogEntity>> {
        val _sql: String = "SELECT * FROM weight_logs ORDER BY date DESC"
        return createFlow(__db, false, arrayOf("weight_logs")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weightKg")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                // An empty table emits an empty list.
                val _result: MutableList<WeightLogEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: WeightLogEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpWeightKg: Double
                    // Weight is read as a double, matching bindDouble in the weight insert
                    // adapter.
                    _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _item = WeightLogEntity(_tmpId,_tmpDate,_tmpWeightKg,_tmpComment,_tmpLoggedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the weight log for the given date, or null. If more than one row shares the date,
     * which one is returned is unspecified.
     */
    public override suspend fun weightFor(date: String): WeightLogEntity? {
        val _sql: String = "SELECT * FROM weight_logs WHERE date = ? LIMIT 1"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                // The date is the only argument, bound at placeholder 1.
                _stmt.bindText(_argIndex, date)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weightKg")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: WeightLogEntity?
                if (_stmt.step()) {
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpWeightKg: Double
                    _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _result = WeightLogEntity(_tmpId,_tmpDate,_tmpWeightKg,_tmpComment,_tmpLoggedAt)
                } else {
                    _result = null
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads every strength log once, in no guaranteed order since the query has no ORDER BY.
     * Unlike observeStrength, it does not update when the table changes.
     */
    public override suspend fun allStrength(): List<StrengthLogEntity> {
        val _sql: String = "SELECT * FROM strength_logs"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfSetsJson: Int = getColumnIndexOrThrow(_stmt, "setsJson")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                // Returns an empty list when the table has no rows.
                val _result: MutableList<StrengthLogEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: StrengthLogEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpSetsJson: String
                    _tmpSetsJson = _stmt.getText(_columnIndexOfSetsJson)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _item = StrengthLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpSetsJson,_tmpComment,_tmpLoggedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads every cardio log once as an unordered snapshot.
     */
    public override suspend fun allCardio(): List<CardioLogEntity> {
        val _sql: String = "SELECT * FROM cardio_logs"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfExerciseId: Int = getColumnIndexOrThrow(_stmt, "exerciseId")
                val _columnIndexOfExerciseName: Int = getColumnIndexOrThrow(_stmt, "exerciseName")
                val _columnIndexOfIntensity: Int = getColumnIndexOrThrow(_stmt, "intensity")
                val _columnIndexOfDurationMinutes: Int = getColumnIndexOrThrow(_stmt, "durationMinutes")
                val _columnIndexOfSpeedKmh: Int = getColumnIndexOrThrow(_stmt, "speedKmh")
                val _columnIndexOfDistanceKm: Int = getColumnIndexOrThrow(_stmt, "distanceKm")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: MutableList<CardioLogEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CardioLogEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpExerciseId: String
                    _tmpExerciseId = _stmt.getText(_columnIndexOfExerciseId)
                    val _tmpExerciseName: String
                    _tmpExerciseName = _stmt.getText(_columnIndexOfExerciseName)
                    val _tmpIntensity: String
                    _tmpIntensity = _stmt.getText(_columnIndexOfIntensity)
                    val _tmpDurationMinutes: Int
                    // Narrowed to Int with the same 32-bit truncation as in the observed query.
                    _tmpDurationMinutes = _stmt.getLong(_columnIndexOfDurationMinutes).toInt()
                    val _tmpSpeedKmh: Double
                    _tmpSpeedKmh = _stmt.getDouble(_columnIndexOfSpeedKmh)
                    val _tmpDistanceKm: Double
                    _tmpDistanceKm = _stmt.getDouble(_columnIndexOfDistanceKm)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _item = CardioLogEntity(_tmpId,_tmpDate,_tmpExerciseId,_tmpExerciseName,_tmpIntensity,_tmpDurationMinutes,_tmpSpeedKmh,_tmpDistanceKm,_tmpComment,_tmpLoggedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reads every weight log once as an unordered snapshot.
     */
    public override suspend fun allWeight(): List<WeightLogEntity> {
        val _sql: String = "SELECT * FROM weight_logs"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfWeightKg: Int = getColumnIndexOrThrow(_stmt, "weightKg")
                val _columnIndexOfComment: Int = getColumnIndexOrThrow(_stmt, "comment")
                val _columnIndexOfLoggedAt: Int = getColumnIndexOrThrow(_stmt, "loggedAt")
                val _result: MutableList<WeightLogEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: WeightLogEntity
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpDate: String
                    _tmpDate = _stmt.getText(_columnIndexOfDate)
                    val _tmpWeightKg: Double
                    _tmpWeightKg = _stmt.getDouble(_columnIndexOfWeightKg)
                    val _tmpComment: String
                    _tmpComment = _stmt.getText(_columnIndexOfComment)
                    val _tmpLoggedAt: String
                    _tmpLoggedAt = _stmt.getText(_columnIndexOfLoggedAt)
                    _item = WeightLogEntity(_tmpId,_tmpDate,_tmpWeightKg,_tmpComment,_tmpLoggedAt)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes the strength log with the given id inside a write transaction. An unknown id removes
     * nothing and raises no error. The delete invalidates strength_logs, so observeStrength emits
     * the shortened list.
     */
    public override suspend fun deleteStrength(id: String): Unit {
        val _sql: String = "DELETE FROM strength_logs WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, id)
                // A single step executes the DELETE; it produces no result rows, so the return
                // value is not needed.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Removes every row from strength_logs in one transaction; collectors of observeStrength then
     * receive an empty list.
     */
    public override suspend fun deleteAllStrength(): Unit {
        val _sql: String = "DELETE FROM strength_logs"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // One step runs the unconditional DELETE.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes the cardio log with the given id; a missing id is a no-op, and cardio_logs observers
     * are refreshed.
     */
    public override suspend fun deleteCardio(id: String): Unit {
        val _sql: String = "DELETE FROM cardio_logs WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                // The id fills the only placeholder in the WHERE clause.
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Clears cardio_logs entirely in one transaction; observeCardio then emits an empty list.
     */
    public override suspend fun deleteAllCardio(): Unit {
        val _sql: String = "DELETE FROM cardio_logs"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes the weight log with the given id; nothing happens when no row has that id.
     */
    public override suspend fun deleteWeight(id: String): Unit {
        val _sql: String = "DELETE FROM weight_logs WHERE id = ?"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            var _argIndex: Int = 1
            try {
                _stmt.bindText(_argIndex, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Clears weight_logs in one transaction; observeWeight then emits an empty list.
     */
    public override suspend fun deleteAllWeight(): Unit {
        val _sql: String = "DELETE FROM weight_logs"
        return performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Reports the type converters this DAO depends on.
     */
    public companion object {
        /**
         * The list is empty because every column maps directly to String, Int or Double through
         * the bind and get calls above, so no custom conversion is needed.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
