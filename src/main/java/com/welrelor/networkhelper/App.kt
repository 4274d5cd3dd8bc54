/*
 * Sets up the application at startup: it stores the instance, records privacy consent for the AMap
 * location SDK, initialises font sizes, schedules the daily import on the IO dispatcher and
 * initialises the environment probe.
 */
package com.welrelor.networkhelper

import com.amap.api.location.AMapLocationClient

import dagger.hilt.android.HiltAndroidApp

import app.fontsize.FontSizeFlows

import app.importer.ImportWorker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.environment.EnvironmentProbe

@HiltAndroidApp
open class App : Hilt_App() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // runCatching catches any exception from the two SDK consent calls, so a failure there
        // does not abort startup.
        runCatching {
            AMapLocationClient.updatePrivacyShow(this, true, true)
            AMapLocationClient.updatePrivacyAgree(this, true)
        }
        FontSizeFlows.init(applicationContext)
        CoroutineScope(Dispatchers.IO).launch {
            ImportWorker.scheduleDailyIfNeeded()
        }
        EnvironmentProbe.ensureInit(applicationContext)
    }

    companion object {
        /** The running application, set first thing in onCreate. */
        lateinit var instance: App
    }
}
