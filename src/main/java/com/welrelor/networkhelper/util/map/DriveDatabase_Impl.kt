/*
 * Concrete Room database behind DriveDatabase. Every schema step reads from TABLES, so creating,
 * dropping, clearing and invalidation tracking all cover the same three table names. The open
 * delegate creates the tables plus Room's master table holding the identity hash, and starts the
 * invalidation tracker when the database opens. When validating, it compares each live table's
 * column set with the columns parsed out of its own CREATE statement. The DAO is built lazily on
 * first request and shared after that.
 */
package com.welrelor.networkhelper.util.map

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/** Room's implementation of [DriveDatabase], with its schema. */
class DriveDatabase_Impl : DriveDatabase() {
    /**
     * lazy makes every drivePointDao call return the same DAO, built on the first call.
     */
    private val _drivePointDao: Lazy<DrivePointDao> = lazy { DrivePointDao_Impl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate = OpenDelegate()

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES.keys.toTypedArray())

    override fun clearAllTables() {
        super.performClear(false, *TABLES.keys.toTypedArray())
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(DrivePointDao::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = emptyList()

    override fun drivePointDao(): DrivePointDao = _drivePointDao.value

    /** Creates the tables; on open, checks each table still has exactly the expected columns. */
    private inner class OpenDelegate : RoomOpenDelegate(1, IDENTITY_HASH, "e2b23c1d64bd13be80254858015a5490") {
        override fun createAllTables(connection: SQLiteConnection) {
            TABLES.values.forEach { connection.execSQL(it) }
            connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // The fixed row id together with INSERT OR REPLACE keeps exactly one identity row.
            connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
        }

        override fun dropAllTables(connection: SQLiteConnection) {
            // Table names come only from the TABLES keys.
            TABLES.keys.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
        }

        override fun onCreate(connection: SQLiteConnection) {}

        override fun onOpen(connection: SQLiteConnection) {
            internalInitInvalidationTracker(connection)
        }

        override fun onPreMigrate(connection: SQLiteConnection) {}

        override fun onPostMigrate(connection: SQLiteConnection) {}

        override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
            for ((table, create) in TABLES) {
                // The regex takes each backtick-quoted name followed by a space and an upper-case
                // type word. Column definitions match, while the table name and the PRIMARY KEY
                // names, which are followed by a bracket or a comma, do not. For drive_sessions
                // the result is sessionId, cityName and distanceMeters.
                val expected = Regex("`(\\w+)` [A-Z]+").findAll(create).map { it.groupValues[1] }.toSet()
                val found = TableInfo.read(connection, table).columns.keys
                // Column names are compared as sets, so their order does not matter. Any added or
                // missing column fails validation, and the message lists both sets.
                if (found != expected) return ValidationResult(false, "$table: expected columns $expected, found $found")
            }
            return ValidationResult(true, null)
        }
    }

    private companion object {
        const val IDENTITY_HASH = "1ed38314ea59029fe3ec3cda96494b84"

        /**
         * linkedMapOf keeps insertion order, so tables are created, dropped and listed in the
         * order written here.
         */
        val TABLES = linkedMapOf(
            "drive_points" to "CREATE TABLE IF NOT EXISTS `drive_points` (`sessionId` TEXT NOT NULL, `ts` INTEGER NOT NULL, `simSlot` INTEGER NOT NULL, `lat` REAL, `lng` REAL, `rsrpDbm` INTEGER, `isHandover` INTEGER NOT NULL, `cellKey` TEXT NOT NULL, `snapshotJson` TEXT NOT NULL, `estimated` INTEGER NOT NULL, `accuracyMeters` REAL, `segmentStart` INTEGER NOT NULL, `rawLat` REAL, `rawLng` REAL, `rawCoordType` TEXT, `positionSource` TEXT NOT NULL, PRIMARY KEY(`sessionId`, `ts`, `simSlot`))",
            "drive_sessions" to "CREATE TABLE IF NOT EXISTS `drive_sessions` (`sessionId` TEXT NOT NULL, `cityName` TEXT NOT NULL, `distanceMeters` REAL NOT NULL, PRIMARY KEY(`sessionId`))",
            "drive_stations" to "CREATE TABLE IF NOT EXISTS `drive_stations` (`sessionId` TEXT NOT NULL, `simSlot` INTEGER NOT NULL, `cellKey` TEXT NOT NULL, `ts` INTEGER NOT NULL, `userLat` REAL NOT NULL, `userLng` REAL NOT NULL, `snapshotJson` TEXT NOT NULL, PRIMARY KEY(`sessionId`, `simSlot`, `cellKey`))",
        )
    }
}
