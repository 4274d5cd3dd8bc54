/*
 * Carries a message id and its arguments to the app, which formats them. toJson writes the pair,
 * converting each argument with toJsonValue.
 */
package text

import json.toJsonValue

import org.json.JSONArray
import org.json.JSONObject

/**
 * A message for the user: a string resource id and its format arguments. The root helper has no
 * resources, so it sends this form and the app resolves it. An argument is an Int, a String, a
 * List of arguments or another LocalizedText.
 */
class LocalizedText(val res: Int, vararg args: Any) {
    /**
     * The vararg is copied into a list, so the arguments are fixed after construction. toString
     * prints that list, e.g. res 255 with argument 5 gives "0x000000ff[5]".
     */
    val args: List<Any> = args.toList()

    /** A plain rendering for logs and for an exception message: the id in hex and the arguments. */
    override fun toString(): String = "0x%08x".format(res) + if (args.isEmpty()) "" else args.toString()
}

/** The JSON form {res, args[]}; nested texts and lists are converted the same way. */
fun LocalizedText.toJson(): JSONObject =
    JSONObject().put("res", res).put("args", JSONArray(args.map { it.toJsonValue() }))
