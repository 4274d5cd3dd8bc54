package com.welrelor.networkhelper.db.entity

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.welrelor.networkhelper.db.double
import com.welrelor.networkhelper.db.long
import com.welrelor.networkhelper.db.text
import app.db2.EntityInserter

/**
 * [ManagedCellDao] on the cell-parameter library ([com.welrelor.networkhelper.db.AppDatabase]): LTE
 * cells are keyed by eci, NR cells by gcellId. [put] replaces a stored cell with the same key;
 * [list] searches names and cell ids, LTE before NR, each ordered by name.
 */
class ManagedCellDao_Impl(private val __db: RoomDatabase) : ManagedCellDao {
    private val lteInserter = EntityInserter(2)
    private val nrInserter = EntityInserter(3)

    override suspend fun match(rat: String, cid: Int?, lac: Int?, pci: Int?): ManagedCell? = performSuspending(__db, true, false) { c ->
        if (rat == "LTE") {
            query(c, "SELECT * FROM lte_cell_params WHERE (? IS NULL OR eci = ?) AND (? IS NULL OR tac = ?) AND (? IS NULL OR pci = ?) ORDER BY id LIMIT 1", cid, cid, lac, lac, pci, pci)
        } else {
            query(c, "SELECT * FROM nr_cell_params WHERE (? IS NULL OR gcellId = ?) AND (? IS NULL OR nrTac = ?) AND (? IS NULL OR nrPci = ?) ORDER BY id LIMIT 1", cid, cid?.toString(), lac, lac, pci, pci)
        }.firstOrNull()
    }

    override suspend fun find(rat: String, ci: String): ManagedCell? = performSuspending(__db, true, false) { c ->
        if (rat == "LTE") {
            ci.toLongOrNull()?.let { query(c, "SELECT * FROM lte_cell_params WHERE eci = ?", it).firstOrNull() }
        } else {
            query(c, "SELECT * FROM nr_cell_params WHERE gcellId = ?", ci).firstOrNull()
        }
    }

    override suspend fun delete(rat: String, ci: String) = performSuspending(__db, false, true) { c ->
        deleteKey(c, rat, ci)
    }

    override suspend fun list(query: String, limit: Int, offset: Int): List<ManagedCell> = performSuspending(__db, true, false) { c ->
        val like = "%$query%"
        (query(c, "SELECT * FROM lte_cell_params WHERE cellName LIKE ? OR CAST(eci AS TEXT) LIKE ? ORDER BY cellName, id", like, like) +
            query(c, "SELECT * FROM nr_cell_params WHERE cellName LIKE ? OR gcellId LIKE ? ORDER BY cellName, id", like, like))
            .drop(offset).take(limit)
    }

    override suspend fun count(): Int = performSuspending(__db, true, false) { c ->
        c.prepare("SELECT (SELECT COUNT(*) FROM lte_cell_params) + (SELECT COUNT(*) FROM nr_cell_params)").use { if (it.step()) it.getLong(0).toInt() else 0 }
    }

    override suspend fun put(data: List<ManagedCell>) = performSuspending(__db, false, true) { c ->
        data.forEach { cell ->
            deleteKey(c, cell.rat, cell.ci)
            if (cell.rat == "LTE") lteInserter.insert(c, cell.lte()) else nrInserter.insert(c, cell.nr())
        }
    }

    private fun deleteKey(c: SQLiteConnection, rat: String, ci: String) {
        val sql = if (rat == "LTE") "DELETE FROM lte_cell_params WHERE eci = ?" else "DELETE FROM nr_cell_params WHERE gcellId = ?"
        c.prepare(sql).use { s ->
            if (rat == "LTE") s.bindLong(1, ci.toLongOrNull() ?: return) else s.bindText(1, ci)
            s.step()
        }
    }

    /** Rows of either table as managed cells; the table is told apart by its gcellId column. */
    private fun query(c: SQLiteConnection, sql: String, vararg args: Any?): List<ManagedCell> = c.prepare(sql).use { s ->
        args.forEachIndexed { i, arg ->
            when (arg) {
                null -> s.bindNull(i + 1)
                is Number -> s.bindLong(i + 1, arg.toLong())
                else -> s.bindText(i + 1, arg.toString())
            }
        }
        val nr = s.getColumnNames().contains("gcellId")
        buildList {
            while (s.step()) add(
                ManagedCell(
                    rat = if (nr) "NR" else "LTE",
                    ci = if (nr) s.getText(getColumnIndexOrThrow(s, "gcellId")) else s.long("eci").toString(),
                    name = s.text("cellName").orEmpty(),
                    latitude = s.double("latitude"),
                    longitude = s.double("longitude"),
                    azimuth = s.long("azimuth")?.toInt(),
                    tac = s.long(if (nr) "nrTac" else "tac")?.toInt(),
                    arfcn = s.long(if (nr) "nrArfcn" else "earfcn")?.toInt(),
                    pci = s.long(if (nr) "nrPci" else "pci")?.toInt(),
                    enodebId = if (nr) null else s.long("enodebId")?.toInt(),
                    cellId = if (nr) null else s.long("cellId")?.toInt(),
                    sectorId = if (nr) null else s.long("sectorId")?.toInt(),
                    siteType = s.text("siteType"),
                    antennaHeight = s.double("antennaHeight"),
                    source = s.text("source"),
                    updatedAt = s.long("importedAt") ?: 0L,
                )
            )
        }
    }
}
