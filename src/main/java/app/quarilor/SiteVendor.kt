package app.quarilor

/**
 * The equipment vendor of a follow record's site; the chips show [labelRes]. No file of the program names a
 * vendor, so none is offered and a record's vendor stays unset.
 */
enum class SiteVendor(val labelRes: Int)
