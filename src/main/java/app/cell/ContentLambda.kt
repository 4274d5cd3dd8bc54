/*
 * Acts as a three-argument callback whose body is chosen by kind. Kind 0 measures a child and lays
 * it out at its own size, kinds 1 and 2 emit a button label picked from flag and state, and every
 * other kind returns a modifier drawn with a remembered overscroll effect. The expected types of
 * state and of p1 to p3 differ per kind, and each cast throws if a caller pairs a kind with the
 * wrong arguments.
 */
package app.cell

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import com.welrelor.networkhelper.R
import layout.ButtonScope
import modifiers.Modifier3
import overscroll.LocalOverscroll2
import overscroll.OverscrollColor
import overscroll.OverscrollModifier
import app.text.StringHelpers
import ui.Modifier2

class ContentLambda(
    val state: Any?,
    val flag: Boolean,
    val kind: Int
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Takes the same values with flag and state in swapped positions, so callers can pass either
     * order.
     */
    constructor(flag: Boolean, state: Any?, kind: Int) : this(state, flag, kind)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                state as State<*>
                // Measures the child with the incoming constraints and reports exactly the
                // resulting width and height; placement is handed to PlacementAction with state
                // and flag.
                val placeable = (p2 as Measurable).measure(p3 as Constraints)
                (p1 as MeasureScope).layout(
                    placeable.width, placeable.height,
                    emptyMap(),
                    PlacementAction(state, flag, placeable, 0)
                )
            }

            1 -> {
                p1 as ButtonScope
                p2 as Composer
                // The second check is false only when p3 and 17 equals 16, so p3 = 16 gives false
                // and p3 = 17 gives true; when shouldExecute declines, the group is skipped and
                // nothing is emitted.
                if (p2.shouldExecute(flags = p3 as Int and 1, parametersChanged = p3 and 17 != 16)) {
                    // Checks run in order, so an unsupported device wins over every state value:
                    // flag = true with state = null picks the checking text, and state = true
                    // reaches the start text.
                    val (key, textRes) = when {
                        !flag -> {
                            637799973 to R.string.home_device_unsupported
                        }
                        state as Boolean? == false -> {
                            637803068 to R.string.home_need_root
                        }
                        state == null -> {
                            637805851 to R.string.home_checking
                        }
                        else -> {
                            637808257 to R.string.home_start_engineer
                        }
                    }
                    val text = StringHelpers.writeAndFormat(p2, key, textRes, p2, false)
                    val style = (p2.consume(MaterialTheme.ThemeValuesKey) as ThemeValues).buttonText
                    InfoText.render(
                        text, null, 0L, 0L, null, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0,
                        style, p2, 1572864, 0, 131006
                    )
                } else p2.skipToGroupEnd()
                Unit
            }

            2 -> {
                p1 as ButtonScope
                p2 as Composer
                if (p2.shouldExecute(flags = p3 as Int and 1, parametersChanged = p3 and 17 != 16)) {
                    val (key, textRes) = when {
                        (state as MutableState<*>).value as Boolean -> -822395197 to R.string.state_processing
                        flag -> -822392668 to R.string.update_action_now
                        else -> -822390265 to R.string.update_action_update
                    }
                    val text = StringHelpers.writeAndFormat(p2, key, textRes, p2, false)
                    InfoText.render(
                        text, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        null, p2, 0, 0, 262142
                    )
                } else p2.skipToGroupEnd()
                Unit
            }

            else -> {
                state as () -> Any?
                p1 as Modifier2
                p2 as Composer
                p2.startReplaceGroup(-196777734)
                val platformOverscrollEffect = (p2.consume(LocalOverscroll2) as OverscrollColor).color
                // The remembered OverscrollModifier is rebuilt only when the overscroll color,
                // state or flag changed since the last pass, or when the slot is still empty on
                // first composition; otherwise the stored one is reused.
                val modifier = p2.changed(platformOverscrollEffect) or p2.changed(state) or p2.changed(flag)
                var wrapContentModifier: Any? = p2.rememberedValue()
                val mod: Modifier2
                if (modifier || wrapContentModifier === Composer.Empty) {
                    wrapContentModifier = OverscrollModifier(platformOverscrollEffect, state, flag)
                    p2.updateRememberedValue(wrapContentModifier)
                }
                mod = Modifier3.drawWith(p1, wrapContentModifier as (Any?) -> Any?)
                // Closes the group opened by startReplaceGroup above, and the two calls must pair
                // on every path.
                p2.endReplaceGroup()
                mod
            }
        }
    }
}
