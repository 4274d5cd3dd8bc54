package com.welrelor.networkhelper.network.model

import app.importer.model.CalleLiaEntry

/** Body of the LTE cell-parameter batch upsert: the rows parsed from an import file. */
data class LteBatchUpsertReq(val rows: List<CalleLiaEntry>)
