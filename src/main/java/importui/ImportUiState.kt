/*
 * Holds the import screen's state as one immutable value, so each change is a copy. Parsing,
 * uploading and local writing keep separate flags and messages, and a few read-only properties
 * expose some fields under second names.
 */
package importui

/**
 * What the cell-parameter import screen shows: the chosen type and file, the rows parsed from it
 * (a few as preview lines), and how parsing, sending and writing went, with what they report.
 */
data class ImportUiState(
    val importType: ImportMode = ImportMode.NR,
    val fileName: String? = null,
    val isParsing: Boolean = false,
    val parsedCount: Int = 0,
    val preview: List<String> = emptyList(),
    val parseError: String? = null,
    val isImporting: Boolean = false,
    val importSuccess: Boolean = false,
    val importError: String? = null,
    val writeSuccess: Boolean = false,
    val writtenCount: Int = 0,
    val writeError: String? = null,
    val isSaving: Boolean = false,
    val uploadMessage: String? = null,
    val localSaveMessage: String? = null,
) {
    /** The names the upload parts of `app/callelia/ImportCellContent.kt` read for the fields above. */
    val selectedFileName: String? get() = fileName
    /**
     * These read the primary fields and hold no state of their own, so setting isImporting is what
     * changes isUploading.
     */
    val isUploading: Boolean get() = isImporting
    val uploadError: String? get() = importError
    val localSaveError: String? get() = writeError
}
