// Stand-in for the system's tethering service behind android.net.TetheringManager, which Robolectric does
// not shadow (its real client waits for a service binder that never comes). Like the service it serves
// only callers holding TETHER_PRIVILEGED (or the root server stand-in's commands): others get a start
// refused with TETHER_ERROR_NO_CHANGE_TETHERING_PERMISSION and a stop refused with SecurityException.
// It keeps which tethering types are up: a start brings its type up and reports it started, a stop
// brings it down and throws when the type is not up; each change is broadcast as TETHER_STATE_CHANGED
// with the tethered interfaces. Registered for every test in src/test/resources/robolectric.properties.
package stubs.android.net

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.TetheringManager
import android.os.IBinder
import be.prilalio.librootkotlinx.RootServer
import java.util.concurrent.Executor
import java.util.function.Supplier
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(value = TetheringManager::class, isInAndroidSdk = false)
class ShadowTetheringManager {
    private lateinit var context: Context
    private val active = LinkedHashSet<Int>()

    @Implementation
    protected fun __constructor__(context: Context, connectorSupplier: Supplier<IBinder>) {
        // connectorSupplier is dropped, so no binder is ever fetched, whereas the real constructor
        // keeps it to reach the tethering service.
        this.context = context
    }

    @Implementation
    protected fun startTethering(request: TetheringManager.TetheringRequest, executor: Executor,
                                 callback: TetheringManager.StartTetheringCallback) {
        if (!privileged()) {
            executor.execute { callback.onTetheringFailed(TetheringManager.TETHER_ERROR_NO_CHANGE_TETHERING_PERMISSION) }
            return
        }
        active += request.tetheringType
        broadcast()
        executor.execute { callback.onTetheringStarted() }
    }

    @Implementation
    protected fun stopTethering(type: Int) {
        if (!privileged()) throw SecurityException("Neither user ${android.os.Process.myUid()} nor current process has $PERMISSION.")
        check(active.remove(type)) { "tethering type $type is not active" }
        broadcast()
    }

    private fun privileged() =
        RootServer.isRoot || context.checkCallingOrSelfPermission(PERMISSION) == PackageManager.PERMISSION_GRANTED

    private fun broadcast() {
        val interfaces = active.mapTo(ArrayList()) {
            when (it) {
                TetheringManager.TETHERING_WIFI -> "wlan1"
                TetheringManager.TETHERING_USB -> "rndis0"
                TetheringManager.TETHERING_BLUETOOTH -> "bt-pan"
                else -> "tether$it"
            }
        }
        // Only EXTRA_ACTIVE_TETHER is set, but the system's broadcast also carries
        // EXTRA_AVAILABLE_TETHER and EXTRA_ERRORED_TETHER, which receivers here find absent.
        context.sendStickyBroadcast(Intent(TetheringManager.ACTION_TETHER_STATE_CHANGED)
            .putStringArrayListExtra(TetheringManager.EXTRA_ACTIVE_TETHER, interfaces))
    }

    private companion object {
        const val PERMISSION = "android.permission.TETHER_PRIVILEGED"
    }
}
