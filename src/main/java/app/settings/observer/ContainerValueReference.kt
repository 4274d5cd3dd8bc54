/*
 * Property reference that reads the receiver MutableState's value at call time; any other receiver
 * type throws ClassCastException.
 */
package app.settings.observer

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.PropertyReference0

class ContainerValueReference(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference0(receiver, owner, name, signature, flags) {
    override fun get(): Any? = (receiver as MutableState<*>).value
}
