/*
 * Shared band data: a preset color for each of eight N-prefixed band labels, a pinned table that
 * starts empty, an eight-color palette and a pattern for band tokens.
 */
package app.playback

import androidx.compose.ui.graphics.Color

internal object BandCatalog {
    val allBandKeys = mapOf(
        "N79" to Color(0xFF7E57C2),
        "N78" to Color(0xFF5C6BC0),
        "N41" to Color(0xFF2196F3),
        "N1"  to Color(0xFF26A69A),
        "N3"  to Color(0xFF66BB6A),
        "N8"  to Color(0xFFD4E157),
        "N5"  to Color(0xFFFFCA28),
        "N28" to Color(0xFFFFA726)
    )

    /**
     * Insertion-ordered and empty at start; its keys join the preset ones in knownBandKeys.
     */
    val pinnedBands = LinkedHashMap<String, Color>()

    val bandList = listOf(
        Color(0xFF26A69A),
        Color(0xFF42A5F5),
        Color(0xFF66BB6A),
        Color(0xFFFFCA28),
        Color(0xFFAB47BC),
        Color(0xFF8D6E63),
        Color(0xFF78909C),
        Color(0xFFEC407A)
    )
    /**
     * Matches whole-word tokens of n or b plus digits in any case, e.g. "n78" or "B3", but not
     * "n78a".
     */
    val bandPattern = Regex("(?i)\\b(n\\d+|b\\d+)\\b")

    // 预设频段与自定义频段的键合集
    fun knownBandKeys(): Set<String> = allBandKeys.keys + pinnedBands.keys
}
