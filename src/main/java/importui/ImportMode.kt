package importui

/**
 * The kind of cell-parameter file being imported; it picks the row type, the allowed and required
 * headers, and the table the rows are written to. The ordinal is the import type's index on screen.
 */
enum class ImportMode { NR, LTE }
