/*
 * Modifier node that keeps an AreaState in step with its layout and drawing. Placement and
 * position callbacks write the root offset, size and window id. Drawing records content into a
 * graphics layer stored in the area. Attach adds the area to the registry, walks context wrappers
 * to find the host activity and starts an activity-scoped task, while detach clears the area,
 * releases its layer and removes it. Every draw pass, even one that fails, ends by launching a new
 * collection coroutine.
 */
package app.dispatch

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import app.activity.HostActivity
import app.async.ActivityScopedTask
import app.coroutines.CoroutineSupport
import app.coroutines.Job
import app.geometry.PackedOffset
import app.geometry.PackedSize
import app.graphics.GraphicsUtils
import app.layout.Coordinates
import app.math.Rounding
import app.modifier.BaseNode
import app.node.DrawingNode
import app.node.LocalsConsumerNode
import app.node.NodeCoordinator
import app.node.NodeDrawScope
import app.node.NodeUtils
import app.node.ObservingNode
import app.node.PlacementAwareNode
import app.node.PositionAwareNode
import app.node.TraversableKeyNode
import app.platform.AndroidLocals
import app.platform.PlatformLocals
import app.render.LayerFactory
import app.snapshot.SnapshotSupport

/**
 * Node that publishes its position, size, window and drawn layer into an [AreaState] that is
 * registered with an [AreaRegistry] while the node is attached.
 */
class TouchAreaNode(registry: AreaRegistry) : BaseNode(), DrawingNode, PositionAwareNode, PlacementAwareNode,
    LocalsConsumerNode, ObservingNode, TraversableKeyNode {
    var collectJob: Job? = null

    /**
     * One state object lives for the whole node, and onDetach and onReset reset it so it can be
     * reused across attach cycles.
     */
    val area = AreaState()

    /** Owning [AreaRegistry]. Detached nodes remove themselves from here in [onDetach]. */
    var registry: AreaRegistry

    init {
        // The fraction starts at zero when the node is built.
        area.fraction.setFloatValue(0.0f)
        this.registry = registry
    }

    override fun updatePosition(coordinator: NodeCoordinator) {
        // Nothing is published while detached. Mapping offset 0L to root gives the node's top-left
        // corner in root coordinates.
        if (!isAttached) return

        val offset = coordinator.localToRoot(0L)
        val area = this.area
        area.position.setValue(PackedOffset(offset))
        val size = GraphicsUtils.toSize(coordinator.size())
        area.size.setValue(PackedSize(size))
        // The window id comes from the hosting view found through the locals.
        area.windowId = (NodeUtils.currentValueOf(this, AndroidLocals.view) as View).windowId
    }

    override val applyingPointerInfo: Boolean get() = false

    override fun drawBody(scope: NodeDrawScope) {
        val canvas = scope.drawScope
        val area = this.area
        try {
            // isDrawing holds only for this pass. The finally block clears it and restarts
            // collection even if drawing throws.
            area.isDrawing = true
            if (isAttached) {
                // A layer is used only when the smaller side rounds to at least one pixel. A 0.4
                // by 100 canvas rounds to 0 and draws its content directly.
                if (Rounding.roundToInt(PackedSize.minDimension(canvas.size())) >= 1) {
                    val factory = NodeUtils.currentValueOf(this, PlatformLocals.graphicsContext) as LayerFactory
                    // Reuses the area's layer unless it has been released. Otherwise a new layer
                    // is created and stored in layerState.
                    val layer = area.currentLayer()?.takeIf { !it.isReleased }
                        ?: factory.createLayer().also { area.layerState.setValue(it) }
                    // A kind 0 CallbackDispatcher records this node's content into the layer,
                    // which is then drawn into the scope.
                    val callback = CallbackDispatcher(scope, layer)
                    scope.record(layer, GraphicsUtils.toIntSize(canvas.size()), callback)
                    GraphicsUtils.drawLayer(scope, layer)
                } else {
                    ContentDrawing.drawContent(scope)
                }
            }
        } finally {
            area.isDrawing = false
            restartCollection()
        }
    }

    override fun requestRelayout() {
        // Observes reads through an ActionDispatcher of kind 1 bound to this node.
        NodeUtils.observeReads(this, ActionDispatcher(1, this))
    }

    override fun onPlaced(coordinates: Coordinates) {
        val area = this.area
        // The size check runs with the current snapshot entered; the previous state is restored afterwards.
        val snapshot = SnapshotSupport.currentSnapshot()
        val outerObserverHandle = snapshot?.readObserver()
        val observerHandle = SnapshotSupport.enter(snapshot)
        try {
            // Fills in placement only while the stored size is still unspecified, masking the sign
            // bits so the check holds either way. Once a size is set, this is skipped.
            if ((area.currentSize() and 0x7fffffff7fffffffL) == 9205357640488583168L && isAttached) {
                val offset = coordinates.localToRoot(0L)
                area.position.setValue(PackedOffset(offset))
                val size = GraphicsUtils.toSize(coordinates.size())
                area.size.setValue(PackedSize(size))
                area.windowId = (NodeUtils.currentValueOf(this, AndroidLocals.view) as View).windowId
            }
        } finally {
            SnapshotSupport.restore(snapshot, observerHandle, outerObserverHandle)
        }
    }

    override fun onAttach() {
        val registry = this.registry
        val area = this.area
        registry.areas.add(area)
        var context = NodeUtils.currentValueOf(this, AndroidLocals.context) as Context
        var activity: HostActivity? = null
        // Unwrap the context until the hosting activity is found.
        while (true) {
            if (context is HostActivity) {
                activity = context
                break
            }
            if (context !is ContextWrapper) {
                activity = null
                break
            }
            context = context.baseContext
        }
        if (activity != null) {
            // The activity-scoped task starts only when a host activity was found.
            CoroutineSupport.launchDefault(nodeScope(), null, ActivityScopedTask(activity, this, null, 1), 3)
        }
        requestRelayout()
    }

    /** Resets the area, releases its layer and removes it from the [registry]. */
    override fun onDetach() {
        val area = this.area
        // 9205357640488583168L packs two NaN floats: an unspecified offset or size.
        area.position.setValue(PackedOffset(9205357640488583168L))
        area.size.setValue(PackedSize(9205357640488583168L))
        area.isDrawing = false
        val layer = area.currentLayer()
        // The layer goes back to the graphics context before the state drops it.
        if (layer != null) {
            (NodeUtils.currentValueOf(this, PlatformLocals.graphicsContext) as LayerFactory).releaseLayer(layer)
        }
        area.layerState.setValue(null)

        val registry = this.registry
        // The area leaves the registry last, after it has been reset.
        registry.areas.remove(area)
    }

    /** Clears the area back to an unspecified position and size. */
    override fun onReset() {
        val area = this.area
        area.position.setValue(PackedOffset(9205357640488583168L))
        area.size.setValue(PackedSize(9205357640488583168L))
        area.isDrawing = false
    }

    /**
     * Each call launches a new SuspendActionRunner on the node's scope and returns its job.
     */
    fun restartCollection(): Job =
        CoroutineSupport.launchDefault(
            nodeScope(),
            null,
            SuspendActionRunner(
                this,
                null,
                0,
            ),
            3,
        )

    /**
     * Reports NodeRole.Source as the tracking source.
     */
    override val trackingSource: Any
        get() = NodeRole.Source
}
