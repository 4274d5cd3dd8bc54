/*
 * Reduces a carrier aggregation configuration object, read through Xposed reflection, to an
 * NrcaDigest. The digest holds the reported carrier count, a 64-bit signature, and bracketed lists
 * of bands, bandwidths and downlink states. Each field is looked up under two names, and fields
 * that are missing or unreadable become 0 or empty instead of errors. logNrcaDigest builds the
 * digest and logs it. If building throws, it logs a fallback line carrying the class name.
 */
package com.welrelor.networkhelper.xposed.woker

import com.welrelor.networkhelper.xposed.logger.Logger
import com.welrelor.networkhelper.xposed.translator.NrcaTranslator
import de.robv.android.xposed.XposedHelpers
import kotlin.math.min

//--------------------------------------------------------------
// Technical signature extractor for ConfigurationInfo
//--------------------------------------------------------------
fun buildNrcaDigest(nrca: Any): NrcaDigest {
    // Tries the first field name and then the fallback. Int, Short and Byte values are widened to
    // Int, and any other value, including null, yields 0.
    fun getInt(obj: Any, name: String, fallback: String) =
        (runCatching { XposedHelpers.getObjectField(obj, name) }.getOrNull()
            ?: runCatching { XposedHelpers.getObjectField(obj, fallback) }.getOrNull()).let {
            when (it) { is Int -> it; is Short -> it.toInt(); is Byte -> it.toInt(); else -> 0 }
        }

    // Yields null when neither field can be read or when the value is not an object array.
    fun getArr(obj: Any, name: String, fallback: String): Array<*>? =
        (runCatching { XposedHelpers.getObjectField(obj, name) }.getOrNull()
            ?: runCatching { XposedHelpers.getObjectField(obj, fallback) }.getOrNull()) as? Array<*>

    fun getIntField(obj: Any, name: String): Int =
        runCatching { XposedHelpers.getIntField(obj, name) }.getOrDefault(0)

    // A negative reported count is clamped to 0.
    val num = getInt(nrca, "numCarriers", "mNumCarriers").coerceAtLeast(0)
    val carriers = getArr(nrca, "carrierConfig", "mCarrierConfig").orEmpty()
    // For example, num=3 with 5 carriers gives 3, and num=10 with 10 carriers gives 8.
    val count = min(num, min(carriers.size, 8)) // at most 8 carriers

    var hash = 1469598103934665603L // FNV-1a style mixing
    // Each value is xored in and then multiplied, and the Long product wraps on overflow. Because
    // of this step, the same carriers in a different order produce a different sig.
    fun mix(v: Int) { hash = (hash xor v.toLong()) * 0x100000001b3uL.toLong() }

    val bandList = ArrayList<String>(count)
    val bwList   = ArrayList<String>(count)
    val dlList   = ArrayList<String>(count)

    // num is mixed before any carrier, so configurations with the same carriers but different
    // reported counts get different signatures.
    mix(num)
    for (i in 0 until count) {
        // A null carrier is skipped without mixing, so the lists can hold fewer than count entries.
        val carrier = carriers[i] ?: continue
        val band = getIntField(carrier, "band")
        val bw   = getIntField(carrier, "dlBandwidth")
        val dl   = getIntField(carrier, "dlState")

        bandList.add("n$band")
        // A bandwidth code the translator cannot map is shown as 0, while the raw code is what
        // gets mixed into the hash.
        bwList.add("${NrcaTranslator.bandwidthMhzOrNull(bw) ?: 0}")
        dlList.add("$dl")

        mix(band); mix(bw); mix(dl)
    }

    return NrcaDigest(
        num = num,
        sig = hash,
        bands = bandList.joinToString(prefix = "[", postfix = "]"),
        bws = bwList.joinToString(prefix = "[", postfix = "]"),
        dlStates = dlList.joinToString(prefix = "[", postfix = "]")
    )
}

fun logNrcaDigest(tag: String, slot: Int, type: Int, nrca: Any) {
    // Any exception while building the digest ends up on the digest-failed line.
    val digest = runCatching { buildNrcaDigest(nrca) }.getOrNull()
    if (digest == null) {
        Logger.log("[NRCA][HOOK][$tag][NRCA] slot=$slot type=$type (digest failed) cls=${nrca.javaClass.name}")
        return
    }
    // Long.toHexString prints sig as unsigned hex, so a negative hash shows as 16 hex digits.
    Logger.log(
        "[NRCA][HOOK][$tag][NRCA] slot=$slot type=$type " +
                "num=${digest.num} sig=${java.lang.Long.toHexString(digest.sig)} " +
                "bands=${digest.bands} bw=${digest.bws} states=${digest.dlStates}"
    )
}
