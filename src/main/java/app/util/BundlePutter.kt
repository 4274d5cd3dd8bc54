/*
 * Writes one value into a Bundle under a fixed key; the type code picked at construction decides
 * which put call runs, and every call returns true.
 */
package app.util

import android.os.Bundle

// Stores a value in the bundle under the key; the type selects which put method is used.
class BundlePutter(private val bundle: Bundle, private val key: String, private val type: Int) :
    Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        when (type) {
            0 -> bundle.putString(key, value as String)
            // Codes 1 to 4 take any Number and convert it, so 3.9 under code 1 is stored as 3.
            1 -> bundle.putInt(key, (value as Number).toInt())
            2 -> bundle.putLong(key, (value as Number).toLong())
            3 -> bundle.putFloat(key, (value as Number).toFloat())
            4 -> bundle.putDouble(key, (value as Number).toDouble())
            5 -> bundle.putBoolean(key, value as Boolean)
            6 -> @Suppress("UNCHECKED_CAST")
            bundle.putStringArray(key, value as Array<String>)
            else -> @Suppress("UNCHECKED_CAST")
            // Every code other than 0 to 6 lands here.
            bundle.putStringArrayList(key, value as ArrayList<String>)
        }
        return true
    }
}
