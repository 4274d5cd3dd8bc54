/*
 * Upgrades a version 1 database to version 2; SQLite needs the DEFAULT 1 so that existing rows
 * satisfy NOT NULL.
 */
package app.db2

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Adds the `macLookupPending` column to `ClientRecord`. */
object ClientRecordMacMigration : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE `ClientRecord` ADD COLUMN `macLookupPending` INTEGER NOT NULL DEFAULT 1")
    }
}
