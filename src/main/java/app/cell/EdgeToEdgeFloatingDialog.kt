/*
 * Shows dialog content in a full-screen, transparent, edge-to-edge window whose context wraps the
 * anchor view's with a dedicated theme. Construction sets up the window, installs a DialogLayout
 * as content, hands it the anchor's lifecycle, view-model and saved-state owners, applies
 * updateParameters, sets system bar icon contrast and registers a back callback. updateParameters
 * can be called again to swap the dismiss callback and properties and reapply the secure flag,
 * layout direction, size and keyboard mode. Outside touches and back cancellation both end in
 * onDismissRequest rather than closing the dialog directly.
 */
package app.cell

import android.os.Build
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import animation.BackProgress
import com.welrelor.networkhelper.R
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class EdgeToEdgeFloatingDialog(
    var onDismissRequest: () -> Unit,
    var properties: DialogProperties,
    var containerColor: Color,
    val anchorView: View,
    density: Density,
    layoutDirection: LayoutDirection,
    uuid: UUID,
    backEventHandler: BackProgress,
    scope: CoroutineScope
) : ComponentDialog(ContextThemeWrapper(anchorView.context, R.style.EdgeToEdgeFloatingDialogWindowTheme)) {
    val dialogLayout: DialogLayout

    init {
        // Features must be requested before setContentView below, otherwise the platform throws.
        val window = window ?: error("Dialog has no window")
        window.requestFeature(Window.FEATURE_NO_TITLE)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        // Lets content draw under the status and navigation bars instead of being inset by the
        // window.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        dialogLayout = DialogLayout(context).apply {
            // The uuid keeps the saveable-state id distinct for each dialog instance.
            setTag(R.id.compose_view_saveable_id_tag, "Dialog:$uuid")
            clipChildren = false
            // 8 dp in pixels, for example 16 px at density 2.
            elevation = with(density) { 8.dp.toPx() }
            outlineProvider = ViewOutlineProvider2(0)
        }
        setContentView(dialogLayout)

        // Copied from the anchor so composed content inside the dialog's separate window resolves
        // the same owners.
        dialogLayout.setViewTreeLifecycleOwner(anchorView.findViewTreeLifecycleOwner())
        dialogLayout.setViewTreeViewModelStoreOwner(anchorView.findViewTreeViewModelStoreOwner())
        dialogLayout.setViewTreeSavedStateRegistryOwner(anchorView.findViewTreeSavedStateRegistryOwner())

        updateParameters(
            onDismissRequest = onDismissRequest,
            properties = properties,
            containerColor = containerColor,
            layoutDirection = layoutDirection
        )

        with(window.decorView) {
            val controller = WindowInsetsControllerCompat(window, this)
            // Light bar appearance (dark icons) is requested only for a set container color with
            // luminance above 0.5; Unspecified always leaves it off.
            controller.setAppearanceLightStatusBars(
                containerColor != Color.Unspecified && containerColor.luminance() > 0.5
            )
            controller.setAppearanceLightNavigationBars(
                containerColor != Color.Unspecified && containerColor.luminance() > 0.5
            )
        }

        // Registered with the dialog as lifecycle owner; enabled is read from properties only
        // here, so a later updateParameters does not change it.
        onBackPressedDispatcher.addCallback(
            this,
            PredictiveBackHandler(
                enabled = properties.dismissOnBackPress,
                scope = scope,
                onBackEventHandler = backEventHandler,
                onBackCancelled = { this.onDismissRequest() }
            )
        )
    }

    fun updateParameters(
        onDismissRequest: () -> Unit,
        properties: DialogProperties,
        containerColor: Color,
        layoutDirection: LayoutDirection
    ) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        this.containerColor = containerColor
        val securePolicy = properties.securePolicy
        // The root view's window decides the value inherited by the dialog
        val rootParams = anchorView.rootView.layoutParams as? WindowManager.LayoutParams
        // Under Inherit, root flags containing FLAG_SECURE make the dialog secure too; a root
        // without WindowManager params counts as not secure.
        val isFlagSecureEnabled =
            rootParams != null && (rootParams.flags and WindowManager.LayoutParams.FLAG_SECURE) != 0
        val secureFlagEnabled = when (securePolicy) {
            SecureFlagPolicy.Inherit -> isFlagSecureEnabled
            SecureFlagPolicy.SecureOn -> true
            SecureFlagPolicy.SecureOff -> false
        }
        // The mask limits the change to FLAG_SECURE: the first value sets it, the inverted one
        // clears that bit, and all other flags stay as they are.
        window!!.setFlags(
            if (secureFlagEnabled) {
                WindowManager.LayoutParams.FLAG_SECURE
            } else {
                WindowManager.LayoutParams.FLAG_SECURE.inv()
            },
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // 0 and 1 match View's LTR and RTL layout direction constants.
        dialogLayout.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> 0x00000000
                LayoutDirection.Rtl -> 0x00000001
            }
        )
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Below API 30 the window resizes for the keyboard; from API 30 on it is not resized.
        window?.setSoftInputMode(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            } else {
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            }
        )
    }

    override fun cancel() {
        // Prevents the dialog from dismissing itself
        return
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val result = super.onTouchEvent(event)
        if (result) {
            // Dialog's own handling returns true for an outside touch that should cancel; since
            // cancel does nothing here, the request is passed to onDismissRequest instead.
            onDismissRequest()
        }
        return result
    }
}
