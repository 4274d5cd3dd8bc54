/** `o1.k` names Compose runtime's `ComposableLambdaKt`: `c` is `rememberComposableLambda` (tracked). */
package o1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda

object k {
    /**
     * Keeps the instance in the composition at the caller's position under key and gives it the
     * new block on recomposition. tracked is always true here.
     */
    @JvmStatic
    fun c(key: Int, block: Any, composer: Composer): ComposableLambda = composableLambda(composer, key, true, block)
}
