/*
 * Room database for drive points, sessions and stations, reached through its single DAO. get
 * builds one instance per process on first use, using double-checked locking.
 */
package com.welrelor.networkhelper.util.map

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/** The app's drive-test recordings (file drive_test.db, schema 1). One instance per process. */
@Database(entities = [DrivePointEntity::class, DriveSessionEntity::class, DriveStationEntity::class], version = 1, exportSchema = false)
abstract class DriveDatabase : RoomDatabase() {
    abstract fun drivePointDao(): DrivePointDao

    companion object {
        const val NAME = "drive_test.db"

        @Volatile
        private var instance: DriveDatabase? = null

        fun get(context: Context): DriveDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building a database. applicationContext keeps the instance from holding on
                // to an activity.
                instance ?: Room.databaseBuilder(context.applicationContext, DriveDatabase::class.java, NAME)
                    .build().also { instance = it }
            }
    }
}
