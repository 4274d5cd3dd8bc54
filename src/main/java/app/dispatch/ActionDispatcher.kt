/*
 * Runs one of many small deferred actions chosen by an integer kind, each casting target to the
 * type that kind expects and returning a computed value, true, or Unit. Callers build an instance
 * with a kind and a target and invoke it later with no argument. If the target's type does not
 * match the kind, invoke throws ClassCastException. The actions include cancelling jobs and
 * channels, starting or stopping an owner's job as its listeners come and go, resuming a dialog
 * continuation, toggling interface monitoring and checking a preferences file's extension.
 */
package app.dispatch

import android.app.Service
import android.graphics.drawable.Icon
import android.os.Parcelable

import androidx.lifecycle.e1_2
import androidx.lifecycle.s0_2

import app.cell.DialogResult
import app.cell.DismissRequest
import app.cell.PendingAction
import app.cell.SheetController
import app.cell.ToggleState
import app.cell.ValueHolder
import app.channel.EventChannel
import app.compat.ContextHolder
import app.db.DatabaseRequest
import app.dispatch4.InterfaceClassifier
import app.dispatch4.InterfaceTypes
import app.draw.DrawCacheNode
import app.flow.ActiveFiles
import app.importer.ArgumentsFragment
import app.importer.GroupActionListener
import app.importer.LiveValue
import app.importer.ReservationHandle
import app.importer.ServiceStatus
import app.importer.StateSnapshot
import app.importer.TetherObserver
import app.math.Interpolation
import app.model.RefreshViewModel
import app.model.WrappedValue
import app.monitor.IpMonitor
import app.node.NodeUtils
import app.settings.observer.ProgressState
import app.settings.observer.SizeDefaults
import app.storage.FileProducer
import app.ui.ViewHost
import app.unit.Dimension

import be.prilalio.vpnhotspot.RepeaterService
import be.prilalio.vpnhotspot.manage.LocalOnlyHotspotTileService

import com.welrelor.networkhelper.R

import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * kind selects the branch in invoke and target is what that branch acts on. No branch checks the
 * range of kind, so any value outside 0 to 28, negative ones included, reaches the final else
 * branch.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {

    /**
     * host is ignored and kind is fixed at 9, so invoking runs action.perform() and returns true.
     */
    constructor(action: PendingAction, host: ViewHost) : this(9, action)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> InvalidateDrawAdapter(target as DrawEffectNode)
            1 -> {
                val owner = target as AreaOwnerNode
                // Kind 1 keeps the owner's job running only while listeners exist. With no
                // listeners it cancels and clears the job. Otherwise it launches a new job only
                // when there is none or the old one is no longer active, so repeated calls never
                // start a second live job.
                if (owner.registry.listeners.isEmpty()) {
                    owner.job?.cancel(null)
                    owner.job = null
                } else {
                    val job: Job? = owner.job
                    if (job == null || !job.isActive) {
                        owner.job = owner.launchJob()
                    }
                }
                Unit
            }
            2 -> s0_2.g(target as e1_2)
            3 -> {
                (target as Runnable).run()
                Unit
            }
            4 -> (target as Callable<*>).call()
            5 -> {
                NodeUtils.invalidateDraw(target as DrawCacheNode)
                Unit
            }
            6 -> {
                (target as CountDownLatch).await()
                Dispatchers.IO.limitedParallelism(1, "callbackWorker")
            }
            7 -> {
                (target as Job).cancel(null)
                Unit
            }
            8 -> {
                (target as EventChannel).cancel(null)
                Unit
            }
            9 -> {
                (target as PendingAction).perform()
                true
            }
            10 -> {
                (target as SheetController).onDismiss()
                Unit
            }
            11 -> {
                val progress = target as ProgressState
                // The size is interpolated between SizeDefaults.minSize and maxSize by the
                // progress fraction and wrapped in a Dimension.
                val size = Interpolation.lerp(SizeDefaults.minSize, SizeDefaults.maxSize, progress.fraction())
                Dimension(size)
            }
            12 -> (target as ValueHolder).value
            13 -> {
                // Reading the state registers it with the current snapshot observer
                (target as ToggleState).checked.value as Boolean
                Unit
            }
            14 -> {
                val continuation: CancellableContinuation<DialogResult> = (target as DismissRequest).continuation
                // Resuming a continuation that was already resumed throws, so the continuation is
                // resumed only while it is still active and any later dismiss does nothing. The
                // branch returns true in both cases.
                if (continuation.isActive) {
                    continuation.resume(DialogResult.Dismissed)
                }
                true
            }
            15 -> {
                val file = target as File
                // The path is removed while holding ActiveFiles.lock, so this does not interleave
                // with other code that takes the same lock around the path set.
                synchronized(ActiveFiles.lock) {
                    ActiveFiles.paths.remove(file.absolutePath)
                }
                Unit
            }
            // The !! makes a missing "arg" parcelable fail with NullPointerException instead of
            // returning null.
            16 -> (target as ArgumentsFragment).requireArguments().getParcelable<Parcelable>("arg")!!
            17 -> {
                (target as ReservationHandle).close()
                Unit
            }
            18 -> (target as StateSnapshot).current
            19 -> {
                val service = (target as RepeaterService).binder.service
                // The group is removed only when the service reports ACTIVE and has a channel. In
                // every other case the branch does nothing.
                if (service.status == ServiceStatus.ACTIVE) {
                    val manager = RepeaterService.p2pManager
                    val channel = service.channel
                    if (channel != null) {
                        manager.removeGroup(channel, GroupActionListener(service, 1))
                    }
                }
                Unit
            }
            20 -> (target as LiveValue).data
            21 -> {
                val observer = target as TetherObserver
                val ordinal = InterfaceClassifier.classify(InterfaceTypes.table, observer.ifaceName).ordinal
                // Only these interface types are monitored
                val shouldMonitor = ordinal == 1 || ordinal == 3 || ordinal == 7
                val monitored = observer.monitored
                if (monitored != shouldMonitor) {
                    if (monitored) {
                        IpMonitor.instance.unregister(observer)
                    } else {
                        IpMonitor.instance.register(observer)
                    }
                    observer.monitored = shouldMonitor
                }
                Unit
            }
            22 -> target
            23 -> (target as WrappedValue).value.toString()
            24 -> {
                val model = target as RefreshViewModel
                // The launch returns at once, without waiting for the SuspendAction of kind 9 to
                // run for the model.
                s0_2.f(model).launch(block = SuspendAction(model, null, 9))
                Unit
            }
            25 -> (target as ContextHolder).context.mainExecutor
            26 -> (target as com.amap.api.col._3l.l0_2).h(":memory:")
            27 -> {
                val request = target as DatabaseRequest
                // Returns whatever the factory opens under the request's name.
                request.factory.open(request.name)
            }
            28 -> {
                val file = (target as FileProducer).produce() as File
                val name = file.name
                // substringAfterLast with an empty default gives a file name without a dot an
                // empty extension, which fails the check. For example, app.preferences_pb passes
                // and app.json throws.
                if (name.substringAfterLast('.', "") != "preferences_pb") {
                    throw IllegalStateException(
                        "File extension for file: $file does not match required extension for Preferences file: preferences_pb"
                    )
                }
                file.absoluteFile
            }
            else -> {
                val service: Service = target as LocalOnlyHotspotTileService
                // The target must be the tile service. Its application loads the drawable resource
                // as an Icon.
                Icon.createWithResource(service.application, R.drawable.ic_action_perm_scan_wifi)
            }
        }
    }
}
