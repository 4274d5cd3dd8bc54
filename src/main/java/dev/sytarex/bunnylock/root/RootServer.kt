/*
 * Runs a line-based JSON command server over standard input and output. main first prints a hello
 * object marked ready, then reads one request per line until end of input or an "exit" command,
 * writing one JSON reply per line. respond parses each request and echoes its id. It sends "hello"
 * to the native-library loader and every other command to handle, and wraps the outcome as data
 * with ok true, or as an error with ok false. handle derives a zero-based slot and a resolved
 * subscription from each request, then dispatches on cmd to a vendor or platform backend. The
 * native-library result is kept in shared fields, so a later hello reports an earlier load.
 */
package dev.sytarex.bunnylock.root

import android.system.Os

import com.welrelor.networkhelper.R

import java.io.BufferedReader
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream

import json.toIntList

import kotlin.system.exitProcess

import org.json.JSONArray
import org.json.JSONObject

import unnamed.helperFailure

object RootServer {
    /**
     * Reported in both the hello and the ping replies.
     */
    const val VERSION = 1
    private const val DEFAULT_AT_TIMEOUT_MS = 4000
    /**
     * Mode passed to mtk.cellLock when the request has no "mode" field.
     */
    private const val MTK_CELL_LOCK_IDLE_AND_CONNECTED = 3

    /**
     * libLoaded becomes true only after a successful load, and libError keeps the last load
     * failure; hello reports both.
     */
    private var libLoaded = false
    private var libError: Throwable? = null

    private fun handle(request: JSONObject): Any? {
        val sim = request.optInt("sim", 1)
        // sim is one-based and slot is zero-based, so sim 1 gives slot 0.
        val slot = sim - 1
        val subId = request.optInt("subId", -1)
        val resolved = Aosp.resolveSubId(subId, slot)
        // Requests that omit "persist" are treated as persistent.
        val persist = request.optBoolean("persist", true)
        // A missing cmd or an unmatched one throws, and respond turns that into an ok false reply.
        return when (val cmd = request.getString("cmd")) {
            "detect" -> Sys.detect()
            "aosp.state" -> Aosp.state(resolved)
            "aosp.setAllowed" -> Aosp.setAllowed(resolved, request.getLong("mask"), request.optInt("slot", slot))
            "aosp.reapplyAllowed" -> Aosp.reapplyAllowed(resolved, request.getLong("mask"))
            "aosp.setChannels" -> Aosp.setChannels(resolved, request.optJSONArray("specs") ?: JSONArray(), request.optBoolean("split", true))
            "aosp.setNrDc" -> Aosp.setNrDc(resolved, request.getInt("state"))
            "aosp.setPlmn" -> Aosp.setPlmn(resolved, request.getString("plmn"), persist)
            "aosp.setPlmnAuto" -> Aosp.setPlmnAutomatic(resolved)
            "aosp.carriers" -> PhysicalChannels.report(slot)
            "aosp.rebootModem" -> Aosp.rebootModem(request.optInt("slot", slot), Aosp.resolveSubId(subId, request.optInt("slot", slot)))
            "radio.cycle" -> Aosp.radioCycle()
            "radio.cycleSim" -> if (resolved >= 0) Aosp.cycleSubscriberRadio(resolved) else throw helperFailure(R.string.server_unknown_subscription)
            "qc.raw" -> Qualcomm.raw(sim, request.getInt("service"), request.getInt("msg"), request.optString("payload").unhex())
            "qc.reattach" -> try {
                Qualcomm.reattach(sim)
            } catch (reattachError: Exception) {
                // If a subscription resolved, a failed QMI reattach falls back to cycling that
                // subscriber's radio and records the QMI error under qmiError; otherwise the
                // original error propagates.
                if (resolved >= 0) Aosp.cycleSubscriberRadio(resolved).put("qmiError", reattachError.toTextJson()) else throw reattachError
            }
            "qc.reset" -> Qualcomm.reset(sim, persist)
            "qc.serving" -> Qualcomm.serving(sim)
            "qc.state" -> Qualcomm.state(sim)
            "qc.setRat" -> Qualcomm.setRat(sim, request.getInt("mask"), persist)
            "qc.nrLock" -> Qualcomm.nrLock(sim, request)
            "qc.nrUnlock" -> Qualcomm.nrUnlock(sim)
            "qc.lteLock" -> Qualcomm.lteLock(sim, request.getLong("earfcn"), request.ints("pcis"))
            "qc.lteUnlock" -> Qualcomm.lteUnlock(sim)
            "qc.setBands" -> Qualcomm.setBands(sim, request.getString("kind"), request.ints("bands"), persist)
            "qc.setPlmn" -> Qualcomm.setPlmn(
                sim, request.getInt("mcc"), request.getInt("mnc"),
                request.optBoolean("threeDigit"), persist
            )
            "qc.clearPlmn" -> Qualcomm.clearPlmn(sim, persist)
            "qc.setNrMode" -> Qualcomm.setNrMode(sim, request.getInt("mode"), persist)
            "qc.reboot" -> Qualcomm.reboot()
            "mtk.findNode" -> JSONObject().put("node", Mediatek.findNode(sim) ?: JSONObject.NULL)
            "mtk.state" -> Mediatek.state(request.getString("node"))
            "mtk.setRat" -> Mediatek.setRat(request.getString("node"), request.getLong("mask"))
            "mtk.setBands" -> Mediatek.setBands(
                request.getString("node"),
                request.intsOrNull("gsm"), request.intsOrNull("wcdma"),
                request.intsOrNull("lte"), request.intsOrNull("nr")
            )
            "mtk.cellLock" -> Mediatek.cellLock(
                request.getString("node"), request.getInt("act"),
                request.getLong("arfcn"), intOrNull(request, "pci"),
                request.optInt("mode", MTK_CELL_LOCK_IDLE_AND_CONNECTED)
            )
            "mtk.cellUnlock" -> Mediatek.cellUnlock(request.getString("node"))
            "pixel.state" -> Pixel.state(sim)
            "pixel.setLte" -> Pixel.setLte(request.ints("bands"))
            "pixel.setNr" -> Pixel.setNr(request.ints("bands"))
            "pixel.setNrMode" -> Pixel.setNrMode(sim, request.getString("value"))
            "samsung.nrMode" -> Samsung.nrMode(slot)
            "samsung.setNrMode" -> Samsung.setNrMode(slot, request.getInt("mode"))
            "samsung.menu" -> Sys.openSamsungMenu()
            "host.cleanupQmiOwners" -> BackendCleanup.run(request)
            "at" -> JSONObject().put("reply", At.send(
                request.getString("node"), request.getString("command"),
                request.optInt("timeout", DEFAULT_AT_TIMEOUT_MS)
            ))
            "ping" -> JSONObject().put("uid", Os.getuid()).put("version", VERSION)
            else -> throw helperFailure(R.string.server_unknown_command, cmd)
        }
    }

    /**
     * Loads the library before building the reply, so qrtrLib and libError show this attempt.
     */
    private fun hello(libDir: String?): JSONObject {
        loadNative(libDir)
        return JSONObject()
            .put("version", VERSION)
            .put("uid", Os.getuid())
            .put("qrtrLib", libLoaded)
            .put("libError", libError?.message ?: JSONObject.NULL)
    }

    /**
     * An explicit JSON null is treated the same as a missing key.
     */
    private fun intOrNull(request: JSONObject, key: String): Int? =
        if (request.isPresent(key)) request.getInt(key) else null

    /**
     * A missing key or a value that is not an array gives an empty list.
     */
    private fun JSONObject.ints(key: String): List<Int> = optJSONArray(key)?.toIntList() ?: emptyList()

    private fun JSONObject.intsOrNull(key: String): List<Int>? =
        if (isPresent(key)) ints(key) else null

    private fun JSONObject.isPresent(key: String) = has(key) && !isNull(key)

    private fun loadNative(libDir: String?) {
        // After a failed load, a later hello that has a directory tries again.
        if (libLoaded || libDir.isNullOrEmpty()) return
        libError = runCatching { System.load("$libDir/libbunnyqrtr.so") }.exceptionOrNull()
        libLoaded = libError == null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        // Captured before stdout is redirected, so protocol lines still reach the real output;
        // autoflush sends each line at once.
        val stdout = PrintStream(FileOutputStream(FileDescriptor.out), true, "UTF-8")
        // Keep stray prints off the protocol channel
        System.setOut(System.err)
        // The optional first argument is the native-library directory.
        stdout.println(hello(args.getOrNull(0)).put("ready", true))
        val stdin = BufferedReader(System.`in`.reader(), 8192)
        while (true) {
            val line = stdin.readLine() ?: break
            if (line.isBlank()) continue
            // A line that is not valid JSON gives a null cmd here and still reaches respond, which
            // reports the parse error.
            val cmd = runCatching { JSONObject(line).optString("cmd") }.getOrNull()
            if (cmd == "exit") break
            stdout.println(respond(line))
        }
        exitProcess(0)
    }

    /**
     * Serialises calls, so concurrent callers cannot interleave handling.
     */
    @Synchronized
    fun respond(line: String): String {
        val response = JSONObject()
        try {
            val request = JSONObject(line)
            // An unparsable line never reaches this point, so its reply has no id.
            response.put("id", request.optInt("id"))
            val result = if (request.optString("cmd") == "hello")
                hello(request.optString("libDir")) else handle(request)
            // A null result is stored as JSON null, so the reply always carries a "data" key.
            response.put("data", result ?: JSONObject.NULL).put("ok", true)
        } catch (e: Throwable) {
            // Falls back to the exception's simple class name when it has no message, and adds
            // text only for HelperFailure.
            response.put("ok", false).put("error", e.message ?: e.javaClass.simpleName)
            if (e is HelperFailure) response.put("text", e.toTextJson())
        }
        return response.toString()
    }
}
