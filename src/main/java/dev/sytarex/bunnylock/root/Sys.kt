/*
 * Runs shell commands and reports, as one JSON object, which modem backends the phone offers.
 * detect asks the probes of the other backend objects in turn. Four of them are wrapped in
 * runCatching, so a throwing probe becomes false or null instead of aborting the rest.
 */
package dev.sytarex.bunnylock.root

import org.json.JSONObject

/** Shell commands and the probe of which modem backends this phone offers. */
object Sys {
    /** The band selection screen of Samsung's service mode. */
    private const val SAMSUNG_BAND_MENU =
        "am start -n com.sec.android.RilServiceModeApp/.ServiceModeApp --es keyString 2263"

    /** Runs [command] with `sh -c` and returns what it wrote to standard output. */
    fun sh(command: String): String {
        // Standard error goes to this process's own stderr rather than a pipe, so only stdout has
        // to be read.
        val process = ProcessBuilder("sh", "-c", command)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        // Closing stdin gives the command end of input, so a command that reads it does not wait
        // forever.
        process.outputStream.close()
        // Output is read to the end before waitFor, so a large output cannot stall the command on
        // a full pipe.
        val out = process.inputStream.bufferedReader().readText()
        process.waitFor()
        return out
    }

    /**
     * Which backends answer: a Qualcomm QMI service, a MediaTek AT node, the Pixel NV node, the
     * Samsung NR mode service, and the telephony calls for the network mode, channels and NR-DC.
     * A probe that fails counts as absent.
     */
    fun detect(): JSONObject = JSONObject()
        .put("qualcomm", Qualcomm.available())
        .put("mediatek", runCatching { Mediatek.findNode() }.getOrNull() ?: JSONObject.NULL)
        .put("pixel", Pixel.available())
        .put("samsungNrMode", Samsung.nrModeAvailable())
        .put("allowedTypes", runCatching {
            Aosp.hasMethod("setAllowedNetworkTypesForReason", 3) || Aosp.hasMethod("setAllowedNetworkTypes", 2)
        }.getOrDefault(false))
        .put("channels", runCatching { Aosp.hasMethod("setSystemSelectionChannels", 3) }.getOrDefault(false))
        .put("nrDc", runCatching { Aosp.nrDcConfigurable() }.getOrDefault(false))

    fun openSamsungMenu(): JSONObject = JSONObject().put("output", sh(SAMSUNG_BAND_MENU).trim())
}
