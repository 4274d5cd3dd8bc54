/*
 * Reads and sets the Samsung NR mode through a hidden telephony service that is found by
 * reflection. The lookup runs lazily, once. If the service or either method with its exact
 * parameter list is missing, the cached value is null. In that case nrMode and setNrMode throw the
 * no-NR-mode failure and nrModeAvailable returns false.
 */
package dev.sytarex.bunnylock.root

import android.os.IBinder
import android.os.Process

import com.welrelor.networkhelper.R

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.json.JSONObject

import unnamed.helperFailure

object Samsung {
    class SemTelephony(
        private val service: Any,
        val getNrMode: Method,
        val setNrMode: Method
    ) {
        /**
         * Unwraps the reflection wrapper so callers see the exception the service itself threw.
         */
        fun call(method: Method, vararg args: Any?): Any? = try {
            method.invoke(service, *args)
        } catch (invocation: InvocationTargetException) {
            throw invocation.targetException
        }
    }

    /**
     * lazy also caches a null result, so a failed lookup is not retried in this process.
     */
    private val semTelephony: SemTelephony? by lazy { lookupSemTelephony() }

    // Resolves the hidden ISemTelephony service and its NR mode methods by reflection
    private fun lookupSemTelephony(): SemTelephony? = runCatching {
        val binder = Class.forName("android.os.ServiceManager")
            .getMethod("getService", String::class.java)
            .invoke(null, "isemtelephony") as? IBinder
            ?: return null
        val service = Class.forName("com.android.internal.telephony.ISemTelephony\$Stub")
            .getMethod("asInterface", IBinder::class.java)
            .invoke(null, binder) ?: return null
        val methods = service.javaClass.methods
        // Matches on exact parameter types, so a same-named method with a different signature is
        // not picked.
        val getNrMode = methods.firstOrNull {
            it.name == "getNrMode" && it.parameterTypes.toList() ==
                listOf(Int::class.javaPrimitiveType)
        }
        val setNrMode = methods.firstOrNull {
            it.name == "setNrMode" &&
                it.parameterTypes.toList() == listOf(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java
            )
        }
        if (getNrMode == null || setNrMode == null) return null
        SemTelephony(service, getNrMode, setNrMode)
    }.getOrNull()

    private fun requireSemTelephony(): SemTelephony =
        semTelephony ?: throw helperFailure(R.string.samsung_no_nr_mode)

    fun nrMode(slot: Int): JSONObject {
        val api = requireSemTelephony()
        val mode = api.call(api.getNrMode, slot) as Int
        return JSONObject().put("mode", mode)
    }

    fun nrModeAvailable(): Boolean = semTelephony != null

    fun setNrMode(slot: Int, mode: Int): JSONObject {
        val api = requireSemTelephony()
        // The caller package passed to the service depends on whether this process runs as uid 0.
        val packageName = if (Process.myUid() == 0) "root" else "com.android.shell"
        val accepted = api.call(api.setNrMode, slot, mode, false, packageName) as Boolean
        // A false return from the service becomes a refusal failure instead of a silent no-op.
        if (!accepted) throw helperFailure(R.string.samsung_nr_mode_refused)
        return JSONObject().put("mode", mode)
    }
}
