/*
 * Reaches the hidden telephony service through reflection, acting as root or as the shell package,
 * to change allowed network types, system selection channels, manual or automatic PLMN selection
 * and NR dual connectivity, to restart the radio or modem, and to report state as JSON. Every
 * telephony call goes through call, which picks an overload of the lazily bound phone interface by
 * argument count, converts numbers to the primitive parameter types and fills any extra parameters
 * with defaults. Mask writes are checked by reading back the modem's mask and comparing it per
 * generation. A mask that is not applied is retried with narrower masks and then with airplane
 * mode on; if none takes, the previous mask is restored and a localized failure with before and
 * after diagnostics is thrown. Channel writes wait on a latch for a callback from a proxy, and
 * channel reads run on a daemon executor with a timeout.
 */
package dev.sytarex.bunnylock.root

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.Process
import android.telephony.RadioAccessSpecifier
import com.welrelor.networkhelper.R
import org.json.JSONArray
import org.json.JSONObject
import text.LocalizedText
import text.toJson
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.failureOf

object Aosp {

    private const val CHANNELS_CALLBACK_TIMEOUT_SECONDS = 8L
    private const val CHANNEL_READ_TIMEOUT_MS = 3000L
    private const val RADIO_STATE_POLL_MS = 500L
    /**
     * awaitRadio polls every RADIO_STATE_POLL_MS until this deadline, so one wait makes at most
     * about 20 polls.
     */
    private const val RADIO_STATE_TIMEOUT_MS = 10_000L
    private const val RADIO_OFF_PAUSE_MS = 2500L
    /**
     * modemSwitchesTo reads the mask up to five times and sleeps before every read but the first,
     * so it waits at most about 2 s in total.
     */
    private const val MODE_READBACK_CHECKS = 5
    private const val MODE_READBACK_RETRY_MS = 500L

    private const val BOOLEAN_CONSUMER = "com.android.internal.telephony.IBooleanConsumer"

    /**
     * Reason indices passed to getAllowedNetworkTypesForReason; reasonMasksText names the indices
     * 0 to 4 by list position, so its name order must match these values.
     */
    private const val REASON_USER = 0
    private const val REASON_POWER = 1
    private const val REASON_CARRIER = 2
    private const val REASON_ENABLE_2G = 3
    /**
     * Every reason except USER; sentToModem ANDs the masks of these reasons into the user mask.
     */
    private val OTHER_REASONS = listOf(REASON_POWER, REASON_CARRIER, REASON_ENABLE_2G)

    /**
     * NR_DC_SUCCESS is compared with the result code of setNrDualConnectivityState, and
     * NR_DC_ENABLE with the requested state.
     */
    private const val NR_DC_SUCCESS = 0
    private const val NR_DC_ENABLE = 1

    /** Channel reads run on daemon threads, since the radio may never answer one. */
    private val channelReader = Executors.newCachedThreadPool { r ->
        Thread(r, "bunny-channel-read").apply { isDaemon = true }
    }

    /** A channel read that timed out and may still be pending. */
    @Volatile
    private var unansweredChannelRead: Future<*>? = null

    /**
     * Kotlin's lazy keeps no value when its initializer throws, so a failed lookup is attempted
     * again on the next access.
     */
    private val phone: Any by lazy { systemInterface("phone", "com.android.internal.telephony.ITelephony") }

    /**
     * Gets the raw binder from the hidden ServiceManager.getService and wraps it with the AIDL
     * Stub.asInterface of the named interface; if no binder is registered under that name, the
     * cast to IBinder throws.
     */
    private fun systemInterface(name: String, interfaceName: String): Any {
        val binder = Class.forName("android.os.ServiceManager")
            .getMethod("getService", String::class.java)
            .invoke(null, name) as IBinder
        return Class.forName("$interfaceName\$Stub")
            .getMethod("asInterface", IBinder::class.java)
            .invoke(null, binder)!!
    }

    /**
     * Resolves an overload, converts the given arguments, fills the trailing parameters the caller
     * left out with defaultFor, and invokes it on phone. For example, if only an (int, String)
     * overload exists, call(name, subId) sends subId and callingPackage.
     */
    private fun call(name: String, vararg args: Any?): Any? {
        val method = findMethod(name, args.size)
            ?: throw failureOf(R.string.aosp_no_method, name)
        val types = method.parameterTypes
        val converted = Array(types.size) { i ->
            if (i < args.size) toParameterType(args[i], types[i]) else defaultFor(types[i])
        }
        try {
            return method.invoke(phone, *converted)
        } catch (e: InvocationTargetException) {
            // Unwraps the reflective wrapper so callers see the service's own exception;
            // rebootModem depends on this to spot UnsupportedOperationException.
            throw e.targetException
        }
    }

    /** Prefers an exact arity match, else the overload with the fewest extra parameters. */
    private fun findMethod(name: String, argCount: Int): Method? {
        val candidates = phone.javaClass.methods.filter { it.name == name }
        // With argCount 2 and overloads taking 1, 3 and 4 parameters, the 3-parameter one is
        // chosen; an overload with fewer parameters than arguments is never picked.
        return candidates.firstOrNull { it.parameterTypes.size == argCount }
            ?: candidates.filter { it.parameterTypes.size > argCount }.minByOrNull { it.parameterTypes.size }
    }

    /**
     * Follows the same rule as findMethod, so it is also true when only a longer overload exists.
     */
    fun hasMethod(name: String, argCount: Int): Boolean =
        findMethod(name, argCount) != null

    /**
     * Values for the parameters the caller left out: String parameters get callingPackage, the
     * primitives listed get zero or false, and any other type gets null.
     */
    private fun defaultFor(type: Class<*>): Any? = when (type) {
        String::class.java -> callingPackage
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Boolean::class.javaPrimitiveType -> false
        else -> null
    }

    /**
     * Converts numbers to the exact primitive width, so that, for example, a Long is accepted
     * where the method takes an int; a value that is not a Number passed for one of these
     * parameters throws ClassCastException.
     */
    private fun toParameterType(value: Any?, type: Class<*>): Any? = when (type) {
        Int::class.javaPrimitiveType -> (value as Number).toInt()
        Long::class.javaPrimitiveType -> (value as Number).toLong()
        Byte::class.javaPrimitiveType -> (value as Number).toByte()
        else -> value
    }

    /**
     * "ran" is required (getInt throws when it is missing), while a missing "bands" or "channels"
     * becomes an empty array.
     */
    private fun toSpecifier(o: JSONObject) = RadioAccessSpecifier(
        o.getInt("ran"),
        toIntArray(o.optJSONArray("bands")),
        toIntArray(o.optJSONArray("channels")),
    )

    private fun toIntArray(array: JSONArray?): IntArray =
        if (array == null) IntArray(0) else IntArray(array.length()) { array.getInt(it) }

    /**
     * Writes the same shape that toSpecifier reads; null band or channel arrays are written as
     * empty arrays.
     */
    private fun specsToJson(specs: List<RadioAccessSpecifier>): JSONArray {
        val out = JSONArray()
        for (s in specs) {
            out.put(
                JSONObject()
                    .put("ran", s.radioAccessNetwork)
                    .put("bands", JSONArray(s.bands?.toList() ?: emptyList<Int>()))
                    .put("channels", JSONArray(s.channels?.toList() ?: emptyList<Int>())),
            )
        }
        return out
    }

    /**
     * Bit n sets 1 shl (n - 1): bitsOf(1, 2) is 0x3 and bitsOf(20) is 0x80000.
     */
    private fun bitsOf(vararg bits: Int): Long =
        bits.fold(0L) { acc, bit -> acc or (1L shl (bit - 1)) }

    /**
     * These bits are taken out of the second candidate mask that setAllowed tries.
     */
    private val CDMA_BITS = bitsOf(4, 5, 6, 7, 12, 14)

    /**
     * Each entry holds the mask bits counted as the generation named at the same index of
     * GENERATION_NAMES, so both lists must keep the same length and order.
     */
    private val GENERATION_BITS = listOf(
        bitsOf(1, 2, 4, 7, 11, 16),
        bitsOf(3, 5, 6, 8, 9, 10, 12, 14, 15, 17),
        bitsOf(13, 19),
        bitsOf(20),
    )
    private val GENERATION_NAMES = listOf("2G", "3G", "4G", "5G")

    /**
     * Gives one flag per generation; for example bitsOf(13) gives [false, false, true, false].
     * Masks compared through this view count as equal when they differ only inside a generation.
     */
    private fun generations(bits: Long): List<Boolean> = GENERATION_BITS.map { (bits and it) != 0L }

    private fun hasAnyGeneration(bits: Long): Boolean = generations(bits).any { it }

    /**
     * Returns null when the method is missing, the call throws, the result is not a Number, or the
     * value is negative; zero is kept.
     */
    private fun readMask(name: String, vararg args: Any?): Long? {
        val value = runCatching { (call(name, *args) as Number).toLong() }.getOrNull() ?: return null
        return if (value >= 0) value else null
    }

    /**
     * ORs the radio access family of radio ids 0 and 1 and skips any that cannot be read; returns
     * null when the result is 0.
     */
    private fun supportedTypes(): Long? =
        listOf(0, 1).mapNotNull { readMask("getRadioAccessFamily", it, callingPackage) }
            .fold(0L) { acc, mask -> acc or mask }
            .takeIf { it > 0 }

    /**
     * Builds the success result and adds "heldBack" only when the modem's readback differs per
     * generation from the mask that was set and another reason's mask accounts for the difference.
     */
    private fun applied(subId: Int, allowed: Long, requested: Long, reasons: Map<Int, Long>): JSONObject {
        val metrics = JSONObject().put("allowed", allowed).put("requested", requested)
        val current = readMask("getAllowedNetworkTypesBitmask", subId)
        if (current != null && generations(current) != generations(allowed)) {
            heldBackCause(allowed, reasons)?.let { metrics.put("heldBack", it.toJson()) }
        }
        return metrics
    }

    /**
     * Converts the platform's default preferred network mode constant into a radio access family
     * mask, so that reason masks still at that default can be recognized; any reflection failure
     * gives null.
     */
    private fun unsetReasonMask(): Long? = runCatching {
        val constants = Class.forName("com.android.internal.telephony.RILConstants")
        val preferred = constants.getField("PREFERRED_NETWORK_MODE").getInt(null)
        val rafClass = Class.forName("android.telephony.RadioAccessFamily")
        (rafClass.getMethod("getRafFromNetworkType", Int::class.javaPrimitiveType)
            .invoke(null, preferred) as Int).toLong()
    }.getOrNull()

    /**
     * Prefers the per-reason setter under REASON_USER and otherwise falls back to the older
     * two-argument setter; a result that is not a Boolean throws.
     */
    private fun setAllowedOnce(subId: Int, allowed: Long): Boolean = if (hasMethod("setAllowedNetworkTypesForReason", 3)) {
        call("setAllowedNetworkTypesForReason", subId, REASON_USER, allowed) as Boolean
    } else {
        call("setAllowedNetworkTypes", subId, allowed) as Boolean
    }

    /**
     * ANDs the user mask with every other reason mask: allowed 0x7 with a carrier mask of 0x5
     * gives 0x5.
     */
    private fun sentToModem(allowed: Long, reasons: Map<Int, Long>): Long =
        reasons.values.fold(allowed) { acc, one -> acc and one }

    /**
     * For each reason, lists the generations that allowed wants but that reason's mask lacks, and
     * keeps only the reasons that lack at least one. If allowed covers 4G and 5G and the carrier
     * mask lacks 5G, the shortfalls are {CARRIER: [5G]} and heldBack is [5G]. Only the carrier
     * cause names generations. Returns null when no reason holds anything back.
     */
    private fun heldBackCause(allowed: Long, reasons: Map<Int, Long>): LocalizedText? {
        val wanted = generations(allowed)
        val shortfalls = reasons.mapValues { (_, mask) ->
            val kept = generations(mask)
            GENERATION_NAMES.filterIndexed { i, _ -> wanted[i] && !kept[i] }
        }.filterValues { it.isNotEmpty() }
        if (shortfalls.isEmpty()) return null

        val heldBack = GENERATION_NAMES.filter { name -> shortfalls.values.any { name in it } }
        val causes = shortfalls.map { (reason, names) ->
            when (reason) {
                REASON_POWER -> LocalizedText(R.string.aosp_held_back_power)
                REASON_CARRIER -> LocalizedText(R.string.aosp_held_back_carrier, names)
                else -> LocalizedText(R.string.aosp_held_back_2g)
            }
        }
        return LocalizedText(R.string.aosp_held_back, heldBack, causes)
    }

    /**
     * Accepts a readback that matches, per generation, either the user mask or the mask left after
     * the other reasons are ANDed in, the latter only if it still has any generation.
     */
    private fun modemSwitchesTo(subId: Int, userAllowed: Long, reasons: Map<Int, Long>): Boolean {
        val sent = sentToModem(userAllowed, reasons)
        val acceptable = listOf(userAllowed, sent.takeIf { hasAnyGeneration(it) })
            .filterNotNull()
            .map { generations(it) }

        repeat(MODE_READBACK_CHECKS) { attempt ->
            if (attempt > 0) Thread.sleep(MODE_READBACK_RETRY_MS)
            // An unreadable readback counts as switched, since there is nothing to compare it
            // with.
            val applied = readMask("getAllowedNetworkTypesBitmask", subId) ?: return true
            if (generations(applied) in acceptable) return true
        }
        return false
    }

    /**
     * Skips reason masks that cannot be read, that are zero, or that equal the default mask, so
     * only masks that differ from the default take part in the comparisons.
     */
    private fun otherReasonMasks(subId: Int): Map<Int, Long> {
        val unset = unsetReasonMask()
        return buildMap {
            OTHER_REASONS.forEach { reason ->
                val mask = readMask("getAllowedNetworkTypesForReason", subId, reason)
                if (mask != null && mask > 0 && (unset == null || mask != unset)) put(reason, mask)
            }
        }
    }

    /**
     * Formats a mask as upper-case hex, for example 0x80000.
     */
    private fun maskText(mask: Long?): String = mask?.let { "0x%X".format(it) } ?: "unavailable"

    private fun reasonMasksText(subId: Int): String {
        val parts = mutableListOf<String>()
        // The list position is the reason index, so TEST reads index 4, which has no constant
        // above.
        listOf("USER", "POWER", "CARRIER", "2G", "TEST").forEachIndexed { reason, name ->
            readMask("getAllowedNetworkTypesForReason", subId, reason)
                ?.let { parts += "$name=${maskText(it)}" }
        }
        parts += "modem=${maskText(readMask("getAllowedNetworkTypesBitmask", subId))}"
        return parts.joinToString(", ")
    }

    private fun networkModeDiagnostic(subId: Int, radioId: Int): String {
        val raf = readMask("getRadioAccessFamily", radioId, callingPackage)
        val setters = buildList {
            if (hasMethod("setAllowedNetworkTypesForReason", 3)) add("reason")
            if (hasMethod("setAllowedNetworkTypes", 2)) add("allowed")
            if (hasMethod("setPreferredNetworkType", 2)) add("preferred")
        }
        return "${reasonMasksText(subId)}, RAF=${maskText(raf)}, setters=${setters.joinToString("/").ifEmpty { "none" }}"
    }

    /**
     * Tries each candidate mask in turn and returns as soon as one is both accepted and read back.
     * The first candidate that is accepted but not applied is tried once more with airplane mode
     * on. If nothing is applied, the previous mask is restored and a failure is thrown.
     */
    fun setAllowed(subId: Int, allowed: Long, radioId: Int): JSONObject {
        val before = networkModeDiagnostic(subId, radioId)
        // The mask before the change: the user reason mask if it can be read, otherwise the modem
        // mask. It is used for the airplane retry and for the restore.
        val current = readMask("getAllowedNetworkTypesForReason", subId, REASON_USER)
            ?: readMask("getAllowedNetworkTypesBitmask", subId)
        val raf = readMask("getRadioAccessFamily", radioId, callingPackage)
            ?.takeIf { it > 0 }
        // Tries the request, then the request without the CDMA bits, then the request limited to
        // the radio access family. Zero masks and duplicates are dropped, so a request with no
        // CDMA bits that fits inside the family gives a single candidate.
        val candidates = listOfNotNull(
            allowed,
            allowed and CDMA_BITS.inv(),
            raf?.let { allowed and it },
        ).filter { it != 0L }.distinct()
        val reasons = otherReasonMasks(subId)

        val attempts = mutableListOf<String>()
        var blocked: Long? = null
        for (candidate in candidates) {
            val result = runCatching { setAllowedOnce(subId, candidate) }
            val accepted = result.getOrNull() == true
            if (accepted && modemSwitchesTo(subId, candidate, reasons)) {
                return applied(subId, candidate, allowed, reasons)
            }
            val failure = result.exceptionOrNull()
            attempts += "mask ${"0x%X".format(candidate)} ${when {
                failure != null -> errorText(failure)
                accepted -> "reported success, but modem readback is ${maskText(readMask("getAllowedNetworkTypesBitmask", subId))}"
                else -> "refused"
            }}"
            // A candidate that is refused or that throws lets the next one run; the loop stops at
            // the first one that was accepted but not applied.
            if (accepted) {
                blocked = candidate
                break
            }
        }

        blocked?.let { candidate ->
            val moved = runCatching {
                inAirplaneMode {
                    // Writes the previous mask first, when it differs from the candidate, and
                    // ignores any failure of that write, so the candidate is then written as a
                    // change from another value.
                    current?.takeIf { it != candidate }
                        ?.let { runCatching { setAllowedOnce(subId, it) } }
                    setAllowedOnce(subId, candidate) && modemSwitchesTo(subId, candidate, reasons)
                }
            }.getOrDefault(false)
            if (moved) return applied(subId, candidate, allowed, reasons).put("airplaneMode", true)
            attempts += "mask ${"0x%X".format(candidate)} not taken with the radio off either"
        }

        // Restores only if a previous mask was read; a failed restore changes only the headline.
        val restored = current != null && runCatching { setAllowedOnce(subId, current) }.getOrDefault(false)
        val headline = LocalizedText(if (restored) R.string.aosp_mode_refused_restored else R.string.aosp_mode_refused)
        val summary = heldBackCause(allowed, reasons)
            ?.let { LocalizedText(R.string.aosp_sentences, headline, it) } ?: headline
        val details = buildString {
            append(attempts.joinToString("; "))
            append(". Before: ").append(before)
            append(". After: ").append(networkModeDiagnostic(subId, radioId))
        }
        throw failureOf(R.string.aosp_with_details, summary, details)
    }

    /**
     * Returns the channels as JSON text, or the error text if the read fails, so it can be put
     * into diagnostics without throwing.
     */
    private fun channelState(subId: Int): String =
        runCatching { specsToJson(readChannels(subId)).toString() }
            .getOrElse { errorText(it) }

    private fun readChannels(subId: Int): List<RadioAccessSpecifier> {
        // Passes when there is no earlier pending read or when it has finished.
        check(unansweredChannelRead?.isDone != false) {
            "The radio still hasn't answered an earlier channel read."
        }
        val pending = channelReader.submit(Callable {
            @Suppress("UNCHECKED_CAST")
            call("getSystemSelectionChannels", subId) as? List<RadioAccessSpecifier> ?: emptyList()
        })
        return try {
            pending.get(CHANNEL_READ_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        } catch (e: TimeoutException) {
            // Keeps the pending read, so later reads are refused while its thread stays blocked
            // instead of adding more blocked threads to the cached pool.
            unansweredChannelRead = pending
            throw IllegalStateException("The radio didn't answer the channel read in time.")
        } catch (e: ExecutionException) {
            // Rethrows the exception from the call itself rather than the executor's wrapper.
            throw e.cause ?: e
        }
    }

    /** Returns the callback's answer (null if none came) and a timing note. */
    private fun requestChannels(subId: Int, specifiers: List<RadioAccessSpecifier>, diagnostic: String): Pair<Boolean?, String> {
        val consumer = Class.forName(BOOLEAN_CONSUMER)
        val latch = CountDownLatch(1)
        // The callback thread writes these, and they are read only after latch.await, which orders
        // the writes before the reads.
        var result: Boolean? = null
        var callbackPath = "none"

        // asBinder hands this binder to the service, so a callback arriving as a raw transaction
        // lands here. The first call transaction is treated as accept; if the payload cannot be
        // parsed, result stays null but the latch is still released.
        val binder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code != IBinder.FIRST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags)
                result = runCatching {
                    data.enforceInterface(BOOLEAN_CONSUMER)
                    data.readInt() != 0
                }.getOrNull()
                callbackPath = "binder"
                latch.countDown()
                return true
            }
        }
        // A Java-side implementation of the consumer interface; accept records the answer, and
        // asBinder links it to the binder above.
        val consumerProxy = Proxy.newProxyInstance(consumer.classLoader, arrayOf(consumer)) { _, method, args ->
            when (method.name) {
                "accept" -> {
                    result = args?.get(0) as? Boolean
                    callbackPath = "interface"
                    latch.countDown()
                    null
                }
                "asBinder" -> binder
                "equals" -> false
                "hashCode" -> System.identityHashCode(binder)
                "toString" -> "BunnyBooleanConsumer"
                else -> null
            }
        }

        val started = System.nanoTime()
        // Arguments are specifiers, subId and the consumer; a failure to start throws at once,
        // with the diagnostic text and the original exception as its cause.
        val failure = runCatching { call("setSystemSelectionChannels", specifiers, subId, consumerProxy) }.exceptionOrNull()
        if (failure != null) throw HelperFailure(
            LocalizedText(
                R.string.aosp_with_details,
                LocalizedText(R.string.aosp_channels_not_started), "$diagnostic; error=${errorText(failure)}",
            ),
        ).apply { initCause(failure) }

        // Waits up to 8 s; if no callback comes, result stays null, which setChannels reports as
        // unanswered.
        val got = latch.await(CHANNELS_CALLBACK_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        val millis = (System.nanoTime() - started) / 1_000_000
        val event = if (got) "callback=$result via $callbackPath" else "callback timed out"
        return Pair(result, "$event after ${millis}ms")
    }

    fun setChannels(subId: Int, request: JSONArray, splitOversized: Boolean = true): JSONObject {
        if (subId < 0) throw failureOf(R.string.aosp_no_subscription)
        val asSent = List(request.length()) { request.getJSONObject(it) }.map { toSpecifier(it) }
        val split = if (splitOversized) asSent.flatMap { splitToRilBands(it) } else asSent
        val diagnostic = channelRequestDiagnostic(subId, request)

        val log = mutableListOf<String>()
        // distinctBy size drops the split attempt when splitting produced no extra specifiers. For
        // example, one specifier with 12 bands and no channels splits into 8 and 4 bands, which
        // gives two attempts.
        val attempts = listOf(asSent, split)
            .distinctBy { it.size }
        for (specifiers in attempts) {
            val label = if (specifiers === asSent) "as sent" else "split into ${specifiers.size} specifiers"
            val (answer, detail) = requestChannels(subId, specifiers, diagnostic)
            log += "$label: $detail"
            // True returns success together with the channels read afterwards, null returns
            // answered=false without trying the split, and false moves on to the next attempt.
            when (answer) {
                true -> return JSONObject().put("result", true).put("channels", specsToJson(specifiers))
                    .put("diagnostic", "$diagnostic; ${log.joinToString("; ")}; after=${channelState(subId)}")
                null -> return JSONObject().put("answered", false)
                    .put("diagnostic", "$diagnostic; ${log.joinToString("; ")}")
                else -> Unit
            }
        }

        // If splitting added nothing but some specifier has more than MAX_RIL_BANDS bands (because
        // it also has channels, or splitting was off), the fewer-bands message is used; if no
        // specifier is too large, the plain rejection; otherwise the split-rejection message.
        val reason = when {
            split.size <= asSent.size && asSent.any { it.bands.size > MAX_RIL_BANDS } ->
                LocalizedText(R.string.aosp_channels_rejected_fewer, MAX_RIL_BANDS)
            split.size <= asSent.size -> LocalizedText(R.string.aosp_channels_rejected)
            else -> LocalizedText(R.string.aosp_channels_rejected_split, MAX_RIL_BANDS)
        }
        throw failureOf(
            R.string.aosp_with_details, reason,
            "$diagnostic; ${log.joinToString("; ")}; after=${channelState(subId)}",
        )
    }

    private const val MAX_RIL_BANDS = 8

    /**
     * A specifier with channels, or with at most 8 bands, is kept as is; otherwise its bands are
     * cut into chunks of 8 with no channels, so 20 bands become 8, 8 and 4.
     */
    private fun splitToRilBands(specifier: RadioAccessSpecifier): List<RadioAccessSpecifier> {
        if (specifier.bands.size <= MAX_RIL_BANDS || specifier.channels.isNotEmpty()) return listOf(specifier)
        return specifier.bands.toList().chunked(MAX_RIL_BANDS).map { chunk ->
            RadioAccessSpecifier(specifier.radioAccessNetwork, chunk.toIntArray(), IntArray(0))
        }
    }

    private fun channelRequestDiagnostic(subId: Int, request: JSONArray): String {
        // This performs a real channel read before the request; a failure or timeout shows up only
        // as text here.
        val before = channelState(subId)
        val counts = (0 until request.length()).joinToString { i ->
            val entry = request.getJSONObject(i)
            "ran=${entry.getInt("ran")}, bands=${entry.optJSONArray("bands")?.length() ?: 0}, channels=${entry.optJSONArray("channels")?.length() ?: 0}"
        }
        // Records which overload call would use, for example setSystemSelectionChannels(List, int,
        // IBooleanConsumer).
        val method = findMethod("setSystemSelectionChannels", 3)
            ?.let { "${it.name}(${it.parameterTypes.joinToString { type -> type.simpleName }})" }
            ?: "setSystemSelectionChannels unavailable"
        return "subId=$subId; request=$request; counts=[$counts]; before=$before; method=$method"
    }

    /**
     * Turns airplane mode on through the connectivity shell command, pauses 2.5 s, then runs
     * block. The finally turns airplane mode off even when block throws.
     */
    fun <T> inAirplaneMode(block: () -> T): T {
        Sys.sh("cmd connectivity airplane-mode enable")
        try {
            Thread.sleep(RADIO_OFF_PAUSE_MS)
            return block()
        } finally {
            Sys.sh("cmd connectivity airplane-mode disable")
        }
    }

    fun radioCycle(): JSONObject {
        // An empty block just turns the radio off for the pause and then on again.
        inAirplaneMode {}
        return JSONObject().put("cycled", true)
    }

    /** Sets another mask first, then the wanted one, both with the radio off. */
    fun reapplyAllowed(subId: Int, allowed: Long): JSONObject {
        // Uses the default mask unless it equals the wanted one; otherwise it uses the union of
        // all generation bits.
        val other = unsetReasonMask()?.takeIf { it != allowed }
            ?: GENERATION_BITS.reduce { acc, bits -> acc or bits }
        inAirplaneMode {
            runCatching { setAllowedOnce(subId, other) }
            // Failure of the first write is ignored. A refusal of the wanted mask throws inside
            // the block, and airplane mode is still turned off by inAirplaneMode's finally.
            if (!setAllowedOnce(subId, allowed)) throw failureOf(R.string.aosp_mode_refused_radio_off)
        }
        return JSONObject().put("airplaneMode", true)
    }

    private val callingPackage: String
        get() = if (Process.myUid() == 0) "root" else "com.android.shell"

    /**
     * True only when the call returns Boolean true; exceptions from the call propagate.
     */
    private fun radioOn(query: String, subId: Int): Boolean =
        call(query, subId, callingPackage) == true

    /**
     * Polls until the state matches or 10 s pass; exceptions from the query propagate to the
     * caller.
     */
    private fun awaitRadio(query: String, subId: Int, wanted: Boolean): Boolean {
        val deadline = System.nanoTime() + RADIO_STATE_TIMEOUT_MS * 1_000_000
        while (System.nanoTime() < deadline) {
            if (radioOn(query, subId) == wanted) return true
            Thread.sleep(RADIO_STATE_POLL_MS)
        }
        return false
    }

    private fun cycleDefaultRadio(): JSONObject {
        // Power is turned back on whatever the off result was, and a failure to turn on is
        // reported before a failure to turn off.
        val turnedOff = runCatching { call("setRadioPower", false) == true }
        Thread.sleep(RADIO_OFF_PAUSE_MS)
        val turnedOn = runCatching { call("setRadioPower", true) == true }
        if (!turnedOn.getOrDefault(false)) throw failureOf(R.string.aosp_radio_not_on, failureText(turnedOn))
        if (!turnedOff.getOrDefault(false)) throw failureOf(R.string.aosp_radio_not_off, failureText(turnedOff))
        return JSONObject().put("method", "radio").put("api", "setRadioPower")
    }

    private val SIM_RADIO_STATE_QUERIES = listOf(
        "isRadioOnForSubscriber",
        "isRadioOnForSubscriberWithFeature",
    )

    fun cycleSubscriberRadio(subId: Int): JSONObject {
        if (subId < 0) return cycleDefaultRadio()
        // Picks the first state query that has a two-argument overload, or a longer one.
        val query = SIM_RADIO_STATE_QUERIES.firstOrNull { hasMethod(it, 2) }
        if (query == null || !hasMethod("setRadioForSubscriber", 2)) {
            throw failureOf(R.string.aosp_no_sim_radio_restart)
        }
        if (!radioOn(query, subId)) {
            throw failureOf(R.string.aosp_sim_radio_off)
        }

        // Turns the SIM's radio off and waits for it to go off, pauses, then makes up to two
        // attempts to turn it on, waiting for each.
        fun restoringCycle(): Boolean {
            call("setRadioForSubscriber", subId, false)
            if (!awaitRadio(query, subId, wanted = false)) return false

            Thread.sleep(RADIO_OFF_PAUSE_MS)
            repeat(2) {
                call("setRadioForSubscriber", subId, true)
                if (awaitRadio(query, subId, wanted = true)) return true
            }
            return false
        }

        // Any exception or false result falls back to an airplane mode cycle.
        if (runCatching { restoringCycle() }.getOrDefault(false)) {
            return JSONObject().put("method", "radio").put("api", "setRadioForSubscriber")
        }
        radioCycle()
        return JSONObject().put("method", "radio").put("api", "airplane mode").put("airplaneMode", true)
    }

    /**
     * Only an UnsupportedOperationException or a false result falls back to a radio cycle; any
     * other exception is rethrown.
     */
    fun rebootModem(slot: Int, subId: Int): JSONObject {
        val rebootResult = runCatching { call("rebootModem", slot) as Boolean }
        val failure = rebootResult.exceptionOrNull()
        if (failure != null && failure !is UnsupportedOperationException) throw failure
        if (rebootResult.getOrNull() == true) return JSONObject().put("ok", true).put("method", "modem")
        val reason = (failure as? UnsupportedOperationException)?.toText() ?: LocalizedText(R.string.aosp_reboot_refused)
        return cycleSubscriberRadio(subId).put("rebootError", reason.toJson())
    }

    private fun failureText(result: Result<Any?>): LocalizedText =
        result.exceptionOrNull()?.toText() ?: LocalizedText(R.string.aosp_unknown_error)

    private fun errorText(failure: Throwable) = "${failure.javaClass.simpleName}: ${failure.message}"

    /**
     * Keeps a non-negative subId. Otherwise it asks ISub in turn for the subscription of radioId,
     * the default subscription, and the last active one, ignores negative ids, and returns the
     * input unchanged when none is found.
     */
    fun resolveSubId(subId: Int, radioId: Int): Int {
        if (subId >= 0) return subId
        val isub = runCatching { systemInterface("isub", "com.android.internal.telephony.ISub") }
            .getOrNull() ?: return subId

        fun resolveSubIds(service: Any, name: String, vararg extra: Any): List<Int> =
            runCatching {
                // Needs an exact parameter count; when no method matches, first throws and the
                // lookup gives an empty list.
                val method = service.javaClass.methods.first {
                    it.name == name && it.parameterTypes.size == extra.size
                }
                when (val value = method.invoke(service, *extra)) {
                    is IntArray -> value.toList()
                    is Int -> listOf(value)
                    else -> emptyList()
                }
            }.getOrDefault(emptyList()).filter { it >= 0 }

        return resolveSubIds(isub, "getSubId", radioId).firstOrNull()
            ?: resolveSubIds(isub, "getDefaultSubId").firstOrNull()
            ?: resolveSubIds(isub, "getActiveSubIdList", true).lastOrNull()
            ?: subId
    }

    fun setPlmn(subId: Int, numeric: String, persist: Boolean): JSONObject {
        val info = Class.forName("com.android.internal.telephony.OperatorInfo")
        val op = runCatching {
            // Uses the numeric code for all three name fields, and tries the four-argument
            // constructor before the three-argument one.
            info.getConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType)
                .newInstance(numeric, numeric, numeric, 0)
        }.getOrElse {
            info.getConstructor(String::class.java, String::class.java, String::class.java)
                .newInstance(numeric, numeric, numeric)
        }
        val registered = call("setNetworkSelectionModeManual", subId, op, persist) as Boolean
        if (!registered) {
            // The message splits the code after three digits, so "12345" is shown as "123" and
            // "45".
            throw failureOf(R.string.aosp_plmn_not_registered, numeric.take(3), numeric.drop(3))
        }
        return JSONObject().put("plmn", numeric)
    }

    fun setPlmnAutomatic(subId: Int): JSONObject {
        call("setNetworkSelectionModeAutomatic", subId)
        return JSONObject().put("automatic", true)
    }

    fun nrDcConfigurable(): Boolean {
        val capability = runCatching {
            call("isRadioInterfaceCapabilitySupported", "CAPABILITY_NR_DUAL_CONNECTIVITY_CONFIGURATION_AVAILABLE") as Boolean
        }
        // Uses the capability query when it succeeds; otherwise reports whether the setter exists.
        return capability.getOrDefault(hasMethod("setNrDualConnectivityState", 2))
    }

    fun setNrDc(subId: Int, state: Int): JSONObject {
        val code = call("setNrDualConnectivityState", subId, state) as Int
        return when (code) {
            NR_DC_SUCCESS -> JSONObject().put("nrDc", state == NR_DC_ENABLE)
            1 -> throw failureOf(R.string.aosp_nr_dc_unavailable)
            2 -> throw failureOf(R.string.aosp_nr_dc_error)
            3 -> throw failureOf(R.string.aosp_nr_dc_refused)
            else -> throw failureOf(R.string.aosp_nr_dc_code, code)
        }
    }

    fun state(subId: Int): JSONObject {
        val out = JSONObject()

        val intended = readMask("getAllowedNetworkTypesForReason", subId, REASON_USER)
        val applied = readMask("getAllowedNetworkTypesBitmask", subId)
        val reasons = otherReasonMasks(subId)
        // True when the modem's mask differs from the user mask but matches the user mask ANDed
        // with the other reasons. In that case "allowed" shows the user's intent together with the
        // cause; otherwise it shows the modem's mask when that can be read.
        val intentionShown = intended != null && applied != null &&
            generations(applied) != generations(intended) &&
            generations(applied) == generations(sentToModem(intended, reasons))
        (if (intentionShown || applied == null) intended else applied)?.let { out.put("allowed", it) }
        if (intentionShown && intended != null) {
            heldBackCause(intended, reasons)?.let { out.put("modeHeldBack", it.toJson()) }
        }

        out.put("modeMasks", reasonMasksText(subId))

        intended?.let { out.put("userAllowed", it) }
        applied?.let { out.put("modemAllowed", it) }
        supportedTypes()?.let { out.put("supportedTypes", it) }
        runCatching { out.put("nrDc", call("isNrDualConnectivityEnabled", subId) as Boolean) }
        // A failed or timed-out channel read becomes channelsError, using the message or, if there
        // is none, the class name.
        runCatching { out.put("channels", specsToJson(readChannels(subId))) }
            .onFailure { out.put("channelsError", it.message ?: it.javaClass.simpleName) }
        runCatching { out.put("selectionMode", call("getNetworkSelectionMode", subId) as Int) }
        runCatching {
            val manual = call("getManualNetworkSelectionPlmn", subId) as? String
            if (!manual.isNullOrEmpty()) out.put("manualPlmn", manual)
        }
        return out
    }
}
