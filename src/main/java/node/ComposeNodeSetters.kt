/** `node.ComposeNodeSetters` is an invented name of Compose UI's `ComposeUiNode` companion, as `t2.g_2` holds it. */
package node

/**
 * Each field below takes its value from t2.g_2 once, when this object is first initialized, so
 * later changes to those members are not seen here.
 */
object ComposeNodeSetters {
    @JvmField
    val factory: () -> Any = t2.g_2.b

    @JvmField
    val setMeasurePolicy: (Any?, Any?) -> Unit = t2.g_2.f

    @JvmField
    val setLocals: (Any?, Any?) -> Unit = t2.g_2.e

    @JvmField
    val setKeyHash: (Any?, Int) -> Unit = t2.g_2.g

    @JvmField
    val checkKeyHash: (Any?) -> Unit = t2.g_2.h

    @JvmField
    val setModifier: (Any?, Any?) -> Unit = t2.g_2.d
}
