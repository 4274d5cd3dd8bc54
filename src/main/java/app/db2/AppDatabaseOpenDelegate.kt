/*
 * Implements Room's open-time callbacks for two separate databases, and the constructor used picks
 * one of two schemas. One schema holds two cell-parameter tables at version 1. The other holds
 * ClientRecord and TrafficRecord at version 2. Each constructor sets variant and database
 * together, and every callback branches on variant, so the casts in onOpen match the stored
 * database. Room calls createAllTables on a fresh file, runs the migrate hooks around an upgrade,
 * compares on-disk tables with the expected ones in onValidateSchema, and calls onOpen once the
 * schema is in place.
 */
package app.db2

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.welrelor.networkhelper.db.AppDatabase_Impl
import java.util.Arrays

class AppDatabaseOpenDelegate : RoomOpenDelegate {

    /**
     * 1 selects the cell-parameter schema and 0 selects the ClientRecord/TrafficRecord schema;
     * every method sends any value other than 1 to its else branch.
     */
    private val variant: Int
    /**
     * Held so onOpen can cast it back to the generated implementation that matches variant; the
     * paired assignments in the constructors keep that cast from failing.
     */
    private val database: RoomDatabase

    /**
     * Schema version 2. The first hash is the identity hash that createAllTables writes into
     * room_master_table for this variant, so the two must be changed together whenever the tables
     * change.
     */
    constructor(impl: be.prilalio.vpnhotspot.room.AppDatabase_Impl) : super(2, "92a6c0406ed7265dbd98eb3c24095651", "1fc8b87d54dce9e6c62f2b46a2bf95cd") {
        variant = 0
        database = impl
    }

    /**
     * Schema version 1 for the cell-parameter tables, with the same pairing rule: the first hash
     * must equal the one inserted in createAllTables.
     */
    constructor(impl: AppDatabase_Impl) : super(1, "5b6899c402290fe70614d219ccb65e3c", "6deaf4efa12530c62771fba81b760fe3") {
        variant = 1
        database = impl
    }

    /**
     * Room calls this only when it creates a new database; IF NOT EXISTS keeps each statement from
     * failing if a table or index is already there.
     */
    override   fun createAllTables(connection: SQLiteConnection) {
        when (variant) {
            1 -> {
                // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows; besides id,
                // only gcellId and importedAt are required.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `nr_cell_params` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `gcellId` TEXT NOT NULL, `cellName` TEXT, `longitude` REAL, `latitude` REAL, `azimuth` INTEGER, `nrPci` INTEGER, `nrArfcn` INTEGER, `nrTac` INTEGER, `siteType` TEXT, `antennaHeight` REAL, `source` TEXT, `importedAt` INTEGER NOT NULL)")
                // Unique, so inserting a second row with an existing gcellId violates the
                // constraint instead of adding a duplicate.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_nr_cell_params_gcellId` ON `nr_cell_params` (`gcellId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_nr_cell_params_cellName` ON `nr_cell_params` (`cellName`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `lte_cell_params` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tac` INTEGER, `pci` INTEGER, `enodebId` INTEGER, `earfcn` INTEGER, `cellId` INTEGER, `eci` INTEGER, `localCellId` INTEGER, `cellName` TEXT, `sectorId` INTEGER, `longitude` REAL, `latitude` REAL, `azimuth` INTEGER, `siteType` TEXT, `antennaHeight` REAL, `source` TEXT, `createdAt` TEXT, `importedAt` INTEGER NOT NULL)")
                // eci is nullable, and SQLite treats NULLs as distinct in a unique index, so many
                // rows may lack eci while non-null values stay unique.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_lte_cell_params_eci` ON `lte_cell_params` (`eci`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_lte_cell_params_cellName` ON `lte_cell_params` (`cellName`)")
                // Room's bookkeeping table: the row with id 42 holds the identity hash that Room
                // checks on later opens, and INSERT OR REPLACE overwrites that row instead of
                // failing.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b6899c402290fe70614d219ccb65e3c')")
            }

            else -> {
                // mac is both the primary key and NOT NULL, and nickname is stored as a BLOB.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ClientRecord` (`mac` INTEGER NOT NULL, `nickname` BLOB NOT NULL, `blocked` INTEGER NOT NULL, `macLookupPending` INTEGER NOT NULL, PRIMARY KEY(`mac`))")
                // Each row can point at an earlier row through previousId. ON DELETE CASCADE
                // removes a row whose predecessor is deleted, and this repeats down the chain, but
                // only while foreign keys are enabled (see onOpen).
                connection.execSQL("CREATE TABLE IF NOT EXISTS `TrafficRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `mac` INTEGER NOT NULL, `ip` BLOB NOT NULL, `upstream` TEXT, `downstream` TEXT NOT NULL, `sentPackets` INTEGER NOT NULL, `sentBytes` INTEGER NOT NULL, `receivedPackets` INTEGER NOT NULL, `receivedBytes` INTEGER NOT NULL, `previousId` INTEGER, FOREIGN KEY(`previousId`) REFERENCES `TrafficRecord`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE )")
                // Unique on previousId, so a row can be the predecessor of at most one other row;
                // rows whose previousId is NULL are not limited by it.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_TrafficRecord_previousId` ON `TrafficRecord` (`previousId`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '92a6c0406ed7265dbd98eb3c24095651')")
            }
        }
    }

    /**
     * Removes only the data tables and leaves room_master_table in place; Room uses this when it
     * discards the schema instead of migrating it.
     */
    override   fun dropAllTables(connection: SQLiteConnection) {
        when (variant) {
            1 -> {

                connection.execSQL("DROP TABLE IF EXISTS `nr_cell_params`")
                connection.execSQL("DROP TABLE IF EXISTS `lte_cell_params`")
            }

            else -> {

                connection.execSQL("DROP TABLE IF EXISTS `ClientRecord`")
                connection.execSQL("DROP TABLE IF EXISTS `TrafficRecord`")
            }
        }
    }

    /**
     * Both branches are empty, so after creation nothing runs beyond what createAllTables already
     * did.
     */
    override   fun onCreate(connection: SQLiteConnection) {
        when (variant) {
            1 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Only the else branch enables foreign keys, because only its schema declares one; both
     * branches then pass the connection to the matching implementation.
     */
    override   fun onOpen(connection: SQLiteConnection) {
        when (variant) {
            1 -> {
                (database as AppDatabase_Impl).initInvalidationTracker(connection)
            }

            else -> {
                connection.execSQL("PRAGMA foreign_keys = ON")
                (database as be.prilalio.vpnhotspot.room.AppDatabase_Impl).initInvalidationTracker(connection)
            }
        }
    }

    /**
     * Runs before migration SQL; in both branches it removes Room's full-text sync triggers, if
     * there are any.
     */
    override   fun onPreMigrate(connection: SQLiteConnection) {
        when (variant) {
            1 -> {
                dropFtsSyncTriggers(connection)
            }

            else -> {
                dropFtsSyncTriggers(connection)
            }
        }
    }

    override   fun onPostMigrate(connection: SQLiteConnection) {
        when (variant) {
            1 -> {
            }

            else -> {
            }
        }
    }

    /**
     * Builds the expected TableInfo for each table and reads the actual one with TableInfo.read.
     * It returns a failing result at the first table that differs, with a message listing the
     * expected and found descriptions. Tables are checked in a fixed order, so a mismatch in a
     * later table is reported only once the earlier ones match.
     */
    override   fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        return when (variant) {
            1 -> {
                // Capacity 13 equals the number of columns put below. Each entry must agree with
                // the CREATE TABLE text in createAllTables, or validation fails.
                val _columnsNr_cell_params = HashMap<String, TableInfo.Column>(13 /* capacity */).apply {
                    // primaryKeyPosition 1 marks the single primary-key column; 0 means the column
                    // is not part of the key.
                    put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
                    put("gcellId", TableInfo.Column(name = "gcellId", type = "TEXT", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("cellName", TableInfo.Column(name = "cellName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("longitude", TableInfo.Column(name = "longitude", type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("latitude", TableInfo.Column(name = "latitude", type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("azimuth", TableInfo.Column(name = "azimuth", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("nrPci", TableInfo.Column(name = "nrPci", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("nrArfcn", TableInfo.Column(name = "nrArfcn", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("nrTac", TableInfo.Column(name = "nrTac", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("siteType", TableInfo.Column(name = "siteType", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("antennaHeight", TableInfo.Column(name = "antennaHeight", type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("source", TableInfo.Column(name = "source", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("importedAt", TableInfo.Column(name = "importedAt", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                }
                // Empty, so the table on disk must also declare no foreign keys.
                val _foreignKeysNr_cell_params = HashSet<TableInfo.ForeignKey>(0)
                val _indicesNr_cell_params = HashSet<TableInfo.Index>(2)
                // Index names, uniqueness and columns must match the indices created in
                // createAllTables.
                _indicesNr_cell_params.add(TableInfo.Index(name = "index_nr_cell_params_gcellId", unique = true, columns = Arrays.asList("gcellId"), orders = Arrays.asList("ASC")))
                _indicesNr_cell_params.add(TableInfo.Index(name = "index_nr_cell_params_cellName", unique = false, columns = Arrays.asList("cellName"), orders = Arrays.asList("ASC")))
                val _infoNr_cell_params = TableInfo(name = "nr_cell_params", columns = _columnsNr_cell_params, foreignKeys = _foreignKeysNr_cell_params, indices = _indicesNr_cell_params)
                val _existingNr_cell_params = TableInfo.read(connection, "nr_cell_params")
                // Any difference, such as a missing column or index, returns here, and
                // lte_cell_params is not checked.
                if (_infoNr_cell_params != _existingNr_cell_params) {
                    return ValidationResult(false, "nr_cell_params(com.welrelor.networkhelper.db.entity.NrBelveTroEntity).\n" + " Expected:\n" + _infoNr_cell_params + "\n" + " Found:\n" + _existingNr_cell_params)
                }
                // Capacity 18 equals the number of columns put below.
                val _columnsLte_cell_params = HashMap<String, TableInfo.Column>(18 /* capacity */).apply {
                    put("id", TableInfo.Column(name = "id", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
                    put("tac", TableInfo.Column(name = "tac", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("pci", TableInfo.Column(name = "pci", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("enodebId", TableInfo.Column(name = "enodebId", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("earfcn", TableInfo.Column(name = "earfcn", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("cellId", TableInfo.Column(name = "cellId", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("eci", TableInfo.Column(name = "eci", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("localCellId", TableInfo.Column(name = "localCellId", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("cellName", TableInfo.Column(name = "cellName", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("sectorId", TableInfo.Column(name = "sectorId", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("longitude", TableInfo.Column(name = "longitude", type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("latitude", TableInfo.Column(name = "latitude", type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("azimuth", TableInfo.Column(name = "azimuth", type = "INTEGER", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("siteType", TableInfo.Column(name = "siteType", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("antennaHeight", TableInfo.Column(name = "antennaHeight", type = "REAL", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("source", TableInfo.Column(name = "source", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("createdAt", TableInfo.Column(name = "createdAt", type = "TEXT", notNull = false, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("importedAt", TableInfo.Column(name = "importedAt", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                }
                val _foreignKeysLte_cell_params = HashSet<TableInfo.ForeignKey>(0)
                val _indicesLte_cell_params = HashSet<TableInfo.Index>(2)
                _indicesLte_cell_params.add(TableInfo.Index(name = "index_lte_cell_params_eci", unique = true, columns = Arrays.asList("eci"), orders = Arrays.asList("ASC")))
                _indicesLte_cell_params.add(TableInfo.Index(name = "index_lte_cell_params_cellName", unique = false, columns = Arrays.asList("cellName"), orders = Arrays.asList("ASC")))
                val _infoLte_cell_params = TableInfo(name = "lte_cell_params", columns = _columnsLte_cell_params, foreignKeys = _foreignKeysLte_cell_params, indices = _indicesLte_cell_params)
                val _existingLte_cell_params = TableInfo.read(connection, "lte_cell_params")
                if (_infoLte_cell_params != _existingLte_cell_params) {
                    return ValidationResult(false, "lte_cell_params(com.welrelor.networkhelper.db.entity.LteBelveTroEntity).\n" + " Expected:\n" + _infoLte_cell_params + "\n" + " Found:\n" + _existingLte_cell_params)
                }
                // Reached only when both cell-parameter tables match.
                ValidationResult(true, null)
            }

            else -> {
                // Insertion-ordered maps and sets are used here; map and set equality ignores
                // order, so the order of entries does not affect the comparison.
                val _columnsClientRecord = LinkedHashMap<String, TableInfo.Column>().apply {
                    put("mac", TableInfo.Column(name = "mac", type = "INTEGER", notNull = true, primaryKeyPosition = 1, defaultValue = null, createdFrom = 1))
                    put("nickname", TableInfo.Column(name = "nickname", type = "BLOB", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("blocked", TableInfo.Column(name = "blocked", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    put("macLookupPending", TableInfo.Column(name = "macLookupPending", type = "INTEGER", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                }
                // Both are empty because ClientRecord declares no foreign keys and no indices.
                val _foreignKeysClientRecord = LinkedHashSet<TableInfo.ForeignKey>()
                val _indicesClientRecord = LinkedHashSet<TableInfo.Index>()
                val _infoClientRecord = TableInfo(name = "ClientRecord", columns = _columnsClientRecord, foreignKeys = _foreignKeysClientRecord, indices = _indicesClientRecord)
                val _existingClientRecord = TableInfo.read(connection, "ClientRecord")
                // A ClientRecord table without macLookupPending, as in a version 1 file, fails
                // this check.
                if (_infoClientRecord != _existingClientRecord) {
                    return ValidationResult(false, "ClientRecord(be.prilalio.vpnhotspot.room.ClientRecord).\n" + " Expected:\n" + _infoClientRecord + "\n" + " Found:\n" + _existingClientRecord)
                }
                val _columnsTrafficRecord = LinkedHashMap<String, TableInfo.Column>().apply {
                    // notNull is false because the CREATE TABLE declares id as INTEGER PRIMARY KEY
                    // AUTOINCREMENT without NOT NULL; setting it to true here would fail against
                    // the tables created above.
                    put("id", TableInfo.Column(name = "id",
                            type = "INTEGER",
                            notNull = false,
                            primaryKeyPosition = 1,
                            defaultValue = null,
                            createdFrom = 1))
                    put("timestamp", TableInfo.Column(name = "timestamp",
                            type = "INTEGER",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("mac", TableInfo.Column(name = "mac",
                            type = "INTEGER",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("ip", TableInfo.Column(name = "ip", type = "BLOB", notNull = true, primaryKeyPosition = 0, defaultValue = null, createdFrom = 1))
                    // upstream is the only nullable text column, matching its declaration without
                    // NOT NULL.
                    put("upstream", TableInfo.Column(name = "upstream",
                            type = "TEXT",
                            notNull = false,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("downstream", TableInfo.Column(name = "downstream",
                            type = "TEXT",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("sentPackets", TableInfo.Column(name = "sentPackets",
                            type = "INTEGER",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("sentBytes", TableInfo.Column(name = "sentBytes",
                            type = "INTEGER",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("receivedPackets", TableInfo.Column(name = "receivedPackets",
                            type = "INTEGER",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    put("receivedBytes", TableInfo.Column(name = "receivedBytes",
                            type = "INTEGER",
                            notNull = true,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                    // Nullable, so the first row of a chain can have no predecessor.
                    put("previousId", TableInfo.Column(name = "previousId",
                            type = "INTEGER",
                            notNull = false,
                            primaryKeyPosition = 0,
                            defaultValue = null,
                            createdFrom = 1))
                }
                // Mirrors the self-referencing clause in createAllTables, including CASCADE on
                // delete and RESTRICT on update.
                val _foreignKeysTrafficRecord = LinkedHashSet<TableInfo.ForeignKey>().apply {
                    add(TableInfo.ForeignKey(referenceTable = "TrafficRecord",
                            onDelete = "CASCADE",
                            onUpdate = "RESTRICT",
                            columnNames = listOf("previousId"),
                            referenceColumnNames = listOf("id")))
                }
                // Must match the unique index on previousId created in createAllTables.
                val _indicesTrafficRecord = LinkedHashSet<TableInfo.Index>().apply {
                    add(TableInfo.Index(name = "index_TrafficRecord_previousId",
                            unique = true,
                            columns = listOf("previousId"),
                            orders = listOf("ASC")))
                }
                val _infoTrafficRecord = TableInfo(name = "TrafficRecord",
                    columns = _columnsTrafficRecord,
                    foreignKeys = _foreignKeysTrafficRecord,
                    indices = _indicesTrafficRecord)
                val _existingTrafficRecord = TableInfo.read(connection, "TrafficRecord")
                if (_infoTrafficRecord != _existingTrafficRecord) {
                    return ValidationResult(false,
                        "TrafficRecord(be.prilalio.vpnhotspot.room.TrafficRecord).\n" + " Expected:\n" + _infoTrafficRecord + "\n" + " Found:\n" + _existingTrafficRecord)
                }
                // Reached only when both ClientRecord and TrafficRecord match.
                ValidationResult(true, null)
            }
        }
    }
}
