package com.welrelor.networkhelper.network.model

import app.importer.model.SignalImportEntry

/** Body of the NR cell-parameter batch upsert: the rows parsed from an import file. */
data class NrBatchUpsertReq(val rows: List<SignalImportEntry>)
