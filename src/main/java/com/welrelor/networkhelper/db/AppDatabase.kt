/*
 * A Room database with two entity tables and two DAOs; get hands out one shared instance, building
 * it under a lock the first time.
 */
package com.welrelor.networkhelper.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.ManagedCellDao
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity

/**
 * The app's local cell-parameter library (schema version 1): the LTE and NR cells imported from
 * files. One instance per process, opened on first use.
 */
@Database(entities = [NrBelveTroEntity::class, LteBelveTroEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cellParamsDao(): CellParamsDao

    abstract fun managedCellDao(): ManagedCellDao

    companion object {
        /** File name of the database in the app's database folder. */
        const val NAME = "cell_params.db"

        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance is built, and
         * the second check inside synchronized stops two threads from both building it. The
         * application context is used so the instance holds no activity.
         */
        fun get(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, NAME)
                    .build().also { instance = it }
            }
    }
}
