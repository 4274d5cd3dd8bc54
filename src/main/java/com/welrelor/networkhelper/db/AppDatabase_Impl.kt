/*
 * Room's concrete database: each DAO accessor returns one DAO per database, created on first call.
 * The invalidation tracker watches both cell tables so observers hear of writes. Schema creation
 * and opening are left to AppDatabaseOpenDelegate, which calls back through
 * initInvalidationTracker.
 */
package com.welrelor.networkhelper.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.db2.AppDatabaseOpenDelegate
import com.welrelor.networkhelper.db.entity.ManagedCellDao
import com.welrelor.networkhelper.db.entity.ManagedCellDao_Impl
import kotlin.reflect.KClass

/**
 * Room's implementation of [AppDatabase]; the schema lives in [AppDatabaseOpenDelegate] (variant 1).
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still share one DAO.
     */
    private val _cellParamsDao: Lazy<CellParamsDao> = lazy { CellParamsDao_Impl(this) }
    private val _managedCellDao: Lazy<ManagedCellDao> = lazy { ManagedCellDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = AppDatabaseOpenDelegate(this)

    /**
     * Both table names must be listed here; a table left out would not notify its observers of
     * changes.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "nr_cell_params", "lte_cell_params")

    override fun clearAllTables() {
        super.performClear(false, "nr_cell_params", "lte_cell_params")
    }

    /**
     * Neither DAO needs type converters, hence an empty list for each.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(CellParamsDao::class to emptyList(), ManagedCellDao::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    override fun cellParamsDao(): CellParamsDao = _cellParamsDao.value

    override fun managedCellDao(): ManagedCellDao = _managedCellDao.value

    /** Lets the open delegate, which is not a subclass, start the invalidation tracker. */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
