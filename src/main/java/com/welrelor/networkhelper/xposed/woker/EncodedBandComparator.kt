package com.welrelor.networkhelper.xposed.woker

/** Orders encoded bands by their display value. */
internal class EncodedBandComparator : Comparator<EngineerZaltaNexObserverEntry.EncodedBand> {
    /**
     * Ties on display compare as equal, and a null display sorts before any other value.
     */
    override fun compare(a: EngineerZaltaNexObserverEntry.EncodedBand, b: EngineerZaltaNexObserverEntry.EncodedBand): Int =
        compareValues(a.display, b.display)
}
