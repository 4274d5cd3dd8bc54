package com.welrelor.networkhelper.db.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One NR cell of the local cell-parameter library (table nr_cell_params). gcellId is required and
 * unique, so a cell imported twice keeps its first row; an id of 0 lets SQLite assign one.
 */
@Entity(
    tableName = "nr_cell_params",
    indices = [Index(value = ["gcellId"], unique = true), Index(value = ["cellName"])],
)
data class NrBelveTroEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val gcellId: String,
    val cellName: String? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val azimuth: Int? = null,
    val nrPci: Int? = null,
    val nrArfcn: Int? = null,
    val nrTac: Int? = null,
    val siteType: String? = null,
    val antennaHeight: Double? = null,
    val source: String? = null,
    val importedAt: Long = System.currentTimeMillis(),
)
