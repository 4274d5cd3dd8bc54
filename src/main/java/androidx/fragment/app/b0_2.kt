/** `androidx.fragment.app.b0_2(0)`: R8 merged Kotlin's `NoWhenBranchMatchedException` here (kind 0). */
package androidx.fragment.app

/**
 * Returns a new exception instead of throwing it, so the caller must throw the result itself.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun b0_2(kind: Int): Throwable = NoWhenBranchMatchedException()
