/*
 * Drives the app from system properties. The order 0 rule runs setUp to fill the Robolectric phone
 * before the order 1 Compose rule launches the activity, and closes the server afterwards. start
 * then walks the steps; after each it idles, runs the services the app asked for, sends a GPS fix
 * and prints the screen. printScreen also turns newly started intents into running activities in
 * started, which top, click, fill, slide and wait read to act on the newest one. lastFix,
 * lastToast and services carry state between steps.
 */
package com.welrelor.networkhelper

import android.app.Activity
import android.app.Application
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.preference.PreferenceManager
import android.telephony.CellInfo
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.xposed.EngineerHookEntry
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Executor
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoNrBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.CellSignalStrengthNrBuilder
import org.robolectric.shadows.ServiceStateBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import stubs.server.PluginReportServer

/**
 * README's start command: starts App and an activity (MainActivity, or the class launcher.activity names) on
 * Robolectric, with the server stand-in on this machine and the phone's stand-ins that the properties below
 * give, and prints what the screen holds, the texts of its Compose semantics tree ("[...]" a description,
 * "*" a node that takes a click, "(selected)" a selected tab, "(on)"/"(off)" a toggle, "(disabled)"), the
 * last toast and each activity the app started. An activity of this app that is started runs too, and its
 * views' texts are printed while it is on top.
 *
 * Properties: launcher.release=CODE|NAME|NOTES|FORCED|URL publishes a release on the server;
 * launcher.plugins=DIR is the plugin folder it offers (a new empty one when none is given);
 * launcher.sims=SIM;SIM... one SIM a slot, each "LTE" or "NR" and key=value pairs (mcc, mnc, tac, pci, ci,
 * earfcn or arfcn, band, rsrp, rsrq, sinr); launcher.wifi=SSID,BSSID,MHZ,DBM;... the scan results;
 * launcher.wifi.connected=BSSID,GATEWAY the network the phone is on; launcher.ble=MAC,NAME,RSSI;... the
 * advertising devices (Bluetooth is on with them); launcher.softap=SSID,PASSPHRASE the hotspot's
 * configuration (a phone's default when none is given); launcher.location=LAT,LNG a GPS fix after each step and
 * each second of a wait.
 *
 * launcher.route opens that route first; launcher.steps, separated by ";", then runs in order, the screen
 * printed after each: "click:TEXT" clicks the first node with that text or description ("[TEXT]":
 * description only; in a dialog when one shows it; a disabled node takes no click), "fill:LABEL=VALUE" puts
 * VALUE into the first text field whose texts hold LABEL, "tap:TEXT" or "tap:TEXT@X,Y" taps the node (at X,Y
 * pixels inside it), "slide:LABEL=VALUE" sets the first slider at or after the text LABEL, "scroll:TEXT"
 * scrolls a list until TEXT shows, "pick:PATH" answers the last chooser opened with that file, "route:ROUTE"
 * opens a route, "back" goes back, "wait:TEXT" waits up to 20 s for that text (in a list too; the screen
 * is printed when it does not come), "wait:Ns" lets N seconds pass. The permissions the app asks for are
 * granted, the services it starts are run, and the engineer hook's stand-in answers band locks.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * With no launcher.plugins a new temporary folder is used; the server is built from it when
     * the test class is constructed, before either rule runs.
     */
    private val plugins = System.getProperty("launcher.plugins")?.let(::File) ?: Files.createTempDirectory("plugins").toFile()
    private val server = PluginReportServer(plugins)

    /**
     * Order 0 wraps the Compose rule, so setUp runs before the activity launches and the server is
     * closed after the test, even when a step throws.
     */
    @get:Rule(order = 0)
    val phone = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                setUp()
                try { base.evaluate() } finally { server.close() }
            }
        }
    }

    /**
     * The activity class is loaded by its name; the unchecked cast does not verify that it is a
     * ComponentActivity.
     */
    @Suppress("UNCHECKED_CAST")
    @get:Rule(order = 1)
    val rule = createAndroidComposeRule(Class.forName(System.getProperty("launcher.activity", MainActivity::class.java.name)) as Class<ComponentActivity>)

    /**
     * Reads a ";"-separated property; an absent property gives an empty list and blank entries are
     * dropped, so "a; ;b" gives [a, b].
     */
    private fun list(name: String) = System.getProperty(name, "").split(';').map { it.trim() }.filter { it.isNotEmpty() }

    /** The server setting, the release, the SIMs, Wi-Fi, Bluetooth and the hotspot, before the activity starts. */
    private fun setUp() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("server_target", server.baseUrl.removePrefix("http://").trimEnd('/')).commit()
        // The release needs at least four "|" fields or the destructuring throws; the fifth is
        // optional and the download URL is null without it, and forced is true only for "true" in
        // any case.
        System.getProperty("launcher.release")?.split('|')?.let { release ->
            val (code, name, notes, forced) = release
            server.releases += JSONObject(mapOf("versionCode" to code.toLong(), "versionName" to name, "updateContent" to notes,
                "force" to forced.toBoolean(), "downloadUrl" to release.getOrNull(4), "releaseDate" to Instant.now().toString()))
        }
        val telephony = app.getSystemService(TelephonyManager::class.java)!!
        // Slots count from 0 and subscription ids from 1, so the first SIM is slot 0 with id 1;
        // simCell registers that SIM's cell under the same id.
        val sims = list("launcher.sims").mapIndexed { slot, sim -> SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot)
            .also { simCell(telephony, slot + 1, sim) }.buildSubscriptionInfo() }
        if (sims.isNotEmpty()) shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(sims)
        val wifi = app.getSystemService(WifiManager::class.java)!!
        // Each entry needs four comma fields, and frequency and level must be integers or the
        // parse throws; no entries gives an empty scan list.
        shadowOf(wifi).setScanResults(list("launcher.wifi").map { it.split(',') }.map { (ssid, bssid, mhz, dbm) ->
            android.net.wifi.ScanResult().apply { SSID = ssid; BSSID = bssid; frequency = mhz.toInt(); level = dbm.toInt() }
        })
        // The connected network's SSID, frequency and RSSI come from the scan result with the same
        // BSSID, compared ignoring case; without one the SSID is an empty quoted string and the
        // other two keep their defaults.
        System.getProperty("launcher.wifi.connected")?.split(',')?.let { (bssid, gateway) ->
            val seen = wifi.scanResults.firstOrNull { it.BSSID.equals(bssid, ignoreCase = true) }
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { info ->
                shadowOf(info).setBSSID(bssid)
                shadowOf(info).setSSID("\"${seen?.SSID.orEmpty()}\"")
                seen?.let { shadowOf(info).setFrequency(it.frequency); shadowOf(info).setRssi(it.level) }
            })
            wifiGateway(app, gateway)
        }
        val ble = list("launcher.ble")
        if (ble.isNotEmpty()) {
            // The adapter is only enabled when devices are given, so without launcher.ble
            // Bluetooth stays as the shadow starts it.
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(true)
            // Each entry needs MAC, name and RSSI. Each part of the record starts with its length,
            // which counts its type byte: a 3-byte name gives a length byte of 4 followed by the
            // type and the name.
            for ((mac, name, rssi) in ble.map { it.split(',') }) {
                // the advertising data: the flags, then the complete local name
                val record = byteArrayOf(2, 1, 6, (name.toByteArray().size + 1).toByte(), 9) + name.toByteArray()
                shadowOf(adapter.bluetoothLeScanner).addScanResult(
                    ScanResult(adapter.getRemoteDevice(mac), 1, 1, 0, 255, 127, rssi.toInt(), 0, ScanRecord.parseFromBytes(record), 0L))
            }
        }
        // a phone has a hotspot configuration from the start: its own name and a random WPA2 passphrase
        val (ssid, passphrase) = System.getProperty("launcher.softap", "AndroidAP,${(1..10).map { ('a'..'z').random() }.joinToString("")}").split(',')
        // The default passphrase is 10 random lowercase letters, above WPA2's 8-character minimum;
        // a launcher.softap value without a comma fails the destructuring above.
        wifi.setSoftApConfiguration(SoftApConfiguration.Builder().setSsid(ssid)
            .setPassphrase(passphrase, SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build())
    }

    /** The serving cell of the SIM with [subId]: "LTE" or "NR" and key=value pairs. */
    private fun simCell(system: TelephonyManager, subId: Int, sim: String) {
        // Splitting on both spaces and commas lets "LTE pci=5,tac=7" and "LTE pci=5 tac=7" parse
        // alike; the first word picks the technology, and anything but "NR" in any case builds an
        // LTE cell.
        val words = sim.split(' ', ',').filter { it.isNotEmpty() }
        // A word with no "=" maps to itself as key and value, and a repeated key keeps its last
        // value.
        val v = words.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') }
        // A missing key gives CellInfo.UNAVAILABLE; a value that is not an integer throws.
        fun int(key: String, default: Int = CellInfo.UNAVAILABLE) = v[key]?.toInt() ?: default
        val cell = if (words.first().equals("NR", ignoreCase = true)) {
            // An NR cell id is a Long, UNAVAILABLE_LONG when ci is absent, and the band list is
            // empty when band is.
            CellInfoNrBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityNrBuilder.newBuilder().setMcc(v["mcc"]).setMnc(v["mnc"]).setNci(v["ci"]?.toLong() ?: CellInfo.UNAVAILABLE_LONG)
                    .setPci(int("pci")).setTac(int("tac")).setNrarfcn(int("arfcn")).setBands(listOfNotNull(v["band"]?.toInt()).toIntArray()).build())
                .setCellSignalStrength(CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(int("rsrp")).setSsRsrq(int("rsrq")).setSsSinr(int("sinr")).build())
                .build()
        } else {
            CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc(v["mcc"]).setMnc(v["mnc"]).setCi(int("ci"))
                    .setPci(int("pci")).setTac(int("tac")).setEarfcn(int("earfcn")).setBands(listOfNotNull(v["band"]?.toInt()).toIntArray()).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(int("rsrp")).setRsrq(int("rsrq")).setRssnr(int("sinr")).build())
                .build()
        }
        // The operator is mcc followed by mnc, so mcc=123 and mnc=45 give "12345"; without mcc
        // there is no ServiceState at all.
        val operator = v["mcc"]?.let { it + v["mnc"].orEmpty() }
        val state = operator?.let { ServiceStateBuilder.newBuilder().setOperatorName(it, it, it).build() }
        // Registered under subId, so asking the TelephonyManager for that subscription returns
        // this SIM's cell and state.
        shadowOf(system).setTelephonyManagerForSubscriptionId(subId, SimTelephony(app, subId, listOf(cell), state))
    }

    /** One SIM's TelephonyManager, as createForSubscriptionId gives on a phone: its own serving cell and network. */
    private class SimTelephony(context: Context, subId: Int, private val cells: List<CellInfo>, private val state: ServiceState?) :
        TelephonyManager(context, subId) {
        override fun getAllCellInfo(): List<CellInfo> = cells
        override fun getServiceState(): ServiceState? = state
        override fun registerTelephonyCallback(executor: Executor, callback: TelephonyCallback) {
            super.registerTelephonyCallback(executor, callback)
            // A listener gets the current cells and state on its own executor at registration, as
            // a phone reports them at once; a null state sends no service-state callback.
            if (callback is TelephonyCallback.CellInfoListener) executor.execute { callback.onCellInfoChanged(cells) }
            if (callback is TelephonyCallback.ServiceStateListener && state != null) executor.execute { callback.onServiceStateChanged(state) }
        }
    }

    /** The activities of this app that the app started, on top of the first one. */
    private val started = ArrayList<ActivityController<out Activity>>()
    /**
     * The newest activity that printScreen started, or the rule's activity when it started none;
     * pick and printScreen read started intents from it.
     */
    private val top: Activity get() = started.lastOrNull()?.get() ?: rule.activity

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun start() {
        val activity = rule.activity
        // a user grants what the app asks for at the prompt
        val asked = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(activity.application).grantPermissions(*asked.orEmpty())
        // the Xposed host would load the engineer hook into the phone process; its stand-in answers here
        EngineerHookEntry().install(activity.application)
        println("${activity.application.javaClass.name} started; ${activity.javaClass.name} is ${activity.lifecycle.currentState}; server ${server.baseUrl}")
        @Suppress("UNCHECKED_CAST")
        System.getProperty("launcher.route")?.let { openRoute(rule as AndroidComposeTestRule<*, MainActivity>, it) }
        printScreen()
        for (step in System.getProperty("launcher.steps", "").split(';').filter { it.isNotBlank() }) {
            // Appending ":" gives a step with no argument, like "back", an empty one; the split
            // stops at the first colon so an argument keeps its own colons, and removeSuffix drops
            // only the added one, so "wait:12s" gives "wait" and "12s".
            val (kind, argument) = (step.trim() + ":").split(':', limit = 2).let { it[0] to it[1].removeSuffix(":") }
            // Non-null only when an activity from started is on top; click and fill then try its
            // views before Compose nodes, and slide uses only its views.
            val view = started.lastOrNull()?.get()?.window?.decorView
            when (kind) {
                "click" -> if (view != null && views(view).any { label(it) == argument }) {
                    views(view).first { label(it) == argument }.performClick()
                } else {
                    val shown = shown(argument)
                    // a row of a list that is not composed yet is scrolled into view first
                    if (rule.onAllNodes(shown).fetchSemanticsNodes().isEmpty()) scrollTo(argument)
                    // A match inside a dialog wins over one on the screen behind it, the one a
                    // finger would reach.
                    val inDialog = rule.onAllNodes(shown and hasAnyAncestor(isDialog()))
                    val node = (if (inDialog.fetchSemanticsNodes().isNotEmpty()) inDialog else rule.onAllNodes(shown)).onFirst()
                    // as under a finger, a disabled node takes no click
                    if (SemanticsProperties.Disabled in node.fetchSemanticsNode().config) println("-- $argument is disabled")
                    else node.performSemanticsAction(SemanticsActions.OnClick)
                }
                "fill" -> {
                    // The limit keeps any "=" inside VALUE; an argument without "=" fails the
                    // destructuring.
                    val (label, value) = argument.split('=', limit = 2)
                    // The label is found as a substring of the hint and the description joined by
                    // a space.
                    val field = view?.let { views(it).filterIsInstance<EditText>().firstOrNull { f -> label in "${f.hint} ${f.contentDescription}" } }
                    // Without a matching view, the text of the first Compose text field that holds
                    // the label is replaced.
                    if (field != null) field.setText(value)
                    else rule.onAllNodes(hasSetTextAction() and hasText(label, substring = true)).onFirst().performTextReplacement(value)
                }
                "tap" -> {
                    val text = argument.substringBefore('@')
                    // Only exactly two numbers after "@" tap at that point inside the node, so
                    // "OK@10,5" taps 10 and 5 pixels from its top left; anything else taps its
                    // centre.
                    val at = argument.substringAfter('@', "").split(',').mapNotNull { it.trim().toFloatOrNull() }
                    rule.onAllNodes(shown(text)).onFirst()
                        .performTouchInput { if (at.size == 2) click(Offset(at[0], at[1])) else click() }
                }
                "slide" -> {
                    val (label, value) = argument.split('=', limit = 2)
                    // Only the SeekBars of the activity on top are searched, by content
                    // description, and first throws when none holds the label.
                    if (view != null) views(view).filterIsInstance<SeekBar>().first { label in "${it.contentDescription}" }.progress = value.toInt()
                    else slide(label, value.toFloat())
                }
                "scroll" -> check(scrollTo(argument)) { "no list holds $argument" }
                "pick" -> pick(File(argument).absoluteFile)
                "route" -> @Suppress("UNCHECKED_CAST") openRoute(rule as AndroidComposeTestRule<*, MainActivity>, argument)
                "back" -> started.removeLastOrNull()?.pause()?.stop()?.destroy()
                    ?: rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                // "wait:12s" lets 12 s pass on the main looper's clock, which the app's timers run on, and on the wall
                // clock, which its threads (the database, the network) run on
                "wait" -> if (argument.matches(Regex("\\d+s"))) repeat(argument.dropLast(1).toInt() * 10) {
                    // Each of the N × 10 rounds moves both clocks 100 ms, so "wait:3s" is 30
                    // rounds; an argument such as "wait:Done" falls to the text wait below.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                    Thread.sleep(100)
                    gpsFixEachSecond()
                }
                // time passes while the user waits: the main looper's clock runs on with the wall clock
                else try {
                    // The check looks at the top started activity's views, then Compose texts,
                    // then scrolls lists, and counts a hit from any of them.
                    runUntil {
                        gpsFixEachSecond()
                        started.lastOrNull()?.let { c -> views(c.get().window.decorView).any { argument in label(it) } } == true ||
                            rule.onAllNodes(hasText(argument, substring = true)).fetchSemanticsNodes().isNotEmpty() || scrollTo(argument)
                    }
                } catch (e: AssertionError) {
                    // The screen is printed before the failure is rethrown, so the printout shows
                    // what was there instead.
                    println("-- $argument did not show within 20 s")
                    printScreen()
                    throw e
                }
                else -> error("unknown step: $step")
            }
            // Idling first lets the step's work settle before the services it started are run, a
            // GPS fix is sent and the screen is printed.
            rule.waitForIdle()
            deliverStartedServices()
            gpsFix()
            println("-- after $step")
            printScreen()
        }
    }

    /** Scrolls the first list that holds [text] until it shows; false when none does. A list with no room on the
     *  screen shows nothing, and scrolling it by its size of 0 would never reach its end. */
    private fun scrollTo(text: String): Boolean = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.ScrollBy)).fetchSemanticsNodes()
        .filterNot { it.layoutInfo.coordinates.boundsInParent().isEmpty }
        .any { list -> runCatching { rule.onNode(SemanticsMatcher("list ${list.id}") { it.id == list.id }).performScrollToNode(hasText(text, substring = true)) }.isSuccess }

    /** The nodes with [text] as text or description; "[TEXT]", as the printout shows a description, only a description. */
    private fun shown(text: String) =
        if (text.startsWith('[') && text.endsWith(']')) hasContentDescription(text.drop(1).dropLast(1)) else hasText(text) or hasContentDescription(text)

    /** Sets the first slider at or after the node whose texts hold [label] (the slider's own or the one above it). */
    private fun slide(label: String, value: Float) {
        // The semantics trees are flattened depth-first, parents before children, so after the
        // label means later in that order, across every root.
        val nodes = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach(::walk)
        // When no node holds the label the index -1 becomes 0, and the first slider anywhere is
        // set; first throws when no slider follows.
        val from = nodes.indexOfFirst { n -> texts(n).any { label in it } }.coerceAtLeast(0)
        val slider = nodes.drop(from).first { SemanticsActions.SetProgress in it.config }
        rule.onNode(SemanticsMatcher("slider") { it.id == slider.id }).performSemanticsAction(SemanticsActions.SetProgress) { it(value) }
    }

    /** Answers the last chooser that the app opened for a result with [file], as the system's picker does. */
    private fun pick(file: File) {
        // The shadow of top, so a chooser opened by an activity in started is found there.
        val shadow = shadowOf(top)
        while (true) {
            // A request with a negative code expects no result and is skipped; running out of
            // requests throws.
            val request = shadow.nextStartedActivityForResult ?: error("no chooser is open")
            // The result carries a file URI for the absolute path passed in.
            if (request.requestCode >= 0) return shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
    }

    private var lastFix = 0L

    /** While a wait runs, the receiver's fix once a second of the app's clock. */
    private fun gpsFixEachSecond() {
        // Uptime moves with idleFor, so after a fix at 5000 ms none is sent at 5900 ms and one is
        // at 6000 ms.
        if (SystemClock.uptimeMillis() - lastFix >= 1000) gpsFix()
    }

    /** A fresh GPS fix at launcher.location (WGS-84 "LAT,LNG"), as the receiver gives one each second. */
    private fun gpsFix() {
        // Without launcher.location this returns before lastFix changes, so no fix is ever sent; a
        // value without a comma fails the destructuring.
        val (lat, lng) = System.getProperty("launcher.location")?.split(',')?.map { it.trim().toDouble() } ?: return
        lastFix = SystemClock.uptimeMillis()
        // Each fix has an accuracy of 5 m and is stamped with the current wall and elapsed clocks.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 5f; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        rule.waitForIdle()
    }

    /**
     * Each service class, by name, has one controller, created on its first start intent and
     * reused for later ones.
     */
    private val services = HashMap<String, ServiceController<out Service>>()

    // Robolectric starts no service the app asks for: each is created once and given its start intents
    private fun deliverStartedServices() {
        val app = shadowOf(rule.activity.application)
        while (true) {
            val intent = app.nextStartedService ?: break
            // An intent with no component has already been taken off the queue, and is skipped.
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            val controller = services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>).create() }
            controller.withIntent(intent).startCommand(0, services.size)
        }
        rule.waitForIdle()
    }

    private fun texts(node: SemanticsNode): List<String> = node.config.let { config ->
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text) +
            config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
    }

    /**
     * A view that is not VISIBLE drops out with its whole subtree; the rest come parent first,
     * depth first.
     */
    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * An empty EditText is known by its hint; a view that is not a TextView by its content
     * description, empty when it has none.
     */
    private fun label(view: View): String = when (view) {
        is EditText -> view.text.ifEmpty { view.hint ?: "" }.toString()
        is TextView -> view.text.toString()
        else -> view.contentDescription?.toString().orEmpty()
    }

    /**
     * Compared by identity, so each toast is printed once, at the first printout after it shows.
     */
    private var lastToast: Any? = null

    private fun printScreen() {
        fun print(node: SemanticsNode, depth: Int) {
            val config = node.config
            val texts = texts(node)
            val clickable = if (config.getOrNull(SemanticsActions.OnClick) != null) "* " else ""
            val state = listOfNotNull(
                " (selected)".takeIf { config.getOrNull(SemanticsProperties.Selected) == true },
                config.getOrNull(SemanticsProperties.ToggleableState)?.let { if (it == ToggleableState.On) " (on)" else " (off)" },
                config.getOrNull(SemanticsProperties.ProgressBarRangeInfo)?.takeIf { SemanticsActions.SetProgress in config }?.let { " (slider ${it.current})" },
                " (disabled)".takeIf { SemanticsProperties.Disabled in config },
            ).joinToString("")
            // A node with neither texts nor state prints nothing, and its children keep its depth,
            // so wrappers add no indent.
            if (texts.isNotEmpty() || state.isNotEmpty()) println("  ".repeat(depth) + clickable + texts.joinToString(" ") + state)
            val next = if (texts.isNotEmpty()) depth + 1 else depth
            node.children.forEach { print(it, next) }
        }
        // a dialog is a root of its own beside the activity's
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print(it, 1) }
        ShadowToast.getLatestToast()?.takeIf { it !== lastToast }?.let { lastToast = it; println("  toast: ${ShadowToast.getTextOfLatestToast()}") }
        // the activities the app started since the last print, oldest first
        val intents = generateSequence { shadowOf(top).nextStartedActivity }.toList().asReversed()
        // Each started intent is printed with the intent in its EXTRA_INTENT, the one a chooser
        // wraps, and that intent's extras as key=value.
        for (intent in intents) {
            val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
            println("  started: $intent" + (inner?.let { " for $it " + it.extras?.let { e -> e.keySet().map { k -> "$k=${e.get(k)}" } } } ?: ""))
            // Only intents for this app's own classes are built and run; others are only printed.
            val name = intent.component?.takeIf { it.packageName == app.packageName }?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            started += Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
            rule.waitForIdle()
        }
        started.lastOrNull()?.get()?.let { shown ->
            println("  == ${shown.javaClass.simpleName}")
            for (view in views(shown.window.decorView)) {
                val state = when (view) {
                    is CompoundButton -> if (view.isChecked) " (on)" else " (off)"
                    is SeekBar -> " (slider ${view.progress}/${view.max})"
                    else -> ""
                }
                val text = label(view)
                if (text.isNotEmpty() || state.isNotEmpty()) println("    " + (if (view.isClickable && view.isEnabled) "* " else "") + text + state)
            }
        }
    }
}
