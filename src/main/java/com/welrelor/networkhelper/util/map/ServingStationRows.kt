/*
 * Turns site query responses into flat lists of station rows for the map. The LTE lookup response
 * copies each item field by field into an LteBelveTro. The LTE and NR site responses put the
 * optional anchor first, then the data rows. distinct() then drops any row equal to an earlier
 * one, so an anchor repeated in data stays in front. The call-form wrapper exposes the NR
 * conversion under its own JVM name.
 */
package com.welrelor.networkhelper.util.map

import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.map.LteSiteQueryResp
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import com.welrelor.networkhelper.network.model.NrSiteQueryResp

/**
 * Keeps the order of data; an empty data list gives an empty list.
 */
internal fun LteQuariLorResp.stationRows(): List<LteBelveTro> = data.map { item ->
    LteBelveTro(
        item.id, item.tac, item.pci, item.enodeb_id, item.earfcn,
        item.cell_id, item.eci, cell_name = item.cell_name, sector_id = item.sector_id,
        longitude = item.longitude, latitude = item.latitude, azimuth = item.azimuth, site_type = item.site_type,
        antenna_height = item.antenna_height, source = item.source
    )
}

internal fun LteSiteQueryResp.stationRows(): List<LteBelveTro> = buildList {
    anchor?.let(::add)
    data.forEach(::add)
}.distinct()

internal fun NrSiteQueryResp.stationRows(): List<NrBelveTroItem> = buildList {
    // Unlike the LTE case, the anchor is not added as it stands but rebuilt field by field as an
    // NrBelveTroItem before going first.
    anchor?.let { anchor ->
        add(
            NrBelveTroItem(
                anchor.id, anchor.gcell_id, anchor.cell_name, anchor.longitude, anchor.latitude,
                anchor.azimuth, anchor.nr_pci, anchor.nr_arfcn, anchor.nr_tac,
                anchor.site_type, source = anchor.source
            )
        )
    }
    data.forEach(::add)
}.distinct()

/** [NrSiteQueryResp.stationRows] in call form. */
@JvmName("stationRowsOf")
internal fun stationRows(resp: NrSiteQueryResp): List<NrBelveTroItem> = resp.stationRows()
