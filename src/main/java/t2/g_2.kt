/**
 * `t2.g_2` names Compose UI's `ComposeUiNode` companion: `b` the node constructor, `d` / `e` / `f` / `g` the setters
 * of modifier, composition locals, measure policy and composite key hash; `h` the check newer runtimes run on each
 * composition (none in 1.7.6).
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package t2

import androidx.compose.ui.node.ComposeUiNode

object g_2 {
    @JvmField
    val b: () -> Any = ComposeUiNode.Constructor

    @JvmField
    val d: (Any?, Any?) -> Unit = ComposeUiNode.SetModifier as (Any?, Any?) -> Unit

    @JvmField
    val e: (Any?, Any?) -> Unit = ComposeUiNode.SetResolvedCompositionLocals as (Any?, Any?) -> Unit

    @JvmField
    val f: (Any?, Any?) -> Unit = ComposeUiNode.SetMeasurePolicy as (Any?, Any?) -> Unit

    @JvmField
    val g: (Any?, Int) -> Unit = ComposeUiNode.SetCompositeKeyHash as (Any?, Int) -> Unit

    @JvmField
    val h: (Any?) -> Unit = {}
}
