package importui

/**
 * What the cell-parameter import screen shows: the chosen type and file, the rows parsed from it
 * (a few as preview lines), and how parsing and writing went.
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
)
