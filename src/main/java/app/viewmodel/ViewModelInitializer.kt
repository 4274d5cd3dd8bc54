/*
 * Pairs a view model class with the lambda that builds it.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel

import kotlin.reflect.KClass

public class ViewModelInitializer<T : ViewModel>(
    public val clazz: KClass<T>,
    public val initializer: (CreationExtras) -> T
)
