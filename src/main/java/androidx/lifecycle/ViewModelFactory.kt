/*
 * Factory contract whose default methods chain the KClass overload to the Class-with-extras
 * overload and then to the plain Class overload, which throws UnsupportedOperationException, so an
 * implementation must override one of the Class overloads.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

interface a1 {
    fun <T : ViewModel> create(modelClass: Class<T>): ViewModel {
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): ViewModel {
        return create(modelClass)
    }

    fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): ViewModel {
        return create(modelClass.java, extras)
    }
}
