/*
 * Implements one callable object whose kind picks the body that runs: kinds 0 to 28 each have
 * their own body, and any other value falls through to an address match. Every body first casts
 * owner, payload and the invoke argument to the types it expects, so callers must pair each kind
 * with matching values, or invoke fails with a ClassCastException. The bodies cover drawing,
 * layout placement, semantics, LiveData updates, registrations that hand back a disposer, database
 * saves, shut-down bookkeeping and a hotspot description. Kind 19 creates a kind 20 instance
 * itself, so those two always run together.
 */
package app.dispatch

import actions.SemanticAction
import android.net.MacAddress
import android.os.Build
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.format.DateUtils
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MediatorLiveData
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.util.map.CellOverlayCacheDao_Impl
import com.welrelor.networkhelper.util.map.DrivePointDao_Impl
import com.welrelor.networkhelper.util.map.DrivePointEntity
import config.ConfigEditor
import config.ConfigEntry
import effects.PairDisposer
import effects.SingleDisposer
import hotspot.SoftApInfoReader
import hotspot.WifiChannels
import render.DrawBlock
import tasks.SuspendBlock
import tethering.WifiInfoHost
import util.formatMacAddress
import util.formatText
import util.parseNumericAddress
import java.net.InetAddress
import java.util.Locale
import java.util.concurrent.CancellationException

/** Several lambda bodies in one class; [kind] selects which one runs. */
class DispatchFunction(val kind: Int, val owner: Any?, val payload: Any?) : (Any?) -> Any? {

    /**
     * The first argument is ignored; animatedValue becomes owner and target becomes payload, so
     * the instance runs the kind 18 body.
     */
    constructor(unused: c1.jb_2, animatedValue: v.m1_2, target: g1.x0_2) : this(18, animatedValue, target)

    /**
     * The flag and all three strings are dropped; only node and state are kept, under kind 4.
     */
    constructor(
        unused: Boolean,
        first: String,
        second: String,
        third: String,
        node: c1.c3_2,
        state: u2.f2_2
    ) : this(4, node, state)

    /**
     * Each branch returns Unit, a computed value, or a disposer object, depending on the kind.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val drawer = owner as LambdaDispatcher
                val content = payload as e2.b_2
                val drawScope = value as d2.d_2
                // Forwards both the draw scope and the stored content to the owner, then returns
                // Unit.
                drawer.invoke(drawScope, content)
                return Unit
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val result = owner as MediatorLiveData<Any?>
                @Suppress("UNCHECKED_CAST")
                val transform = payload as (Any?) -> Any?
                result.value = transform.invoke(value)
                return Unit
            }

            2 -> {
                val dispatcher = owner as d.b_2
                val callback = payload as c.i_2
                // Registers the callback before building the disposer; the disposer keeps the same
                // dispatcher and callback, with tag 0.
                dispatcher.a(callback)
                return PairDisposer(0, dispatcher, callback)
            }

            3 -> {
                val dispatcher = owner as d.b_2
                val callback = payload as c.l_2
                // Same as kind 2 but for the other callback type, with disposer tag 1.
                dispatcher.a(callback)
                return PairDisposer(1, dispatcher, callback)
            }

            4 -> {
                val node = owner as c1.c3_2
                val state = payload as u2.f2_2
                val receiver = value as b3.x_2
                // Sets up the receiver before the action is attached, so the action built from
                // node and state is added on top of that setup.
                b3.v_2.e(receiver, 6)
                val action = ActionDispatcher(node, state)
                receiver.a(b3.l_2.b, b3.a_2(null, action))
                return Unit
            }

            5 -> {
                val view = owner as View
                @Suppress("UNCHECKED_CAST")
                val callback = payload as () -> Unit
                val listener = c1.l3_2(view, callback)
                // Nothing is registered here beyond building the listener; the returned
                // SingleDisposer with tag 1 holds it.
                return SingleDisposer(1, listener)
            }

            6 -> {
                val source = owner as c1.r8
                val progress = payload as v.c_2
                val layer = value as b2.j0_2
                val offset = source.c.j.i()
                // Reads the low 32 bits of layer.m as a float height.
                val height = Float.fromBits((layer.m and 0xffffffffL).toInt())
                // Skips every update when offset or height is NaN or height is zero, since the
                // last step divides by height; for example, offset 20 and height 80 give (20 + 80)
                // / 80 = 1.25.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    // The progress value is read as any Number and narrowed to Float.
                    val fraction = (progress.d() as Number).toFloat()
                    layer.j(c1.p5_2.d(layer, fraction))
                    layer.l(c1.p5_2.e(layer, fraction))
                    layer.q(b2.z_2.h(0.5f, (offset + height) / height))
                }
                return Unit
            }

            7 -> {
                val label = owner as String
                @Suppress("UNCHECKED_CAST")
                val onClick = payload as () -> Unit
                val receiver = value as b3.x_2
                receiver.a(b3.t_2.t, 1.0f)
                b3.v_2.c(receiver, label)
                // The label is applied before the click action, which wraps onClick in a
                // SemanticAction with tag 1.
                val action = SemanticAction(1, onClick)
                receiver.a(b3.l_2.b, b3.a_2(null, action))
                return Unit
            }

            8 -> {
                val color = owner as g1.v2
                val width = payload as g1.v2
                val drawScope = value as d2.d_2
                val strokeWidth = drawScope.b0(c1.f7_2.c)
                val trackColor = (color.value as b2.r_2).a
                val radius = drawScope.b0(f1.j0_2.c / 2)
                val halfStroke = strokeWidth / 2
                val stroke = d2.h_2(strokeWidth, 0.0f, 0, 0, 30)
                // The first circle uses the track colour at radius minus half the stroke width; a
                // radius of 12 with a stroke of 4 gives 10.
                d2.d_2.h(drawScope, trackColor, radius - halfStroke, 0L, stroke, 108)
                // The second, filled circle is drawn only when the comparison of width against 0
                // is positive.
                if (q3.f_2.a((width.value as q3.f_2).a, 0) > 0) {
                    d2.d_2.h(
                        drawScope, (color.value as b2.r_2).a,
                        drawScope.b0((width.value as q3.f_2).a) - halfStroke, 0L, d2.g_2.a, 108
                    )
                }
                return Unit
            }

            9 -> {
                val holder = owner as d1.s0_2
                val initial = payload as d0.i2_2
                val insets = value as d0.i2_2
                // The value stored in holder combines both insets, so the holder always reflects
                // initial plus the incoming value.
                val combined = d0.d0_2(initial, insets)
                holder.a.setValue(combined)
                return Unit
            }

            10 -> {
                val key = owner as String
                val entry = payload as ConfigEntry
                val editor = value as ConfigEditor
                // Always returns true, whether or not key already had an entry.
                editor.entries.put(key, entry)
                return true
            }

            11 -> {
                val dao = owner as CellOverlayCacheDao_Impl
                val list = payload as List<*>
                val connection = value as l6.a_2
                // The DAO result is returned unchanged.
                return CellOverlayCacheDao_Impl.saveAll(dao, list, connection)
            }

            12 -> {
                val dao = owner as DrivePointDao_Impl
                val point = payload as DrivePointEntity
                val connection = value as l6.a_2
                // Same as kind 11, for a single drive point.
                return DrivePointDao_Impl.save(dao, point, connection)
            }

            13 -> {
                val node = owner as d0.k1_2
                val placeable = payload as r2.f1_2
                val scope = value as r2.e1_2
                // Packed position: x in the high 32 bits, y in the low 32 bits.
                val position = (node.o.invoke(scope) as q3.j).a
                // node.p chooses which placement call runs, and both get the same coordinates; for
                // a packed value of 0x0000000A00000014, x is 10 and y is 20.
                if (node.p) {
                    r2.e1_2.p(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt())
                } else {
                    r2.e1_2.q(scope, placeable, (position shr 32).toInt(), (position and 0xffffffffL).toInt(), null, 12)
                }
                return Unit
            }

            14 -> {
                val node = owner as d0.m1_2
                val placeable = payload as r2.f1_2
                val scope = value as r2.e1_2
                // node.s chooses the call; both convert node.o and node.p through scope.l0, and
                // the second also passes 0.0f.
                if (node.s) {
                    r2.e1_2.o(scope, placeable, scope.l0(node.o), scope.l0(node.p))
                } else {
                    scope.j(placeable, scope.l0(node.o), scope.l0(node.p), 0.0f)
                }
                return Unit
            }

            15 -> {
                val insetsHolder = owner as d0.j2_2
                val view = payload as View
                insetsHolder.a(view)
                // Calls a(view) first, then returns a disposer tagged 2 that holds the same holder
                // and view.
                return PairDisposer(2, insetsHolder, view)
            }

            16 -> {
                val listener = owner as d1.l0_2
                val manager = payload as AccessibilityManager
                // Only ON_RESUME triggers the call; every other lifecycle event is ignored.
                if ((value as Lifecycle.Event) == Lifecycle.Event.ON_RESUME) {
                    listener.c(manager)
                }
                return Unit
            }

            17 -> {
                val scope = owner as lh.v_2
                val state = payload as c1.cc_2
                val event = value as z1.y_2
                // Runs the event handling as a SuspendBlock with tag 19 in the given scope, so
                // invoke returns before that work finishes.
                lh.y_2.w(scope, null, SuspendBlock(event, state, null, 19), 3)
                return Unit
            }

            18 -> {
                val scale = owner as g1.v2
                val target = payload as g1.x0_2
                val size = value as a2.e_2
                val factor = (scale.value as Number).toFloat()
                // Scales both halves of the packed size by the factor; a 100 by 50 size with
                // factor 2 gives 200 by 100.
                val width = Float.fromBits((size.a shr 32).toInt()) * factor
                val height = Float.fromBits((size.a and 0xffffffffL).toInt()) * factor
                // Writes to target only when width or height differs from what it holds, so an
                // unchanged size causes no new assignment.
                if (Float.fromBits(((target.value as a2.e_2).a shr 32).toInt()) != width
                    || Float.fromBits(((target.value as a2.e_2).a and 0xffffffffL).toInt()) != height
                ) {
                    // Pack width into the high and height into the low 32 bits.
                    val packed = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
                    target.value = a2.e_2(packed)
                }
                return Unit
            }

            19 -> {
                val shape = owner as b2.l0_2
                val brushSource = payload as c1.ib_2
                val cacheScope = value as y1.c_2
                // The outline is computed once per cache pass from the current size and layout
                // direction.
                val outline = shape.a(cacheScope.a.c(), cacheScope.a.layoutDirection, cacheScope)
                // The returned block captures this outline, so each draw reuses it until the cache
                // pass runs again.
                val drawer = DispatchFunction(20, outline, brushSource)
                return cacheScope.b(DrawBlock(1, drawer))
            }

            20 -> {
                val outline = owner as b2.z_2
                val brushSource = payload as c1.ib_2
                // brushSource.a() is called on every draw, so the brush is read fresh each time
                // rather than once per cache pass.
                b2.z_2.l(value as d2.d_2, outline, brushSource.a())
                return Unit
            }

            21 -> {
                val spanProvider = owner as aa.b_2
                val measureHelper = payload as g0.l_2
                // Looks up the line at the given index, which carries a starting item index and
                // its spans.
                val line = spanProvider.e(value as Int)
                var index = line.a
                val spans = line.b
                val result = ArrayList<Any?>(spans.size)
                val size = spans.size
                var offset = 0
                // Items get consecutive indices and a running offset; a line starting at item 6
                // with spans 1 and 2 yields item 6 at offset 0 with span 1, then item 7 at offset
                // 1 with span 2.
                for (i in 0 until size) {
                    val span = (spans[i] as g0.b_2).a.toInt()
                    val itemIndex: Int = index
                    val constraints = measureHelper.d(offset, span)
                    result.add(gg.h_2(itemIndex, q3.a_2(constraints)))
                    index++
                    offset += span
                }
                return result
            }

            22 -> {
                val measureHelper = owner as g0.l_2
                val itemProvider = payload as g0.k
                val index = value as Int
                val spanProvider = measureHelper.f as aa.b_2
                val lineCount: Int = spanProvider.a
                val span = spanProvider.i(index)
                // A single item is always measured at offset 0, using its own span.
                return itemProvider.U(index, measureHelper.d(0, span), 0, span, itemProvider.d)
            }

            23 -> {
                val state = owner as g1.y_2
                val listener = payload as s.l0_2?
                state.A(value)
                // The state is updated first; the listener, if present, then gets the same value.
                listener?.a(value)
                return Unit
            }

            24 -> {
                val recomposer = owner as g1.w1_2
                val cause = payload as Throwable?
                val error = value as Throwable?
                synchronized(recomposer.c) {
                    // The close cause stays null when no cause is given, even if an error is
                    // present.
                    var closeCause: Throwable? = null
                    if (cause != null) {
                        if (error != null) {
                            // A CancellationException is not handed to bo.h_2.i; any other error
                            // is passed along with cause.
                            val suppressed = if (error is CancellationException) null else error
                            if (suppressed != null) {
                                bo.h_2.i(cause, suppressed)
                            }
                        }
                        closeCause = cause
                    }
                    recomposer.e = closeCause
                    // Both steps run under the lock on recomposer.c, so the stored cause is set
                    // before the state becomes ShutDown.
                    recomposer.u.j(null, g1.t1_2.ShutDown)
                }
                return Unit
            }

            25 -> {
                val fragment = (owner as WifiInfoHost).fragment
                val locale = payload as Locale?
                val info = value as Parcelable
                val frequency = SoftApInfoReader.frequency(info)
                val channel = WifiChannels.channelOf(frequency)
                val bandwidth = SoftApInfoReader.Bandwidths.label(SoftApInfoReader.bandwidth(info), true)
                val builder: SpannableStringBuilder
                // From API 31 on, the text also includes a BSSID label, the Wi-Fi standard and the
                // shutdown timeout.
                if (Build.VERSION.SDK_INT >= 31) {
                    val bssid = SoftApInfoReader.bssidGetter.value.invoke(info) as MacAddress?
                    val bssidText: CharSequence? = if (bssid == null) null else formatMacAddress(bssid.toString())
                    var instanceId: String?
                    try {
                        val identifier = SoftApInfoReader.instanceIdGetter.value.invoke(info)
                        instanceId = if (identifier is String) identifier else null
                    } catch (e: ReflectiveOperationException) {
                        lo.d_2.a.o(e)
                        instanceId = null
                    }
                    // Both parts give "bssid%id", only an id gives the id, only a BSSID gives the
                    // BSSID, and neither gives "?".
                    var bssidLabel: CharSequence? = instanceId
                    if (bssidLabel != null) {
                        if (bssidText != null) {
                            bssidLabel = if (bssidText is String) {
                                "$bssidText%$instanceId"
                            } else {
                                SpannableStringBuilder(bssidText).append("%$instanceId")
                            }
                        }
                    } else {
                        bssidLabel = bssidText ?: "?"
                    }
                    // A timeout of 0 selects the disabled template; 600000 ms becomes 600 seconds
                    // before formatting.
                    val timeoutMillis = SoftApInfoReader.shutdownTimeoutGetter.value.invoke(info) as Long
                    val template = fragment.getText(
                        if (timeoutMillis == 0L) R.string.tethering_manage_wifi_info_timeout_disabled
                        else R.string.tethering_manage_wifi_info_timeout_enabled
                    )
                    val wifiStandard = SoftApInfoReader.wifiStandardGetter.value.invoke(info) as Int
                    // locale must be non-null here and in the older branch, or the !! throws.
                    builder = formatText(
                        template, locale!!, frequency, channel, bandwidth, bssidLabel,
                        wifiStandard, DateUtils.formatElapsedTime(timeoutMillis / 1000)
                    )
                } else {
                    val template = fragment.getText(R.string.tethering_manage_wifi_info)
                    builder = formatText(template, locale!!, frequency, channel, bandwidth)
                }
                var mldAddress: MacAddress? = null
                try {
                    // When the getter is missing, the exception is logged only on API 36 and
                    // later; on earlier versions it is silently ignored.
                    mldAddress = SoftApInfoReader.mldAddressGetter.value.invoke(info) as MacAddress?
                } catch (e: NoSuchMethodException) {
                    if (Build.VERSION.SDK_INT >= 36) {
                        lo.d_2.a.o(e)
                    }
                }
                if (mldAddress != null) {
                    // The MLD address is appended only when one was read.
                    builder.append(", MLD MAC ").append(formatMacAddress(mldAddress.toString()))
                }
                return builder
            }

            26 -> {
                val node = owner as h0.d_2
                val request = payload as h0.e_2
                val job = node.o
                if (job != null) {
                    // Calls b() on any pending job, then clears the field so the next run starts
                    // with no job.
                    job.b()
                }
                node.o = null
                val continuation = request.b
                if (continuation != null) {
                    // The continuation is resumed at most once, because the field is cleared right
                    // after.
                    continuation.O(Unit)
                }
                request.b = null
                return Unit
            }

            27 -> {
                val holder = owner as h0.w0_2
                val key = payload
                // Calls i(key) first, then returns a disposer tagged 3 that holds the same holder
                // and key.
                holder.c.i(key)
                return PairDisposer(3, holder, key)
            }

            28 -> {
                val registry = owner as r1.e_2
                val saver = payload as r1.b_2
                val restored = value as Map<*, *>
                // Builds a new h0.w0_2 from the registry, the restored map and the saver.
                return h0.w0_2(registry, restored, saver)
            }

            else -> {
                val address = owner as InetAddress
                val interfaces = payload as Set<*>
                val fields = value as List<*>
                // Matches only when the first field parses to the given address and the sixth
                // field is in the set; a list with fewer than six fields throws.
                return parseNumericAddress(fields[0] as String) == address && interfaces.contains(fields[5])
            }
        }
    }
}
