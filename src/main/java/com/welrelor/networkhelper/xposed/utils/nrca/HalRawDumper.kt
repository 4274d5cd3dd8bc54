/*
 * Logs an object graph to logcat under the HAL-RAW tag, one line per value, with each line
 * labelled by a path prefix built from field names and array indices. Arrays are walked element by
 * element, and other objects are walked through their non-static declared fields, recursing into
 * each value.
 */
package com.welrelor.networkhelper.xposed.utils.nrca

import android.util.Log

object HalRawDumper {
    private const val TAG = "HAL-RAW"

    fun dump(obj: Any?, prefix: String = "") {
        if (obj == null) {
            Log.d(TAG, "$prefix = null")
            return
        }

        val clazz = obj.javaClass
        // Leaf values are printed through their toString and are not walked any further.
        if (clazz.isPrimitive || obj is String || obj is Number || obj is Boolean) {
            Log.d(TAG, "$prefix = $obj")
            return
        }

        if (clazz.isArray) {
            val length = java.lang.reflect.Array.getLength(obj)
            Log.d(TAG, "$prefix [array size=$length]")
            for (i in 0 until length) {
                dump(java.lang.reflect.Array.get(obj, i), "$prefix[$i]")
            }
        } else {
            Log.d(TAG, "$prefix {${clazz.name}}")
            // Only fields declared on the runtime class itself are visited, so inherited fields
            // never appear in the dump.
            for (field in clazz.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(field.modifiers)) continue
                field.isAccessible = true
                // A field whose read throws is dumped as null, so one unreadable field does not
                // stop the rest of the walk.
                val value = runCatching { field.get(obj) }.getOrNull()
                dump(value, "$prefix.${field.name}")
            }
        }
    }
}
