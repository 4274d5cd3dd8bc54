/*
 * Routes a one-argument call to one of many bound receivers, chosen by the integer tag a that is
 * fixed at construction. Each branch casts the stored receiver and the argument to the types it
 * expects, then forwards the call. The branches cover starting activities from an Intent, passing
 * Wi-Fi P2P groups on, membership and pattern tests, error handling, listener registration,
 * key-event handling for a text input session, and activation changes of an interaction
 * controller. Only the membership tests, the pattern test and the key-event branch produce a
 * Boolean; every other branch returns Unit.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pGroup
import android.view.KeyCharacterMap
import android.view.KeyEvent
import be.prilalio.vpnhotspot.manage.RepeaterTileService
import be.prilalio.vpnhotspot.manage.TetheringTileService.Bluetooth
import coroutines.ErrorHandler
import edit.TextInsert
import editing.KeyScope
import input.Controller
import interaction.InteractionEvent
import keys.KeyEventHolder
import keys.KeyKind
import kotlin.concurrent.withLock
import kotlinx.coroutines.launch
import node.readLocal
import p2p.GroupListener
import registry.Registry
import state.SessionState
import state.SessionStateKey
import text.Matcher
import textinput.InputSession
import time.TimeHolder
import tracking.Session
import tracking.SessionCallback

/** Bound function reference; [a] selects which target the call goes to. */
class k(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val a: Int,
) : kotlin.jvm.internal.k(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {
    /**
     * If the receiver or argument has the wrong type for the chosen tag, the cast fails with
     * ClassCastException before any forwarding happens.
     */
    override fun invoke(param: Any?): Any? {
        // Tags 1 and 4 through 7 run the same body, and any tag outside 0 to 15 lands in the else
        // branch.
        when (a) {
            0 -> {
                val dispatch = param as Set<Int>
                val store = receiver as l_2

                // The entries are copied to a list while holding lock e, so the callbacks below
                // run without the lock, and the copy stays fixed if d changes meanwhile.
                store.e.withLock {
                    store.d.values.toList()
                }.forEach { entry ->
                    val groupKeys = entry.b
                    // The matched set depends on how many keys an entry watches. No keys never
                    // matches. A single key yields the whole of d when that key was dispatched.
                    // Several keys yield the element of c at the index of each dispatched key; for
                    // example, keys [4, 9] with dispatch {9} gives just c[1].
                    val matched = when (groupKeys.size) {
                        0 -> emptySet<Any?>()

                        1 -> {
                            if (dispatch.contains(groupKeys[0])) entry.d else emptySet()
                        }

                        else -> buildSet {
                            groupKeys.forEachIndexed { idx, key ->
                                if (dispatch.contains(key)) {
                                    add(entry.c[idx])
                                }
                            }
                        }
                    }

                    // Entries with nothing matched are not notified at all.
                    if (matched.isNotEmpty()) {
                        entry.a.a(matched)
                    }
                }
            }

            1 -> {
                param as Intent
                val context = receiver as Context

                context.startActivity(param)
            }

            2 -> {
                param as WifiP2pGroup
                val callbacks = receiver as GroupListener

                callbacks.onGroup(param)
            }

            3 -> {
                param as WifiP2pGroup
                val tile = receiver as RepeaterTileService

                tile.update(param)
            }

            4, 5, 6, 7 -> {
                param as Intent
                val context = receiver as Context

                context.startActivity(param)
            }

            8 -> {
                param as Intent
                val svc = receiver as Bluetooth

                svc.unlockAndRun {
                    svc.startActivityAndCollapse(param)
                }
            }

            // Tags 9 and 10 both answer whether the string is present in the bound list.
            9, 10 -> {
                param as String
                val pressed = receiver as List<String>

                return (param in pressed)
            }

            11 -> {
                param as CharSequence
                val pattern = receiver as Matcher

                return pattern.matches(param)
            }

            12 -> {
                param as Throwable
                val handler = receiver as ErrorHandler

                handler.handle(param)
            }

            13 -> {
                val holder = param as KeyEventHolder
                val session = receiver as InputSession

                val event = holder.event
                val pending = session.pending
                val activeComposers =
                    session.enabled
                // Printable key presses become text, combining a pending dead key if there is one
                val result = if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val processor = session.composer
                    val unicodeChar = event.unicodeChar
                    // A key with the combining-accent bit set stores its masked accent as the
                    // pending dead char and yields no text, and the next printable key consumes
                    // it. If getDeadChar returns 0, meaning there is no combined form, the plain
                    // character is inserted and the accent is dropped.
                    val codePoint = if (unicodeChar and KeyCharacterMap.COMBINING_ACCENT != 0) {
                        processor.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        null
                    } else {
                        val accent = processor.pendingDeadChar
                        if (accent != null) {
                            processor.pendingDeadChar = null
                            val combined = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                            if (combined != 0) combined else unicodeChar
                        } else {
                            unicodeChar
                        }
                    }
                    // A dead-key press leaves result null, so it falls through to the key-kind
                    // handling below instead of returning.
                    if (codePoint != null) {
                        TextInsert(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    } else {
                        null
                    }
                } else {
                    null
                }

                // Text is consumed only while the session is enabled. Otherwise false reports the
                // key as unhandled, and pending is left as it was.
                if (result != null) {
                    if (activeComposers) {
                        session.emit(listOf(result))
                        pending.value = null
                        return true
                    } else {
                        return false
                    }
                }

                val kind = KeyKind.of(event)
                // Only events of kind 2 are looked up in the handler map; any other event that
                // produced no text returns false.
                if (kind == 2) {
                    val action = session.handler[event]
                    // Actions with flag set are refused while the session is disabled.
                    if (action == null || (action.flag && !activeComposers)) return false

                    var valid = true
                    val perform: (KeyScope) -> Unit = { scope ->
                        valid = action.invoke(scope, session)
                    }
                    val target = session.target
                    // The action runs against a KeyScope built from the target, not the target
                    // itself, so comparing the two afterwards shows what the action changed.
                    val snapshot = KeyScope(target, session.mapping, session.layoutState.layoutResult(), pending)
                    perform(snapshot)

                    // Push the new value only if the text or the selection changed
                    val changed = snapshot.state != target.state
                    val nxtKey = snapshot.key
                    // A new key alone is also enough to commit, even when state is unchanged.
                    if (changed || nxtKey != target.key) {
                        session.commit(target.copy(
                            key = nxtKey,
                            state = snapshot.state,
                        ))
                    }
                    // The session's job, if there is one, is marked cancelled after every action
                    // that runs, whether or not anything was committed.
                    session.job?.cancelled = true

                    // The result is whatever the action returned, so an action can run and still
                    // report the key as unhandled.
                    return valid
                }

                return false
            }

            14 -> {
                val stamp = (param as TimeHolder).value
                val session = receiver as Session

                // Without a SessionState in the node's locals, the timestamp is dropped.
                val current = session.readLocal(SessionStateKey.key) as SessionState?
                if (current != null) {
                    val signal = SessionCallback(session, stamp)
                    // onUpdate runs in a coroutine launched in the node scope, so this call
                    // returns before the update finishes.
                    session.nodeScope().launch {
                        current.onUpdate(stamp, signal)
                    }
                }
            }

            15 -> {
                param as Function1<*, *>
                val registry = receiver as Registry

                registry.listeners.add(param)
            }

            else -> {
                param as Boolean
                val ctl = receiver as Controller

                val list = ctl.cache
                // True only calls onActivated. False cancels any outstanding interactions, then
                // resets the cache and pending.
                if (param) {
                    ctl.onActivated()
                } else {
                    // Cancellation is skipped when active is null, but the cache is still cleared
                    // and onDeactivated is still called.
                    if (ctl.active != null) {
                        // Walk the occupied slots of the table, eight slots per metadata word
                        val slots = list.slotValues
                        val metadata = list.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var i = 0
                            while (true) {
                                var word = metadata[i]
                                if ((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                                    // Count is 8 for every word before the last and 7 for the last
                                    // one. With lastIndex 3, i = 1 gives (1 - 3).inv() = 1, which
                                    // shifts to 0, so 8. i = 3 gives 0.inv() = -1, which shifts to
                                    // 1, so 7.
                                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                                    for (j in 0 until count) {
                                        // A low byte under 128 marks slot i*8+j as holding an
                                        // event; for example, i = 2 and j = 5 reads slots[21].
                                        // Shifting the word right by 8 moves on to the next slot's
                                        // byte.
                                        if ((word and 0xffL) < 128L) {
                                            val job = slots[(i shl 3) + j] as InteractionEvent
                                            ctl.nodeScope().launch {
                                                ctl.cancelJob(job)
                                            }
                                        }
                                        word = word shr 8
                                    }
                                    // The shorter count occurs only on the last word, so the walk
                                    // ends there.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (i == lastIndex) {
                                    break
                                }
                                i++
                            }
                        }
                        // The pending job is cancelled the same way, in its own launched
                        // coroutine.
                        val currentJob = ctl.pending
                        if (currentJob != null) {
                            ctl.nodeScope().launch {
                                ctl.cancelJob(currentJob)
                            }
                        }
                    }
                    // Each launched block already holds its own job reference, so clearing the
                    // cache and pending here does not lose those cancellations.
                    list.clear()
                    ctl.pending = null
                    ctl.onDeactivated()
                }
            }
        }
        // Branches that do not return early end here and yield Unit.
        return Unit
    }
}
