/*
 * Converts Kotlin values into what org.json stores, recursing through lists so nested texts and
 * nulls convert too. It also reads a JSONArray back as ints.
 */
package json

import org.json.JSONArray
import org.json.JSONObject

import text.LocalizedText
import text.toJson

/** A value as JSON holds it: a text becomes its {res, args} object, a list an array, null JSON null. */
fun Any?.toJsonValue(): Any = when (this) {
    null -> JSONObject.NULL
    is LocalizedText -> toJson()
    is List<*> -> JSONArray(map { it.toJsonValue() })
    else -> this
}

/** The array's elements as ints; an element that is no number fails as JSONArray.getInt does. */
fun JSONArray.toIntList(): List<Int> = List(length()) { getInt(it) }
