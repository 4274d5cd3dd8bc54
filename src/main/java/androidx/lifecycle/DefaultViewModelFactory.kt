/*
 * Factory implementing a1 that builds view models through xg.a_2.n and ignores creation extras;
 * the companion holds one shared slot of this type, initially null.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

open class b1_2 : a1 {
    companion object {
        @JvmField
        var a: b1_2? = null
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): ViewModel {
        return xg.a_2.n(modelClass)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): ViewModel {
        return create(modelClass)
    }

    /**
     * Final: subclasses customise creation only through the Class overloads.
     */
    final override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): ViewModel {
        return create(modelClass.java, extras)
    }
}
