/*
 * Wraps Android APIs for cell band labels, adaptive icons, accessibility state, display cutouts,
 * window insets, content capture, editor text and view outlines. The main logic picks one LTE cell
 * and one NR cell from a cell list. It turns each into a BandDuplex with a band token such as "B3"
 * or "N78" and a duplex mode, then joins the usable results with " + ". The other methods pass
 * their arguments straight to the matching platform call.
 */
package app.telephony

import android.graphics.Insets
import android.graphics.Outline
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.telephony.CellIdentityNr
import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.view.DisplayCutout
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.graphics.AndroidPath
import app.dispatch4.MathUtils
import bands.BandNames
import duplex.DuplexModes
import radio.ValueUtils

object ApiCompat {
    /**
     * Returns "-" when neither cell gives a band. For example, LTE band 3 and NR band 78 produce
     * "B3 <lte duplex> + N78 <nr duplex>", with LTE always first.
     */
    fun getCellBandLabel(cells: List<CellInfo>): String {
        // Serving cell first, then a registered one, then any cell of that type
        fun selectPrimary(list: List<CellInfo>): CellInfoLte? {
            return list.filterIsInstance<CellInfoLte>().firstOrNull { it.cellConnectionStatus == CellInfo.CONNECTION_PRIMARY_SERVING }
                ?: list.filterIsInstance<CellInfoLte>().firstOrNull { it.isRegistered }
                ?: list.filterIsInstance<CellInfoLte>().firstOrNull()
        }

        val lte = selectPrimary(cells)

        // NR is looked up as the secondary serving cell
        val nr = cells.filterIsInstance<CellInfoNr>().firstOrNull { it.cellConnectionStatus == CellInfo.CONNECTION_SECONDARY_SERVING }
            ?: cells.filterIsInstance<CellInfoNr>().firstOrNull { it.isRegistered }
            ?: cells.filterIsInstance<CellInfoNr>().firstOrNull()

        fun lteBand(cell: CellInfoLte?): BandDuplex? {
            if (cell == null) return null
            val id = cell.cellIdentity
            // Bands are read only on API 30 and above. On older releases the LTE result is
            // BandDuplex("-", "-"), which displays as "-" and is then dropped.
            val band = if (Build.VERSION.SDK_INT >= 30) id.bands.firstOrNull() else null
            val dl = band
            val bandToken = dl?.let { "B$it" } ?: "-"
            val duplex = dl?.let { BandNames.lteDuplexMode(it) } ?: "-"
            return BandDuplex(bandToken, duplex)
        }

        fun nrBand(cell: CellInfoNr?): BandDuplex? {
            if (cell == null) return null
            // A safe cast, so an identity that is not CellIdentityNr gives a null band and
            // frequency instead of throwing.
            val id = cell.cellIdentity as? CellIdentityNr
            val band = if (Build.VERSION.SDK_INT >= 30) id?.bands?.firstOrNull() else null
            // The UNAVAILABLE sentinel is discarded so that no frequency is computed from it.
            val nrarfcn = id?.nrarfcn?.takeIf { it != CellInfo.UNAVAILABLE }
            val frequency = nrarfcn?.let { MathUtils.nrArfcnToFrequency(it) }
            // Without reported bands, the band is derived from the channel frequency
            val dl = band ?: ValueUtils.nrBandForFrequency(frequency)
            val bandToken = dl?.let { "N$it" } ?: "-"
            val duplex = dl?.let { DuplexModes.nrDuplexMode(it) } ?: "-"
            return BandDuplex(bandToken, duplex)
        }

        // The takeIf filters remove "-" entries, so a missing cell or a cell with no known band
        // adds nothing to the label.
        val parts = listOfNotNull(
            lteBand(lte)?.toDisplayString()?.takeIf { it != "-" },
            nrBand(nr)?.toDisplayString()?.takeIf { it != "-" },
        )
        return when {
            // At most two parts can exist: LTE first, then NR.
            parts.size >= 2 -> "${parts[0]} + ${parts[1]}"
            parts.size == 1 -> parts[0]
            else -> "-"
        }
    }

    fun createAdaptiveIcon(uri: Uri): Icon = Icon.createWithAdaptiveBitmapContentUri(uri)

    fun getStateDescription(node: AccessibilityNodeInfo): CharSequence? = node.stateDescription

    fun getWaterfallInsets(cutout: DisplayCutout): Insets = cutout.waterfallInsets

    @Suppress("DEPRECATION")
    fun setEdgeToEdge(window: Window, decorFitsSystemWindows: Boolean) {
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility
        // The LAYOUT_STABLE flag follows the fits argument: true clears it and false sets it. The
        // bitwise and/or keeps every other visibility bit unchanged.
        decorView.systemUiVisibility = if (decorFitsSystemWindows) {
            systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE.inv()
        } else {
            systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    fun applyDecorFits(window: Window, decorFitsSystemWindows: Boolean) {
        window.setDecorFitsSystemWindows(decorFitsSystemWindows)
    }

    fun markImportantForContentCapture(view: View) {
        view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
    }

    fun setInitialSurroundingText(editorInfo: EditorInfo, text: CharSequence?) {
        // The text is asserted non-null, so a null argument throws NullPointerException. The sub
        // text is declared to start at offset 0.
        editorInfo.setInitialSurroundingSubText(text!!, 0)
    }

    fun setOutlinePath(outline: Outline, path: AndroidPath?) {
        // The parameter is typed AndroidPath?, so only a null path reaches this throw.
        if (path !is AndroidPath) {
            throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
        }
        outline.setPath(path.internalPath)
    }

    fun applyStateDescription(info: AccessibilityNodeInfo, value: CharSequence?) {
        info.stateDescription = value
    }
}
