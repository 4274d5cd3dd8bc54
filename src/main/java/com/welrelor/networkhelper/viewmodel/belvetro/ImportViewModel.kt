/*
 * Keeps the import screen's state in one StateFlow and the parsed rows in records. loadFile bumps
 * parseGeneration, clears records and parses on the IO dispatcher, then publishes the rows only if
 * no newer load or type switch happened in the meantime. importCells and writeCells capture the
 * current rows and update the state afterwards only while records is still that same list. Rows
 * are typed Any? and are cast to SignalImportEntry for NR or CalleLiaEntry for LTE.
 */
package com.welrelor.networkhelper.viewmodel.belvetro

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db3.LteSiteClient
import app.importer.model.CalleLiaEntry
import app.importer.model.SignalImportEntry
import app.importer.readImportFile
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity
import com.welrelor.networkhelper.network.api.ApiService
import com.welrelor.networkhelper.network.model.LteBatchUpsertReq
import com.welrelor.networkhelper.network.model.NrBatchUpsertReq
import com.welrelor.networkhelper.xposed.logger.Logger
import importui.ImportMode
import importui.ImportUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Drives the cell-parameter import: the chosen type (NR or LTE), the file parsed into rows of that
 * type, and the rows sent to the server's library or written into the local one. A row the local
 * library can't take (an NR row without GCellID) fails the whole write and names its line; cells
 * already stored are skipped.
 */
class ImportViewModel(
    val apiService: ApiService,
    private val localRepository: LteSiteClient,
) : ViewModel() {
    private val _uiState = MutableStateFlow(ImportUiState())
    val uiState: StateFlow<ImportUiState> = _uiState.asStateFlow()

    /**
     * Null before any parse and after a type switch, a new load or a failed parse. It is compared
     * by identity to tell whether a finished send or write still belongs to the current file.
     */
    private var records: List<Any?>? = null

    /** Bumped for each file load and type switch; a parse whose number is no longer current is dropped. */
    private var parseGeneration = 0

    /** The rows of the last file parsed, or null before one was. */
    fun parsedRecords(): List<Any?>? = records

    /** Switches the import type; rows parsed for the other type are dropped. */
    fun selectMode(mode: ImportMode) {
        // Selecting the current type again keeps its parsed rows and state.
        if (mode == _uiState.value.importType) return
        parseGeneration++
        records = null
        // A fresh ImportUiState also drops the file name, the preview and any earlier result.
        _uiState.value = ImportUiState(importType = mode)
    }

    /** Parses the file at [uri] as the selected type. */
    fun loadFile(context: Context, uri: Uri): Job {
        val mode = _uiState.value.importType
        // The generation is taken before the launch, so any later call makes this parse stale. For
        // example, load A gets 3, load B gets 4, and A's result is then dropped.
        val generation = ++parseGeneration
        // The rows of the file before are dropped at once, so a send or write still running for them
        // reports under no other file.
        records = null
        _uiState.value = ImportUiState(importType = mode, fileName = displayName(context, uri), isParsing = true)
        return viewModelScope.launch {
            val parsed = try {
                // Only the parse runs on the IO dispatcher; the state updates after it run back in
                // viewModelScope's main context.
                withContext(Dispatchers.IO) { readImportFile(context, uri, mode) }
            } catch (e: Exception) {
                Logger.report(e, "解析导入文件失败")
                // A stale parse that fails is still logged but leaves the newer file's state
                // alone.
                if (generation != parseGeneration) return@launch
                records = null
                _uiState.update { it.copy(isParsing = false, parseError = e.message ?: e.toString()) }
                return@launch
            }
            if (generation != parseGeneration) return@launch
            records = parsed
            // The preview shows only the first five rows, as text.
            _uiState.update { it.copy(isParsing = false, parsedCount = parsed.size, preview = parsed.take(5).map { row -> row.toString() }) }
        }
    }

    /** Sends the parsed rows to the server's cell-parameter library through [apiService]; as [writeCells], for these rows only. */
    fun importCells(): Job = viewModelScope.launch {
        // With no parsed rows, nothing is sent and the state is left unchanged.
        val rows = records ?: return@launch
        _uiState.update { it.copy(isImporting = true, importSuccess = false, importError = null) }
        try {
            // The type is read right after the rows are taken, with no suspension in between, so
            // it is the type those rows were parsed as.
            when (_uiState.value.importType) {
                ImportMode.NR -> apiService.batchUpsertNrCellParams(NrBatchUpsertReq(rows.map { it as SignalImportEntry }))
                ImportMode.LTE -> apiService.batchUpsertLteCellParams(LteBatchUpsertReq(rows.map { it as CalleLiaEntry }))
            }
            // If the rows were replaced while the request ran, the result is not shown and the
            // newer file's state is left as it is.
            if (records === rows) _uiState.update { it.copy(isImporting = false, importSuccess = true, uploadMessage = "上传工参 ${rows.size} 条") }
        } catch (e: Exception) {
            Logger.report(e, "上传工参失败")
            if (records === rows) _uiState.update { it.copy(isImporting = false, importError = e.message ?: e.toString()) }
        }
    }

    /** Writes the parsed rows into the local cell-parameter library; its outcome shows only while they are the file's rows. */
    fun writeCells(): Job = viewModelScope.launch {
        val rows = records ?: return@launch
        _uiState.update { it.copy(writeSuccess = false, writeError = null, isSaving = true) }
        try {
            // One timestamp is used for the whole batch, so every row written together carries the
            // same importedAt.
            val importedAt = System.currentTimeMillis()
            val written = withContext(Dispatchers.IO) {
                when (_uiState.value.importType) {
                    // The rows are mapped before saveNr is called, so a row without GCellID throws
                    // first and nothing from this batch reaches the repository.
                    ImportMode.NR -> localRepository.saveNr(rows.map { (it as SignalImportEntry).toEntity(importedAt) })
                    ImportMode.LTE -> localRepository.saveLte(rows.map { (it as CalleLiaEntry).toEntity(importedAt) })
                }
            }
            // The count comes from saveNr or saveLte, not from rows.size.
            val message = "写入本地工参 $written 条"
            Logger.log(message)
            if (records === rows) _uiState.update { it.copy(writeSuccess = true, writtenCount = written, isSaving = false, localSaveMessage = message) }
        } catch (e: Exception) {
            Logger.report(e, "写入本地工参失败")
            if (records === rows) _uiState.update { it.copy(writeError = e.message ?: e.toString(), isSaving = false) }
        }
    }

    private fun SignalImportEntry.toEntity(importedAt: Long): NrBelveTroEntity {
        // A blank or whitespace GCellID counts as missing, and the message carries the entry's own
        // line number.
        val id = gcellId?.trim()?.takeIf { it.isNotEmpty() }
            ?: throw IllegalArgumentException("第 $line 行: 缺少 GCellID")
        return NrBelveTroEntity(
            gcellId = id, cellName = cellName, longitude = longitude, latitude = latitude, azimuth = azimuth,
            nrPci = nrPci, nrArfcn = nrArfcn, nrTac = nrTac, siteType = siteType, antennaHeight = antennaHeight,
            source = source, importedAt = importedAt,
        )
    }

    /**
     * LTE rows have no required field here, so each maps straight across with the batch timestamp
     * added.
     */
    private fun CalleLiaEntry.toEntity(importedAt: Long) = LteBelveTroEntity(
        tac = tac, pci = pci, enodebId = enodebId, earfcn = earfcn, cellId = cellId, eci = eci, localCellId = localCellId,
        cellName = cellName, sectorId = sectorId, longitude = longitude, latitude = latitude, azimuth = azimuth,
        siteType = siteType, antennaHeight = antennaHeight, source = source, createdAt = createdAt, importedAt = importedAt,
    )

    /**
     * Uses the provider's display name when it returns one; otherwise falls back to the URI's last
     * path segment, or an empty string when that is null too.
     */
    private fun displayName(context: Context, uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        } ?: uri.lastPathSegment.orEmpty()
}
