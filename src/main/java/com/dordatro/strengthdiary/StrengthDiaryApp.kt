/*
 * Creates the process-wide database and both repositories once in onCreate, so screens can reach
 * them through the application object, and starts seeding the diary in the background.
 */
package com.dordatro.strengthdiary

import android.app.Application
import com.dordatro.strengthdiary.data.db.AppDatabase
import com.dordatro.strengthdiary.data.repo.DiaryRepository
import com.dordatro.strengthdiary.data.repo.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class StrengthDiaryApp : Application() {

    lateinit var database: AppDatabase
        private set

    lateinit var diaryRepository: DiaryRepository
        private set

    lateinit var settingsRepository: SettingsRepository
        private set

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        // Must be assigned before the diary repository is built, because that repository takes
        // this database.
        database = AppDatabase.get(this)
        diaryRepository = DiaryRepository(database)
        settingsRepository = SettingsRepository(this)
        // Runs on the IO scope without blocking startup, and the SupervisorJob keeps a failure
        // here from cancelling other launches in the scope.
        appScope.launch { diaryRepository.ensureSeeded() }
    }
}
