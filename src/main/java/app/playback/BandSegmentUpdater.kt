/*
 * Keeps the band history lists in step with a playback position, or records live samples when
 * there is no position. When both positions are given, a change of recordingIndex first resets the
 * tracking. After that, an endPosition above the last target records one sample, and an
 * endPosition below it removes the newest samples and rebuilds the derived start indices and band
 * segments. Without positions, tracking is reset once into live mode, and then a sample is
 * recorded every second. targetIndex remembers the last endPosition, with -1 meaning none yet, and
 * cursor remembers which recording is loaded, so a reset runs only when that value changes.
 */
package app.playback

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.delay

/**
 * Keeps the band history in step with the playback position: with a position it
 * trims samples back or appends new ones, without one it appends a live sample every second.
 */
class BandSegmentUpdater(
    private val startPosition: Long?,
    private val endPosition: Int?,
    private val recordingIndex: Int?,
    private val segments: SnapshotStateList<String>,
    private val cursor: MutableIntState,
    private val bandMap: Map<*, SnapshotStateList<*>>,
    private val startIndices: SnapshotStateList<Int>,
    private val endIndices: SnapshotStateList<String>,
    private val bandSegments: SnapshotStateList<BandSeg>,
    private val textIndex: MutableIntState,
    private val changeIndex: MutableIntState,
    private val previousBand: MutableState<String>,
    private val currentBand: MutableState<String>,
    private val currentBandLabel: MutableState<String?>,
    private val targetIndex: MutableIntState,
    private val sampleSources: List<*>,
    private val sampleState: MutableState<Any?>,
    private val bandRegex: Regex,
    private val lastSampleState: MutableState<Any?>,
    private val lastUpdateState: MutableState<Any?>,
    private val statusState: MutableState<Any?>
){
    suspend fun run() {
        if (startPosition != null && endPosition != null) {
            val target = recordingIndex ?: 0
            // A null recordingIndex counts as recording 0, so switching between null and 0 does
            // not reset.
            if (cursor.intValue != target) {
                resetBandTracking(
                    bandMap, segments, startIndices, endIndices, bandSegments,
                    textIndex, changeIndex, previousBand, currentBand, currentBandLabel
                )
                // Setting -1 makes the next check record a sample, so a freshly reset history
                // starts with one entry.
                targetIndex.intValue = -1
                cursor.intValue = target
            }
            if (targetIndex.intValue < 0) {
                recordSample()
            } else if (endPosition > targetIndex.intValue) {
                recordSample()
            } else if (endPosition < targetIndex.intValue) {
                // The count is capped at the number of samples held, for example target 10,
                // endPosition 4 and 3 segments gives 3 removals.
                val count = (targetIndex.intValue - endPosition).coerceAtMost(segments.size)
                repeat(count) {
                    // Drop the newest sample everywhere, then rebuild the derived band data
                    for (list in bandMap.values) {
                        // Each per-band list is trimmed on its own, and an empty list is skipped.
                        if (list.isNotEmpty()) list.removeAt(list.lastIndex)
                    }
                    if (segments.isNotEmpty()) segments.removeAt(segments.lastIndex)
                    if (endIndices.isNotEmpty()) endIndices.removeAt(endIndices.lastIndex)

                    // startIndices is rebuilt from scratch as the indexes where the band differs
                    // from the one before, for example [A,A,B,B,A] gives [2,4].
                    startIndices.clear()
                    for (i in 1 until segments.size) {
                        if (segments[i - 1] != segments[i]) startIndices.add(i)
                    }

                    bandSegments.clear()
                    // Consecutive equal bands merge into one run, for example ["x","x","y"] gives
                    // (x,0,1) and (y,2,2).
                    endIndices.forEachIndexed { i, band ->
                        val last = bandSegments.lastOrNull()
                        if (last == null) {
                            bandSegments.add(BandSeg(band, i, i))
                        } else if (last.band == band) {
                            last.end = i
                        } else {
                            bandSegments.add(BandSeg(band, i, i))
                        }
                    }

                    currentBand.value = segments.lastOrNull() ?: ""
                    // A blank band leaves the label null instead of an empty string.
                    currentBandLabel.value = currentBand.value.takeIf { it.isNotBlank() }

                    val lastChange = startIndices.lastOrNull()
                    if (lastChange != null) {
                        // previousBand is the band just before the last change, for example
                        // [A,A,B] has its last change at 2, so it becomes A.
                        previousBand.value = segments.getOrNull(lastChange - 1) ?: ""
                        // changeIndex takes textIndex before textIndex is incremented below.
                        changeIndex.intValue = textIndex.intValue
                    } else {
                        previousBand.value = ""
                        changeIndex.intValue = -1
                    }
                    // textIndex grows by one for each removed sample.
                    textIndex.intValue = textIndex.intValue + 1
                }
            }
            // The target is stored even when nothing changed, which is the case when endPosition
            // equals it.
            targetIndex.intValue = endPosition
            return
        }
        // Int.MIN_VALUE marks live mode, so repeated calls without positions reset only the first
        // time.
        if (cursor.intValue != Int.MIN_VALUE) {
            resetBandTracking(
                bandMap, segments, startIndices, endIndices, bandSegments,
                textIndex, changeIndex, previousBand, currentBand, currentBandLabel
            )
            targetIndex.intValue = -1
            cursor.intValue = Int.MIN_VALUE
        }
        // This loop never returns; only cancelling the coroutine at delay stops it.
        while (true) {
            recordSample()
            delay(1000L)
        }
    }

    /**
     * Passes all shared state through, so recording and trimming act on the same lists.
     */
    private fun recordSample() {
        recordBandSample(
            sampleSources, startIndices, sampleState, currentBand, segments, currentBandLabel,
            textIndex, changeIndex, previousBand, bandRegex, endIndices, bandSegments, bandMap,
            lastSampleState, lastUpdateState, statusState
        )
    }
}
