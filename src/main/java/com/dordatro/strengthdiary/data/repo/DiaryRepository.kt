/*
 * Keeps the workout diary in the database and turns it into backup JSON and CSV. It holds
 * exercises, collections of exercises, one session per date with an ordered list of exercise ids,
 * and strength, cardio and bodyweight logs. Each method calls the DAOs that the database provides.
 * Saving a strength or cardio log also adds its exercise to that day's session. Applying a
 * collection, copying an earlier day and restoring a backup all rewrite a session's exercise list
 * through the session DAO. Backup export and restore use the same JSON keys, so the output of one
 * can be read by the other.
 */
package com.dordatro.strengthdiary.data.repo

import androidx.room.withTransaction
import com.dordatro.strengthdiary.data.db.AppDatabase
import com.dordatro.strengthdiary.data.entity.BACKUP_VERSION
import com.dordatro.strengthdiary.data.entity.CardioLogEntity
import com.dordatro.strengthdiary.data.entity.CollectionEntity
import com.dordatro.strengthdiary.data.entity.DaySessionEntity
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.ExerciseEntity
import com.dordatro.strengthdiary.data.entity.MassUnit
import com.dordatro.strengthdiary.data.entity.StrengthLogEntity
import com.dordatro.strengthdiary.data.entity.StrengthSet
import com.dordatro.strengthdiary.data.entity.WeightLogEntity
import com.dordatro.strengthdiary.util.Units
import kotlinx.coroutines.flow.Flow
import org.json.JSONArray
import org.json.JSONObject

/**
 * Single source of truth for diary data. Thin wrapper over the DAOs, plus the
 * "apply a collection to a date" rule: by default, applying a collection ADDS its
 * exercises to that day's session (it never removes anything you already added).
 */
class DiaryRepository(private val db: AppDatabase) {

    /**
     * The DAOs are fetched once, when the repository is built, and every method below goes through
     * these four fields.
     */
    private val exerciseDao = db.exerciseDao()
    private val collectionDao = db.collectionDao()
    private val sessionDao = db.sessionDao()
    private val logDao = db.logDao()

    /**
     * These observers pass the DAO flows through unchanged and add no filtering or mapping.
     */
    fun observeExercises(): Flow<List<ExerciseEntity>> = exerciseDao.observeAll()
    fun observeCollections(): Flow<List<CollectionEntity>> = collectionDao.observeAll()
    fun observeSession(date: String): Flow<DaySessionEntity?> = sessionDao.observeSession(date)
    fun observeSessionExerciseIds(date: String): Flow<List<String>> = sessionDao.observeExerciseIds(date)
    fun observeStrengthLogs(): Flow<List<StrengthLogEntity>> = logDao.observeStrength()
    fun observeCardioLogs(): Flow<List<CardioLogEntity>> = logDao.observeCardio()
    fun observeWeightLogs(): Flow<List<WeightLogEntity>> = logDao.observeWeight()

    /**
     * Delegates to the database's own seeding. restoreFromBackupJson also calls it, after it has
     * rewritten exercises and collections.
     */
    suspend fun ensureSeeded() = db.seedIfEmpty()

    // ---------- Exercises ----------

    suspend fun addCustomExercise(
        name: String,
        equipment: String,
        kind: String = "STRENGTH",
        muscleGroup: String = "full",
    ): String {
        // The id is made here and returned, so a caller can refer to the new exercise without
        // reading it back.
        val id = Units.newId()
        // Whitespace is trimmed. A blank muscle group becomes "full", so "  " is stored as "full".
        // gear always starts empty for custom exercises.
        exerciseDao.upsert(
            ExerciseEntity(
                id = id,
                name = name.trim(),
                kind = kind,
                source = "CUSTOM",
                muscleGroup = muscleGroup.trim().ifBlank { "full" },
                equipment = equipment.trim(),
                isBuiltIn = false,
                gear = "",
            )
        )
        return id
    }

    suspend fun updateCustomExercise(
        id: String,
        name: String,
        equipment: String,
        kind: String,
        muscleGroup: String,
    ) {
        // Loads every exercise and searches the list in memory. An unknown id returns without any
        // error.
        val existing = exerciseDao.getAll().find { it.id == id } ?: return
        // A built-in exercise is never changed. The call returns quietly, so the caller gets no
        // signal that nothing happened.
        if (existing.isBuiltIn) return
        // copy keeps the existing id and gear. Only the edited fields and the custom markers are
        // replaced.
        exerciseDao.upsert(
            existing.copy(
                name = name.trim(),
                kind = kind,
                source = "CUSTOM",
                muscleGroup = muscleGroup.trim().ifBlank { "full" },
                equipment = equipment.trim(),
                isBuiltIn = false,
            )
        )
    }

    suspend fun deleteCustomExercise(id: String) = exerciseDao.deleteCustom(id)

    // ---------- Collections ----------

    suspend fun addCollection(name: String, description: String): String {
        val id = Units.newId()
        collectionDao.upsert(
            CollectionEntity(id = id, name = name.trim(), description = description.trim(), isBuiltIn = false)
        )
        return id
    }

    suspend fun updateCustomCollection(
        id: String,
        name: String,
        description: String,
        exerciseIds: List<String>,
    ) {
        // The same guards apply as for exercises: an unknown id or a built-in collection makes
        // this a silent no-op, and the exercise list is left untouched too.
        val existing = collectionDao.getById(id) ?: return
        if (existing.isBuiltIn) return
        collectionDao.upsert(
            CollectionEntity(
                id = id,
                name = name.trim(),
                description = description.trim(),
                isBuiltIn = false,
            )
        )
        // Runs after the row upsert, so the collection exists before its exercise list is written.
        collectionDao.setExercises(id, exerciseIds)
    }

    suspend fun deleteCustomCollection(id: String) {
        // Memberships are cleared before the collection row is deleted, so no exercise links are
        // left pointing at a removed collection.
        collectionDao.clearExercises(id)
        collectionDao.deleteCustom(id)
    }

    suspend fun getCollectionExerciseIds(id: String): List<String> =
        collectionDao.getExerciseIds(id)

    /**
     * Apply a collection to a day. Additive by default: existing exercises for
     * the date are kept and the collection's exercises are appended (deduped).
     * If replace = true, the collection's exercises become the whole session.
     */
    suspend fun applyCollection(collectionId: String, date: String, replace: Boolean) {
        // An unknown collection id returns before anything is read or written, so the day's
        // session is unchanged.
        val collection = collectionDao.getById(collectionId) ?: return
        val incoming = collectionDao.getExerciseIds(collectionId)
        // distinct keeps the first occurrence of each id. With existing [a, b] and incoming [b,
        // c], the result is [a, b, c], so the day's current order comes first.
        val merged = if (replace) {
            incoming
        } else {
            val existing = sessionDao.getExerciseIds(date)
            (existing + incoming).distinct()
        }
        // Even in additive mode, the session header records the collection applied most recently
        // and replaces any earlier collection name for that date.
        sessionDao.upsertSession(
            DaySessionEntity(date = date, collectionId = collection.id, collectionName = collection.name)
        )
        sessionDao.setExercises(date, merged)
    }

    /** Add a single exercise to a day's session, keeping current order. */
    suspend fun addToSession(date: String, exerciseId: String) {
        // If the exercise is already in the session, the method returns at once and leaves both
        // the header and the order as they are.
        val existing = sessionDao.getExerciseIds(date)
        if (exerciseId in existing) return
        val sess = sessionDao.getSession(date)
        // Keeps the day's collection id and name if a session exists. Otherwise a header with null
        // collection fields is created, so logging on an empty day still makes a session row.
        sessionDao.upsertSession(
            DaySessionEntity(date = date, collectionId = sess?.collectionId, collectionName = sess?.collectionName)
        )
        // The new exercise goes at the end of the list, after all existing ones.
        sessionDao.setExercises(date, existing + exerciseId)
    }

    suspend fun removeFromSession(date: String, exerciseId: String) =
        sessionDao.removeExercise(date, exerciseId)

    suspend fun clearSession(date: String) {
        // Exercise links are cleared first, then the session row is deleted.
        sessionDao.clearExercises(date)
        sessionDao.deleteSession(date)
    }

    /**
     * Copy the most recent earlier day that has a session or logs into [date].
     * Returns the source collection name (or the source date), or null if there
     * is nothing to copy.
     */
    suspend fun copyPreviousSession(date: String): String? {
        // Only session dates and dates with strength or cardio logs count as candidate days.
        // Bodyweight entries are not included.
        val sessionDates = sessionDao.allSessionDates()
        val loggedDates = buildSet {
            logDao.allStrength().forEach { add(it.date) }
            logDao.allCardio().forEach { add(it.date) }
        }
        // Dates are compared as strings, so "earlier" is correct only while the date text sorts
        // the same way as the calendar, such as zero-padded year-month-day.
        val candidates = (sessionDates + loggedDates).filter { it < date }
        val from = candidates.maxOrNull() ?: return null

        // The earlier session's own ordered list is preferred. Exercise ids from that day's logs
        // are used only if the session lists nothing.
        var ids = sessionDao.getExerciseIds(from)
        if (ids.isEmpty()) {
            // The fallback puts strength ids before cardio ids, and distinct drops an exercise
            // that was logged twice.
            ids = (logDao.allStrength().filter { it.date == from }.map { it.exerciseId } +
                logDao.allCardio().filter { it.date == from }.map { it.exerciseId }).distinct()
        }
        // Only the single most recent earlier date is tried. If it gives no exercise ids, the
        // method returns null and does not look further back.
        if (ids.isEmpty()) return null

        val prior = sessionDao.getSession(from)
        // The target date takes the source day's collection name and id, or nulls if the source
        // day had only logs.
        sessionDao.upsertSession(
            DaySessionEntity(
                date = date,
                collectionId = prior?.collectionId,
                collectionName = prior?.collectionName,
            )
        )
        sessionDao.setExercises(date, ids)
        // If the source session has a collection name, that name is returned; otherwise the source
        // date string is returned. The caller can show either.
        return prior?.collectionName ?: from
    }

    /** Date + name of the most recent prior session. */
    suspend fun previousSessionHint(date: String): Pair<String, String>? {
        // Finds the source day the same way copyPreviousSession does, but only reads: no session
        // is written.
        val sessionDates = sessionDao.allSessionDates()
        val loggedDates = buildSet {
            logDao.allStrength().forEach { add(it.date) }
            logDao.allCardio().forEach { add(it.date) }
        }
        val from = (sessionDates + loggedDates).filter { it < date }.maxOrNull() ?: return null
        val prior = sessionDao.getSession(from)
        // A prior day that has only logs, or a session without a collection, is labelled
        // "Session".
        val name = prior?.collectionName ?: "Session"
        return from to name
    }

    // ---------- Logs ----------

    suspend fun upsertStrength(
        date: String,
        exerciseId: String,
        exerciseName: String,
        sets: List<StrengthSet>,
        comment: String,
        existingId: String?,
    ) {
        // A null existingId creates a new entry. Passing an id overwrites that entry. loggedAt is
        // reset to the current time on every save, including edits.
        val log = StrengthLogEntity(
            id = existingId ?: Units.newId(),
            date = date,
            exerciseId = exerciseId,
            exerciseName = exerciseName,
            setsJson = encodeSets(sets),
            comment = comment.trim(),
            loggedAt = Units.nowIso(),
        )
        logDao.upsertStrength(log)
        // Saving a log puts the exercise in the day's session if it is not there yet, so every
        // logged exercise appears in that day's list.
        addToSession(date, exerciseId)
    }

    suspend fun upsertCardio(
        date: String,
        exerciseId: String,
        exerciseName: String,
        intensity: String,
        durationMinutes: Int,
        speedKmh: Double,
        distanceKm: Double,
        comment: String,
        existingId: String?,
    ) {
        // Stores distance and speed in km and km/h. buildCsv converts them to the chosen unit only
        // when it exports.
        val log = CardioLogEntity(
            id = existingId ?: Units.newId(),
            date = date,
            exerciseId = exerciseId,
            exerciseName = exerciseName,
            intensity = intensity,
            durationMinutes = durationMinutes,
            speedKmh = speedKmh,
            distanceKm = distanceKm,
            comment = comment.trim(),
            loggedAt = Units.nowIso(),
        )
        logDao.upsertCardio(log)
        // Like strength logs, a cardio save also adds its exercise to the day's session.
        addToSession(date, exerciseId)
    }

    suspend fun strengthFor(date: String, exerciseId: String): StrengthLogEntity? =
        logDao.strengthFor(date, exerciseId)

    suspend fun cardioFor(date: String, exerciseId: String): CardioLogEntity? =
        logDao.cardioFor(date, exerciseId)

    suspend fun lastStrength(exerciseId: String): StrengthLogEntity? =
        logDao.lastStrength(exerciseId)

    suspend fun lastCardio(exerciseId: String): CardioLogEntity? =
        logDao.lastCardio(exerciseId)

    suspend fun deleteStrength(id: String) = logDao.deleteStrength(id)
    suspend fun deleteCardio(id: String) = logDao.deleteCardio(id)

    // ---------- Bodyweight ----------

    suspend fun upsertWeight(date: String, weightKg: Double, comment: String) {
        // Bodyweight is kept as one entry per date. The id of any entry already on that date is
        // reused, so a second save on the same date overwrites the first.
        val existing = logDao.weightFor(date)
        val log = WeightLogEntity(
            id = existing?.id ?: Units.newId(),
            date = date,
            weightKg = weightKg,
            comment = comment.trim(),
            loggedAt = Units.nowIso(),
        )
        logDao.upsertWeight(log)
    }

    /** Saves an edited entry under its own id. */
    suspend fun upsertWeightLog(log: WeightLogEntity) = logDao.upsertWeight(log)

    suspend fun deleteWeight(id: String) = logDao.deleteWeight(id)

    // ---------- Set (de)serialization ----------

    fun decodeSets(json: String): List<StrengthSet> {
        // A set without weightKg or reps makes the JSON getters throw. A missing pair flag reads
        // as false.
        val arr = JSONArray(json)
        return (0 until arr.length()).map {
            val o = arr.getJSONObject(it)
            StrengthSet(
                weightKg = o.getDouble("weightKg"),
                reps = o.getInt("reps"),
                pair = o.optBoolean("pair", false),
            )
        }
    }

    /**
     * Writes the same three keys that decodeSets reads. The result is what
     * StrengthLogEntity.setsJson holds.
     */
    fun encodeSets(sets: List<StrengthSet>): String {
        val arr = JSONArray()
        sets.forEach { s ->
            arr.put(JSONObject().put("weightKg", s.weightKg).put("reps", s.reps).put("pair", s.pair))
        }
        return arr.toString()
    }

    // ---------- Backup (JSON) ----------

    suspend fun exportBackupJson(settingsJson: JSONObject? = null): String {
        // restoreFromBackupJson checks the "app" value written here. The version field comes from
        // the entity package constant.
        val root = JSONObject()
        root.put("app", "strength-training-diary")
        root.put("version", BACKUP_VERSION)
        root.put("exportedAt", Units.nowIso())

        val data = JSONObject()
        data.put("exercises", JSONArray().also { arr ->
            exerciseDao.getAll().forEach { e ->
                arr.put(
                    JSONObject()
                        .put("id", e.id)
                        .put("name", e.name)
                        .put("kind", e.kind)
                        .put("source", e.source)
                        .put("muscleGroup", e.muscleGroup)
                        .put("equipment", e.equipment)
                        .put("gear", e.gear)
                        .put("isBuiltIn", e.isBuiltIn)
                )
            }
        })
        // Each collection's exercise ids are queried one by one and kept as an ordered array
        // inside that collection's object.
        data.put("collections", JSONArray().also { arr ->
            collectionDao.getAll().forEach { c ->
                arr.put(
                    JSONObject()
                        .put("id", c.id)
                        .put("name", c.name)
                        .put("description", c.description)
                        .put("isBuiltIn", c.isBuiltIn)
                        .put(
                            "exerciseIds",
                            JSONArray(collectionDao.getExerciseIds(c.id))
                        )
                )
            }
        })
        // setsJson is stored as an encoded string inside the backup, not as a nested array, and
        // restore reads it back as a string.
        data.put("strengthLogs", JSONArray().also { arr ->
            logDao.allStrength().forEach { l ->
                arr.put(
                    JSONObject()
                        .put("id", l.id)
                        .put("date", l.date)
                        .put("exerciseId", l.exerciseId)
                        .put("exerciseName", l.exerciseName)
                        .put("setsJson", l.setsJson)
                        .put("comment", l.comment)
                        .put("loggedAt", l.loggedAt)
                )
            }
        })
        data.put("cardioLogs", JSONArray().also { arr ->
            logDao.allCardio().forEach { l ->
                arr.put(
                    JSONObject()
                        .put("id", l.id)
                        .put("date", l.date)
                        .put("exerciseId", l.exerciseId)
                        .put("exerciseName", l.exerciseName)
                        .put("intensity", l.intensity)
                        .put("durationMinutes", l.durationMinutes)
                        .put("speedKmh", l.speedKmh)
                        .put("distanceKm", l.distanceKm)
                        .put("comment", l.comment)
                        .put("loggedAt", l.loggedAt)
                )
            }
        })

        data.put("weightLogs", JSONArray().also { arr ->
            logDao.allWeight().forEach { w ->
                arr.put(
                    JSONObject()
                        .put("id", w.id)
                        .put("date", w.date)
                        .put("weightKg", w.weightKg)
                        .put("comment", w.comment)
                        .put("loggedAt", w.loggedAt)
                )
            }
        })

        // Each day's session with its exercise ids in order, so a restore can bring the days back.
        data.put("sessions", JSONArray().also { arr ->
            sessionDao.allSessions().forEach { s ->
                arr.put(
                    JSONObject()
                        .put("date", s.date)
                        .put("collectionId", s.collectionId)
                        .put("collectionName", s.collectionName)
                        .put("exerciseIds", JSONArray(sessionDao.getExerciseIds(s.date)))
                )
            }
        })

        // The settings object is included only when the caller passes one. extractBackupSettings
        // reads it back from the same path.
        settingsJson?.let { data.put("settings", it) }

        root.put("data", data)
        // Indented by two spaces, so the backup file stays readable by hand.
        return root.toString(2)
    }

    /** Returns the settings blob from a backup JSON, if present. */
    fun extractBackupSettings(json: String): JSONObject? {
        // Malformed JSON, or a missing data or settings object, all give null.
        return try {
            JSONObject(json).optJSONObject("data")?.optJSONObject("settings")
        } catch (_: Exception) {
            null
        }
    }

    /** Replaces current data from a backup JSON string; custom exercises and collections stay. Returns a summary. */
    suspend fun restoreFromBackupJson(json: String): String {
        // Invalid JSON throws here, before the transaction begins, so nothing has been wiped yet.
        val root = JSONObject(json)
        // A backup without an "app" key is accepted. Only a non-blank, different value is
        // rejected.
        val appId = root.optString("app", "")
        if (appId.isNotBlank() && appId != "strength-training-diary") {
            throw IllegalArgumentException("Not a Strength Training Diary backup")
        }
        // Throws if the backup has no "data" object. This also happens before any data is deleted.
        val data = root.getJSONObject("data")

        // The wipe and every write below run in one transaction, so an entry that fails to parse
        // rolls the wipe back and the current data stays as it was.
        return db.withTransaction {
            // Wipe everything but custom exercises and collections
            logDao.deleteAllStrength()
            logDao.deleteAllCardio()
            logDao.deleteAllWeight()
            sessionDao.clearAllExercises()
            sessionDao.deleteAllSessions()
            collectionDao.clearAllExercises()
            collectionDao.deleteAll()
            exerciseDao.deleteAll()

            // A missing array counts as empty. That section then ends up with no rows after the
            // wipe.
            val exercises = data.optJSONArray("exercises") ?: JSONArray()
            val exEntities = buildList {
                for (i in 0 until exercises.length()) {
                    // id and name are required. If either is missing, getString throws and the
                    // whole transaction rolls back.
                    val o = exercises.getJSONObject(i)
                    add(
                        ExerciseEntity(
                            id = o.getString("id"),
                            name = o.getString("name"),
                            kind = o.optString("kind", "STRENGTH"),
                            source = o.optString("source", "CUSTOM"),
                            muscleGroup = o.optString("muscleGroup", "full"),
                            equipment = o.optString("equipment", ""),
                            isBuiltIn = o.optBoolean("isBuiltIn", false),
                            gear = o.optString("gear", ""),
                        )
                    )
                }
            }
            // An empty batch is skipped rather than passed to the DAO.
            if (exEntities.isNotEmpty()) exerciseDao.upsertAll(exEntities)

            val collections = data.optJSONArray("collections") ?: JSONArray()
            val colEntities = buildList {
                for (i in 0 until collections.length()) {
                    val o = collections.getJSONObject(i)
                    add(
                        CollectionEntity(
                            id = o.getString("id"),
                            name = o.getString("name"),
                            description = o.optString("description", ""),
                            isBuiltIn = o.optBoolean("isBuiltIn", false),
                        )
                    )
                }
            }
            if (colEntities.isNotEmpty()) collectionDao.upsertAll(colEntities)
            // Runs as a second pass, after all collection rows exist, so each exercise list is
            // written for a collection that is already stored.
            for (i in 0 until collections.length()) {
                val o = collections.getJSONObject(i)
                val colId = o.getString("id")
                val idsArr = o.optJSONArray("exerciseIds") ?: JSONArray()
                val ids = buildList {
                    for (j in 0 until idsArr.length()) add(idsArr.getString(j))
                }
                collectionDao.setExercises(colId, ids)
            }

            // Runs inside the transaction, after the restored exercises and collections are
            // written, so seeding sees the restored rows.
            ensureSeeded()

            val strength = data.optJSONArray("strengthLogs") ?: JSONArray()
            val strengthLogs = buildList {
                for (i in 0 until strength.length()) {
                    val o = strength.getJSONObject(i)
                    add(
                        StrengthLogEntity(
                            id = o.optString("id", Units.newId()),
                            date = o.getString("date"),
                            exerciseId = o.optString("exerciseId", ""),
                            exerciseName = o.optString("exerciseName", "Exercise"),
                            setsJson = o.optString("setsJson", "[]"),
                            comment = o.optString("comment", ""),
                            loggedAt = o.optString("loggedAt", Units.nowIso()),
                        )
                    )
                }
            }
            if (strengthLogs.isNotEmpty()) logDao.upsertAllStrength(strengthLogs)

            val cardio = data.optJSONArray("cardioLogs") ?: JSONArray()
            val cardioLogs = buildList {
                for (i in 0 until cardio.length()) {
                    val o = cardio.getJSONObject(i)
                    add(
                        CardioLogEntity(
                            id = o.optString("id", Units.newId()),
                            date = o.getString("date"),
                            exerciseId = o.optString("exerciseId", ""),
                            exerciseName = o.optString("exerciseName", "Cardio"),
                            intensity = o.optString("intensity", "7"),
                            durationMinutes = o.optInt("durationMinutes", 0),
                            speedKmh = o.optDouble("speedKmh", 0.0),
                            distanceKm = o.optDouble("distanceKm", 0.0),
                            comment = o.optString("comment", ""),
                            loggedAt = o.optString("loggedAt", Units.nowIso()),
                        )
                    )
                }
            }
            if (cardioLogs.isNotEmpty()) logDao.upsertAllCardio(cardioLogs)

            val weight = data.optJSONArray("weightLogs") ?: JSONArray()
            val weightLogs = buildList {
                for (i in 0 until weight.length()) {
                    val o = weight.getJSONObject(i)
                    add(
                        WeightLogEntity(
                            id = o.optString("id", Units.newId()),
                            date = o.getString("date"),
                            weightKg = o.getDouble("weightKg"),
                            comment = o.optString("comment", ""),
                            loggedAt = o.optString("loggedAt", Units.nowIso()),
                        )
                    )
                }
            }
            if (weightLogs.isNotEmpty()) logDao.upsertAllWeight(weightLogs)

            val sessions = data.optJSONArray("sessions") ?: JSONArray()
            for (i in 0 until sessions.length()) {
                val o = sessions.getJSONObject(i)
                val date = o.getString("date")
                // A session without a collection was exported without these keys.
                sessionDao.upsertSession(
                    DaySessionEntity(date, o.optString("collectionId").ifEmpty { null }, o.optString("collectionName").ifEmpty { null })
                )
                val idsArr = o.optJSONArray("exerciseIds") ?: JSONArray()
                val ids = buildList {
                    for (j in 0 until idsArr.length()) add(idsArr.getString(j))
                }
                sessionDao.setExercises(date, ids)
            }

            "Restored ${exEntities.size} exercises, ${colEntities.size} collections, " +
                "${strengthLogs.size} strength, ${cardioLogs.size} cardio, ${weightLogs.size} weight logs"
        }
    }

    // ---------- CSV ----------

    /** Doubles embedded quotes so text stays inside its quoted CSV field. */
    private fun csvQuote(text: String) = text.replace("\"", "\"\"")

    /**
     * Builds a single CSV with one shared 14-column header. Strength, cardio and bodyweight rows
     * each leave the columns they do not use empty.
     */
    suspend fun buildCsv(massUnit: MassUnit, distanceUnit: DistanceUnit): String {
        val sb = StringBuilder()
        sb.append("Type,Date,Exercise,Weight,WeightUnit,Reps,Set,Intensity,DurationMin,Speed,SpeedUnit,Distance,DistanceUnit,Comment\n")
        logDao.allStrength().forEach { l ->
            val sets = decodeSets(l.setsJson)
            // Writes one row per set. The Set column counts from 1, so the third set of a log gets
            // 3.
            sets.forEachIndexed { idx, s ->
                val w = Units.fromKg(s.weightKg, massUnit)
                // Weights are converted from kg. For a paired set, "2x " goes before the unit: if
                // the unit enum is named KG, the column reads "2x kg". Exercise name and comment
                // are quoted; the other fields are not.
                sb.append("Strength,${l.date},\"${csvQuote(l.exerciseName)}\",$w,${if (s.pair) "2x " else ""}${massUnit.name.lowercase()},${s.reps},${idx + 1},,,,,,,\"${csvQuote(l.comment)}\"\n")
            }
        }
        logDao.allCardio().forEach { l ->
            val spd = Units.fromKmh(l.speedKmh, distanceUnit)
            // Only MI gives mph and mi. Any other distance unit is labelled km/h and km.
            val su = if (distanceUnit == DistanceUnit.MI) "mph" else "km/h"
            val dist = Units.fromKm(l.distanceKm, distanceUnit)
            val du = if (distanceUnit == DistanceUnit.MI) "mi" else "km"
            sb.append("Cardio,${l.date},\"${csvQuote(l.exerciseName)}\",,,,,${l.intensity},${l.durationMinutes},$spd,$su,$dist,$du,\"${csvQuote(l.comment)}\"\n")
        }
        logDao.allWeight().forEach { w ->
            val bw = Units.fromKg(w.weightKg, massUnit)
            // The Exercise column holds the fixed text "Body weight". The unused set and cardio
            // columns stay empty, so every row has 14 fields.
            sb.append("BodyWeight,${w.date},Body weight,$bw,${massUnit.name.lowercase()},,,,,,,,,\"${csvQuote(w.comment)}\"\n")
        }
        return sb.toString()
    }
}
