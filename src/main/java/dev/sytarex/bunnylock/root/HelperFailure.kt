package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R

import org.json.JSONObject

import text.LocalizedText
import text.toJson

import unnamed.helperFailure

/** A failure the helper reports to the app as [text]; the message is its plain rendering. */
class HelperFailure(val text: LocalizedText) : Exception(text.toString())

/** Throws the helper's failure for the message [res] with its format [args]. */
fun fail(res: Int, vararg args: Any): Nothing = throw helperFailure(res, *args)

/** A HelperFailure's own text; any other error as its class name and message. */
fun Throwable.toText(): LocalizedText =
    if (this is HelperFailure) text
    else LocalizedText(R.string.server_exception, javaClass.simpleName, message ?: "")

/** [toText] in its JSON form {res, args}. */
fun Throwable.toTextJson(): JSONObject = toText().toJson()
