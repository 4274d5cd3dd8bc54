/*
 * Takes one signal snapshot on the IO dispatcher and appends it to a shared list, stamped with the
 * current time and a fixed latitude and longitude.
 */
package app.zaltanex

import app.cellinfo.SignalInfoCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CellSnapshotLambda(
    val records: MutableList<IndoorPoint>,
    val latitude: Float,
    val longitude: Float,
    val source: SignalInfoCollector,
) {
    suspend fun run() {
        val (signal, cells) = withContext(Dispatchers.IO) { source.collectSnapshot() }
        // The sequence number is the list size plus one, so the first record gets 1. Only the
        // first two cells are stored, and any missing cell becomes null.
        records.add(
            IndoorPoint(
                records.size + 1,
                System.currentTimeMillis(),
                latitude,
                longitude,
                signal,
                cells.getOrNull(0),
                cells.getOrNull(1)
            )
        )
    }
}
