/*
 * Supplies a variable's value either as a fixed string (kind 0) or by invoking a no-argument
 * Method on the object passed to resolve (kind 1), and reports whether that value is array-like.
 */
package tasker.variable

import java.lang.reflect.Method
import kotlin.jvm.internal.l_2
import values.ValueSource

class TaskerValueSource : ValueSource {
    val target: Any?
    val kind: Int
    val targetIsArray: Boolean

    constructor(target: String?) : super() {
        kind = 0
        this.target = target
        targetIsArray = target?.javaClass?.isArray == true
    }

    /**
     * A method counts as array-like when it returns an array or any Collection.
     */
    constructor(target: Method) : super() {
        kind = 1
        this.target = target
        targetIsArray = target.returnType.isArray ||
            Collection::class.java.isAssignableFrom(target.returnType)
    }

    /**
     * Kind 1 returns null for a null receiver, a null result or any failure of the call; strings
     * and arrays pass through, collections become arrays, and everything else becomes its string
     * form.
     */
    override fun resolve(nc: Any?): Any? = when (kind) {
        0 -> target as String?
        else -> if (nc == null) null else runCatching {
            (target as Method).invoke(nc)?.let {
                when (it) {
                    is String -> it
                    is Array<*> -> it
                    is Boolean, l_2.a, l_2.b -> it.toString()
                    is Float -> it.toString()
                    is Double -> it.toString()
                    is Collection<*> -> it.toTypedArray()
                    else -> it.toString()
                }
            }
        }.getOrNull()
    }

    override fun isArray(): Boolean = targetIsArray
}
