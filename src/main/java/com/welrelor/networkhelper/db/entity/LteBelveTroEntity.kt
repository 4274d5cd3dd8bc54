/*
 * Room entity for the LTE table: cellName gets a non-unique index for name lookups, and eci a
 * unique one.
 */
package com.welrelor.networkhelper.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One LTE cell of the local cell-parameter library (table lte_cell_params). An eci that is
 * already stored makes a second insert of the same cell a no-op; an id of 0 lets SQLite assign one.
 */
@Entity(
    tableName = "lte_cell_params",
    indices = [Index(value = ["eci"], unique = true), Index(value = ["cellName"])],
)
/**
 * importedAt's default is read from the clock when the object is built, not when it is inserted;
 * rows read back keep their stored value, since findLte passes it explicitly. Equality includes
 * id, so a fresh object and its stored copy differ.
 */
data class LteBelveTroEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val tac: Int? = null,
    val pci: Int? = null,
    val enodebId: Int? = null,
    val earfcn: Int? = null,
    val cellId: Int? = null,
    val eci: Long? = null,
    val localCellId: Int? = null,
    val cellName: String? = null,
    val sectorId: Int? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val azimuth: Int? = null,
    val siteType: String? = null,
    val antennaHeight: Double? = null,
    val source: String? = null,
    val createdAt: String? = null,
    val importedAt: Long = System.currentTimeMillis(),
)
