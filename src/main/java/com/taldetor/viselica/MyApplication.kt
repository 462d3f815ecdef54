/*
 * Sets up the process at launch: starts Koin with the app modules, loads preferences, initializes
 * analytics, sends Timber logs to Crashlytics and clears outdated statistics.
 */
package com.taldetor.viselica

import android.app.Application
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taldetor.viselica.di.AppModules
import com.taldetor.viselica.util.Analytics
import com.taldetor.viselica.util.AppPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class MyApplication : Application() {

    private fun resetOldSettings() {
        // Any stored version other than -1 clears the statistics and then stores -1.
        if (AppPreferences.statisticVersion != -1) {
            val appPreferences = AppPreferences(this)
            appPreferences.clearStatistics()
            appPreferences.saveStatisticVersion(-1)
        }
    }

    private fun initLibraries() {
        Analytics.init(this)
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@MyApplication)
            modules(AppModules.getModules())
        }

        AppPreferences(this).loadSettings()
        initLibraries()

        Timber.plant(CrashlyticsTree())

        // This runs last, after Koin has started and the settings have been loaded.
        resetOldSettings()
    }

    private class CrashlyticsTree : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Verbose and debug logs are dropped; every other priority is recorded.
            if (priority == Log.VERBOSE || priority == Log.DEBUG) {
                return
            }

            // Without a throwable, the message is wrapped in a new Exception; the tag is ignored.
            FirebaseCrashlytics.getInstance().recordException(t ?: Exception(message))
        }
    }
}
