/*
 * Stores the user's preferences in one Preferences DataStore and exposes each one as a Flow that
 * maps the raw stored value to a typed value with a default. Reads go through
 * context.dataStore.data with one map per setting, and writes go through suspend setters that each
 * run a single edit. applyFromBackup reads a JSON object and routes only the fields it recognises
 * through those same setters, so rest clamping and gear defaults apply to restored values too.
 * Missing or unrecognised stored values fall back to LB, MI, DARK, 90 seconds, no dumbbell pair
 * and every home-gear id.
 */
package com.dordatro.strengthdiary.data.repo

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.dordatro.strengthdiary.data.entity.DistanceUnit
import com.dordatro.strengthdiary.data.entity.HOME_GEAR
import com.dordatro.strengthdiary.data.entity.MassUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/** The app's one preferences file; the delegate keeps a single DataStore per process. */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class SettingsRepository(private val context: Context) {

    private val massKey = stringPreferencesKey("mass_unit")
    private val distanceKey = stringPreferencesKey("distance_unit")
    private val themeKey = stringPreferencesKey("theme_mode")
    private val restKey = intPreferencesKey("rest_seconds")
    private val gearKey = stringPreferencesKey("owned_gear")

    // Only the exact string "KG" maps to KG; no stored value, or any other text, reads as LB, and
    // setMassUnit stores the enum name so it round-trips.
    val massUnit: Flow<MassUnit> = context.dataStore.data.map { prefs ->
        when (prefs[massKey]) {
            "KG" -> MassUnit.KG
            else -> MassUnit.LB
        }
    }

    val distanceUnit: Flow<DistanceUnit> = context.dataStore.data.map { prefs ->
        when (prefs[distanceKey]) {
            "KM" -> DistanceUnit.KM
            else -> DistanceUnit.MI
        }
    }

    val themeMode: Flow<ThemeMode> = context.dataStore.data.map { prefs ->
        when (prefs[themeKey]) {
            "LIGHT" -> ThemeMode.LIGHT
            else -> ThemeMode.DARK
        }
    }

    // A missing value defaults to 90, and the result goes through UnitsClamp.rest here as well as
    // on write.
    val restSeconds: Flow<Int> = context.dataStore.data.map { prefs ->
        UnitsClamp.rest(prefs[restKey] ?: 90)
    }

    /** Empty / blank means "all known home-gear ids". */
    val ownedGear: Flow<Set<String>> = context.dataStore.data.map { prefs ->
        val raw = prefs[gearKey]
        // For example, a stored " a, ,b" becomes {"a","b"}, while a value made only of commas and
        // spaces gives an empty set that ifEmpty also turns into every home-gear id.
        if (raw.isNullOrBlank()) HOME_GEAR.map { it.id }.toSet()
        else raw.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
            .ifEmpty { HOME_GEAR.map { it.id }.toSet() }
    }

    suspend fun setMassUnit(unit: MassUnit) {
        context.dataStore.edit { it[massKey] = unit.name }
    }
    suspend fun setDistanceUnit(unit: DistanceUnit) {
        context.dataStore.edit { it[distanceKey] = unit.name }
    }
    suspend fun setThemeMode(mode: ThemeMode) {
        context.dataStore.edit { it[themeKey] = mode.name }
    }
    suspend fun setRestSeconds(seconds: Int) {
        context.dataStore.edit { it[restKey] = UnitsClamp.rest(seconds) }
    }
    suspend fun setOwnedGear(ids: Set<String>) {
        val value = if (ids.isEmpty()) {
            // An empty selection is stored as all home-gear ids.
            HOME_GEAR.joinToString(",") { it.id }
        } else ids.joinToString(",")
        context.dataStore.edit { it[gearKey] = value }
    }

    /**
     * Apply a backup payload onto the local preferences. Restores unit /
     * theme / rest / dumbbell pair / backup filename / gear fields that are present.
     */
    suspend fun applyFromBackup(obj: JSONObject) {
        // optString yields an empty string for a missing key, which matches no branch, so that
        // setting is left as it is; lowercase names are ignored too.
        obj.optString("massUnit").let {
            when (it) { "KG" -> setMassUnit(MassUnit.KG); "LB" -> setMassUnit(MassUnit.LB) }
        }
        obj.optString("distanceUnit").let {
            when (it) { "KM" -> setDistanceUnit(DistanceUnit.KM); "MI" -> setDistanceUnit(DistanceUnit.MI) }
        }
        obj.optString("themeMode").let {
            when (it) { "LIGHT" -> setThemeMode(ThemeMode.LIGHT); "DARK" -> setThemeMode(ThemeMode.DARK) }
        }
        // The has check keeps a missing field from resetting rest time; the 90 fallback is used
        // only when the key exists but can't be read as an int.
        if (obj.has("restSeconds")) setRestSeconds(obj.optInt("restSeconds", 90))
        if (obj.has("dumbbellPair")) setDumbbellPair(obj.optBoolean("dumbbellPair", false))
        // A missing or blank filename leaves the stored one unchanged.
        obj.optString("backupFilename", "").takeIf { it.isNotBlank() }?.let {
            setBackupFilename(it)
        }
        // Blank entries are dropped, and an array with no usable ids leaves the stored gear
        // untouched instead of writing the all-gear default.
        obj.optJSONArray("ownedGear")?.let { arr ->
            val ids = mutableSetOf<String>()
            for (i in 0 until arr.length()) {
                val v = arr.optString(i); if (v.isNotBlank()) ids += v
            }
            if (ids.isNotEmpty()) setOwnedGear(ids)
        }
    }

    /** Whether dumbbells are used as a pair. */
    private val pairKey = booleanPreferencesKey("dumbbell_pair")
    // No stored value reads as false.
    val dumbbellPair: Flow<Boolean> = context.dataStore.data.map { it[pairKey] ?: false }
    suspend fun setDumbbellPair(pair: Boolean) {
        context.dataStore.edit { it[pairKey] = pair }
    }

    /** Last-used backup filename; falls back to the default name when none is stored. */
    private val backupNameKey = stringPreferencesKey("backup_filename")
    val backupFilename: Flow<String> = context.dataStore.data.map {
        it[backupNameKey] ?: "strength-training-diary.json"
    }
    suspend fun setBackupFilename(name: String) {
        context.dataStore.edit { it[backupNameKey] = name }
    }
}
