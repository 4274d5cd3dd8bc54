/*
 * Creates view models from a fixed list of class-to-lambda initializers.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
    vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val kClass = modelClass.kotlin
        var viewModel: ViewModel? = null
        // Matching is exact on the Kotlin class. If several initializers share a class, the first
        // one wins.
        val initializer = initializers.find { it.clazz == kClass }
        if (initializer != null) {
            @Suppress("UNCHECKED_CAST")
            viewModel = initializer.initializer(extras) as T
        }
        // A class with no initializer throws IllegalArgumentException and names the class.
        requireNotNull(viewModel) { "No initializer set for given class ${kClass.qualifiedName}" }
        @Suppress("UNCHECKED_CAST")
        return viewModel as T
    }
}
