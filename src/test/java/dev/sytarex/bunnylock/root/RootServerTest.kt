package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The root helper's request loop, on the modem stand-in stubs/qrtr (state file: $QRTR_STANDIN_MODEM). */
@RunWith(RobolectricTestRunner::class)
class RootServerTest {
    private val modem = File(System.getenv("QRTR_STANDIN_MODEM"))
    private val libDir = System.getProperty("qrtr.libDir")

    @Before
    fun freshModem() {
        modem.delete()
        hello(libDir)
    }

    private fun hello(dir: String) = send(JSONObject().put("cmd", "hello").put("libDir", dir)).getJSONObject("data")

    private fun send(request: JSONObject): JSONObject = JSONObject(RootServer.respond(request.toString()))

    private fun ok(cmd: String, vararg pairs: Pair<String, Any>): JSONObject {
        val reply = send(JSONObject(pairs.toMap()).put("cmd", cmd))
        assertTrue(reply.toString(), reply.getBoolean("ok"))
        return reply.getJSONObject("data")
    }

    /** The {res, args} text of a failed request. */
    private fun failure(cmd: String, vararg pairs: Pair<String, Any>): JSONObject {
        val reply = send(JSONObject(pairs.toMap()).put("cmd", cmd))
        assertFalse(reply.toString(), reply.getBoolean("ok"))
        return reply.getJSONObject("text")
    }

    private fun ints(array: JSONArray) = List(array.length()) { array.getInt(it) }

    @Test
    fun helloAndPingReportTheUidAndTheNativeLibrary() {
        val hello = hello(libDir)
        assertEquals(RootServer.VERSION, hello.getInt("version"))
        assertTrue(hello.getBoolean("qrtrLib"))
        val ping = ok("ping")
        assertEquals(android.system.Os.getuid(), ping.getInt("uid"))
        assertEquals(hello.getInt("uid"), ping.getInt("uid"))
    }

    @Test
    fun helloReportsAMissingNativeLibrary() {
        // a helper started afresh: nothing loaded yet
        RootServer::class.java.getDeclaredField("libLoaded").apply { isAccessible = true }.setBoolean(RootServer, false)
        val missing = File(modem.parentFile, "no-such-dir").path
        val hello = hello(missing)
        assertFalse(hello.getBoolean("qrtrLib"))
        assertTrue(hello.getString("libError"), hello.getString("libError").contains("$missing/libbunnyqrtr.so"))
        assertTrue(hello(libDir).getBoolean("qrtrLib"))
    }

    @Test
    fun detectFindsTheQualcommModem() {
        assertTrue(ok("detect").getBoolean("qualcomm"))
        modem.writeText("services 2\n")
        assertFalse(ok("detect").getBoolean("qualcomm"))
    }

    @Test
    fun unknownCommandAndBadJsonAreRefused() {
        val text = failure("qc.jump", "id" to 4)
        assertEquals(R.string.server_unknown_command, text.getInt("res"))
        assertEquals("qc.jump", text.getJSONArray("args").getString(0))
        val bad = JSONObject(RootServer.respond("{\"id\":5,\"cmd\""))
        assertFalse(bad.getBoolean("ok"))
        assertTrue(bad.has("error"))
    }

    @Test
    fun qualcommBandLockIsReadBackAndReset() {
        val applied = ok("qc.setBands", "sim" to 1, "kind" to "lte", "bands" to JSONArray(listOf(3, 7, 66)))
        assertEquals(listOf(3, 7, 66), ints(applied.getJSONArray("applied")))
        ok("qc.setBands", "sim" to 1, "kind" to "nrSa", "bands" to JSONArray(listOf(78)))
        var state = ok("qc.state", "sim" to 1)
        assertEquals(listOf(3, 7, 66), ints(state.getJSONArray("lte")))
        assertEquals(listOf(78), ints(state.getJSONArray("nrSa")))
        assertEquals(listOf(900, 1800, 1900, 850).sorted(), ints(state.getJSONObject("hw").getJSONArray("gsm")))
        // the other SIM keeps its own bands
        assertEquals(11, ok("qc.state", "sim" to 2).getJSONArray("lte").length())

        ok("qc.reset", "sim" to 1)
        state = ok("qc.state", "sim" to 1)
        assertEquals(ints(state.getJSONObject("hw").getJSONArray("lte")), ints(state.getJSONArray("lte")))
        assertEquals(ints(state.getJSONObject("hw").getJSONArray("nr")), ints(state.getJSONArray("nrSa")))
    }

    @Test
    fun aQmiErrorNamesTheOperationAndTheCode() {
        // NAS set system selection preference (0x33) refused with error 90
        modem.writeText("fail.3.51 90\n")
        val text = failure("qc.setBands", "sim" to 1, "kind" to "lte", "bands" to JSONArray(listOf(3)))
        assertEquals(R.string.qmi_refused, text.getInt("res"))
        val args = text.getJSONArray("args")
        assertEquals(R.string.qc_op_lte_band_lock, args.getJSONObject(0).getInt("res"))
        assertEquals(R.string.qmi_error_incompatible_state, args.getJSONObject(1).getInt("res"))
    }

    @Test
    fun aQrtrFailureIsReworded() {
        modem.writeText("ioerror lookup 19\n")
        val text = failure("qc.state", "sim" to 1)
        assertEquals(R.string.qrtr_failed, text.getInt("res"))
        val args = text.getJSONArray("args")
        assertEquals(R.string.qrtr_lookup, args.getJSONObject(0).getInt("res"))
        assertTrue(args.getString(1), args.getString(1).endsWith("errno 19"))
    }
}
