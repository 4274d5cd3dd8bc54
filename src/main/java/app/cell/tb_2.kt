/**
 * `app.cell.tb_2` names material3's `TonalPalette`, keeping the tones the dynamic schemes read, each a packed colour
 * under its minified name (`x` is primary 80, `s` neutral 6, ...).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.cell

import android.content.Context
import androidx.compose.material3.dynamicTonalPalette

/** The palette of the system's dynamic colours (Android 12 on), as [context] gives it. */
class tb_2(context: Context) {
    private val palette = dynamicTonalPalette(context)

    @JvmField val a: Long = palette.neutral100.value.toLong()
    @JvmField val b: Long = palette.neutral98.value.toLong()
    @JvmField val c: Long = palette.neutral96.value.toLong()
    @JvmField val d: Long = palette.neutral95.value.toLong()
    @JvmField val e: Long = palette.neutral94.value.toLong()
    @JvmField val f: Long = palette.neutral92.value.toLong()
    @JvmField val g: Long = palette.neutral90.value.toLong()
    @JvmField val h: Long = palette.neutral87.value.toLong()
    @JvmField val i: Long = palette.neutralVariant80.value.toLong()
    @JvmField val j: Long = palette.neutralVariant60.value.toLong()
    @JvmField val k: Long = palette.neutralVariant50.value.toLong()
    @JvmField val l: Long = palette.neutralVariant30.value.toLong()
    @JvmField val m: Long = palette.neutral24.value.toLong()
    @JvmField val n: Long = palette.neutral22.value.toLong()
    @JvmField val o: Long = palette.neutral20.value.toLong()
    @JvmField val p: Long = palette.neutral17.value.toLong()
    @JvmField val q: Long = palette.neutral12.value.toLong()
    @JvmField val r: Long = palette.neutral10.value.toLong()
    @JvmField val s: Long = palette.neutral6.value.toLong()
    @JvmField val t: Long = palette.neutral4.value.toLong()
    @JvmField val u: Long = palette.neutral0.value.toLong()
    @JvmField val v: Long = palette.primary100.value.toLong()
    @JvmField val w: Long = palette.primary90.value.toLong()
    @JvmField val x: Long = palette.primary80.value.toLong()
    @JvmField val y: Long = palette.primary40.value.toLong()
    @JvmField val z: Long = palette.primary30.value.toLong()
    @JvmField val A: Long = palette.primary20.value.toLong()
    @JvmField val B: Long = palette.primary10.value.toLong()
    @JvmField val C: Long = palette.secondary100.value.toLong()
    @JvmField val D: Long = palette.secondary90.value.toLong()
    @JvmField val E: Long = palette.secondary80.value.toLong()
    @JvmField val F: Long = palette.secondary40.value.toLong()
    @JvmField val G: Long = palette.secondary30.value.toLong()
    @JvmField val H: Long = palette.secondary20.value.toLong()
    @JvmField val I: Long = palette.secondary10.value.toLong()
    @JvmField val J: Long = palette.tertiary100.value.toLong()
    @JvmField val K: Long = palette.tertiary90.value.toLong()
    @JvmField val L: Long = palette.tertiary80.value.toLong()
    @JvmField val M: Long = palette.tertiary40.value.toLong()
    @JvmField val N: Long = palette.tertiary30.value.toLong()
    @JvmField val O: Long = palette.tertiary20.value.toLong()
    @JvmField val P: Long = palette.tertiary10.value.toLong()
}
