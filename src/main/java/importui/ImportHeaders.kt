/*
 * Defines the header sets an import file is checked against, one object per file kind. Each
 * allowed set is built from its required set plus some optional headers, so every required header
 * is also allowed.
 */
package importui

/**
 * The headers of an LTE import file, normalised (lowercase, no spaces, hyphens or underscores):
 * a file may hold only [allowed] ones and must hold every [required] one.
 */
object CellHeaders {
    val required = setOf(
        "tac", "pci", "enodebid", "earfcn", "cellid", "eci", "localcellid", "cellname", "longitude", "latitude", "azimuth",
    )
    val allowed = required + setOf("sectorid", "sitetype", "antennaheight", "source", "createdat")
}

/** The headers of an NR import file, normalised as [CellHeaders]'s. */
object SignalHeaders {
    /**
     * Adding a name here also widens allowed, since allowed starts from this set.
     */
    val required = setOf("gcellid", "cellname", "longitude", "latitude", "azimuth", "nrpci", "nrarfcn")
    val allowed = required + setOf("nrtac", "sitetype", "antennaheight", "source")
}
