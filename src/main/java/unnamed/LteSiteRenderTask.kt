/*
 * Holds two coroutine routines. One draws a site on the overlay and retries a failed draw after a
 * growing delay, reporting the final outcome through a callback. The other reads log entries from
 * a channel and writes each one to Timber under a fixed tag until the channel ends or the
 * coroutine is cancelled.
 */
package unnamed

import com.welrelor.networkhelper.network.map.LteSiteQueryResp
import com.welrelor.networkhelper.xposed.logger.Logger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import parcel.ParcelPayload
import remotelog.RemoteLogEntry
import timber.log.Timber

suspend fun renderSiteTask(callback: (Boolean) -> Unit, receiver: LteOverlayRenderer, attempt: Int, resp: LteSiteQueryResp, pci: Int, rsrp: Int) {
    val ok = receiver.renderSite(resp, pci, rsrp)
    if (ok) {
        Logger.log("LteOverlay: renderSite ok on attempt=$attempt")
        callback(true)
        return
    }

    // Attempt 3 or higher ends the chain, so a failure at that point reports false instead of
    // scheduling another try.
    if (attempt >= 3) {
        Logger.log("LteOverlay: renderSite failed after retries (attempt=$attempt)")
        callback(false)
        return
    }

    // The wait grows by 80 ms per attempt. Attempt 0 waits 100 ms, attempt 1 waits 180 ms, and
    // attempt 2 waits 260 ms.
    val delayMs = 100L + attempt * 80L
    Logger.log("LteOverlay: renderSite retry in ${delayMs}ms (attempt=${attempt + 1})")
    delay(delayMs)
    // Retry in a fresh coroutine on the main thread with the next attempt number
    receiver.scope.launch(Dispatchers.Main.immediate) {
        renderSiteTask(callback, receiver, attempt + 1, resp, pci, rsrp)
    }
}

suspend fun forwardRootRemote(channel: Channel<RemoteLogEntry>) {
    try {
        channel.consumeEach { msg ->
            val priority = msg.priority
            val payload = msg.payload

            // Each entry's priority and payload text go to Timber under the "RootRemote" tag.
            Timber.tag("RootRemote").log(priority, payload.readString(ParcelPayload::class.java.classLoader))
        }
    } catch (e: CancellationException) {
        // Cancellation simply ends the forwarding
    } catch (e: Exception) {
        // Any other error is logged and ends the forwarding, because the loop does not resume.
        Timber.e(e)
    }
}
