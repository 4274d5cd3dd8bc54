/*
 * Wraps a store, factory and default extras in a ServiceContext and asks it for view models by a
 * per-class string key.
 */
package androidx.lifecycle

import androidx.lifecycle.viewmodel.CreationExtras
import app.cache.CellInfoCache
import app.cellinfo.ServiceContext
import kotlin.reflect.KClass

class ViewModelProvider(store: ViewModelStore, factory: a1, defaultCreationExtras: CreationExtras) {
    val a: ServiceContext

    companion object {
        @JvmField
        val b: CellInfoCache = CellInfoCache(3)
    }

    init {
        a = ServiceContext(store, factory, defaultCreationExtras)
    }

    fun <T : ViewModel> get(modelClass: KClass<T>): ViewModel {
        // Local and anonymous classes have a null qualified name, so they get no key; a class a.B
        // gets the key androidx.lifecycle.ViewModelProvider.DefaultKey:a.B, the same on every
        // call.
        val name = modelClass.qualifiedName ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:".plus(name)
        return a.getViewModel(modelClass, key)
    }
}
