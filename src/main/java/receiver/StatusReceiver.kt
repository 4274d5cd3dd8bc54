/*
 * Handles broadcasts in one of two modes chosen by the constructor. Kind 0 holds a z5_2 and checks
 * the data URI of each intent. Kind 1 turns band-lock result broadcasts into updates of two
 * Compose MutableState<Boolean> values.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.amap.api.col._3l.z5_2

import androidx.compose.runtime.MutableState as x0_2

class StatusReceiver : BroadcastReceiver {
    val kind: Int
    val target: Any
    var lockedState: Any? = null

    constructor(coordinator: z5_2) : super() {
        kind = 0
        target = coordinator
    }

    constructor(lockedState: x0_2<Boolean>, resultState: x0_2<Boolean>) : super() {
        kind = 1
        this.lockedState = lockedState
        target = resultState
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            0 -> {
                // intent!! throws NullPointerException when the intent is null.
                val data = intent!!.data
                if ("com.google.android.gms" == data?.schemeSpecificPart) {
                    // a change of Google Play services always ends in a NullPointerException
                    val handler = (target as z5_2).c as a5.h_2
                    handler.javaClass
                    throw NullPointerException()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val locked = lockedState as x0_2<Boolean>
                // Only this action is handled. lockedState latches to true on the first success
                // and is never cleared here. Example: locked false with ok false sets the result
                // to false, locked true with ok false changes nothing, and ok true sets both to
                // true.
                if (intent != null && intent.action == "com.welrelor.networkhelper.action.ENGINEER_BAND_LOCK_RESULT") {
                    val ok = intent.getBooleanExtra("extra_band_lock_ok", false)
                    // a failure is only reported while no lock has succeeded yet
                    if (ok || !locked.value) {
                        if (ok) {
                            locked.value = true
                        }
                        @Suppress("UNCHECKED_CAST")
                        (target as x0_2<Boolean>).value = ok
                    }
                }
            }
        }
    }
}
