package app.zaltanex

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.IntentFilter
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.settings.saveLanguageTag

internal object ReceiverRegistration {
    /**
     * The receiver is registered when the effect enters composition and unregistered on dispose.
     * Each run creates its own receiver, so every registration is paired with exactly one
     * unregister. The hook's answer lands in [result] (its label, message and band mask) and
     * [process], see [ZaltaNexResultReceiver].
     */
    fun disposableEffectResult(
        context: Context,
        okLabel: String,
        failedLabel: String,
        lockResult: MutableState<Boolean>,
        result: MutableState<String>,
        process: MutableState<String>,
    ): DisposableEffectScope.() -> DisposableEffectResult = {
        val receiver = ZaltaNexResultReceiver(okLabel, failedLabel, lockResult, result, process)
        val filter = IntentFilter()
        filter.addAction(BandLocker.ACTION_RESULT)
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
        onDispose { context.unregisterReceiver(receiver) }
    }

    /**
     * The tag is saved before recreate() so the recreated activity reads the new language.
     */
    fun invoke(
        context: Context,
        languageTag: MutableState<String>,
        dialogVisible: MutableState<Boolean>,
    ): (String) -> Unit = { tag ->
        saveLanguageTag(context, tag)
        languageTag.value = tag
        dialogVisible.value = false
        // Unwrap context wrappers until the hosting activity is reached
        var current: Context = context
        var activity: Activity?
        while (true) {
            // The loop stops at the first Activity found while walking the base contexts.
            if (current is Activity) {
                activity = current
                break
            }
            // A context that is neither an Activity nor a wrapper ends the search with no
            // activity, so nothing is recreated.
            if (current !is ContextWrapper) {
                activity = null
                break
            }
            current = current.baseContext
        }
        activity?.recreate()
    }
}
