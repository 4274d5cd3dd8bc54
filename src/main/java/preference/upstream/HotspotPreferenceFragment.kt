/*
 * Turns the preference's edit-text dialog into an autocompleting field. onCreateDialogView swaps
 * the stock edit view for an autocomplete layout, and onBindDialogView caches that widget and
 * takes its hint from the SummaryFallbackProvider. Between onStart and onStop a network callback
 * built with this fragment stays registered. updateItems flattens every group in itemsByGroup into
 * the widget's suggestion list.
 */
package preference.upstream

import android.content.Context
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup

import androidx.preference.EditTextPreferenceDialogFragmentCompat

import app.net.monitor.NetworkMonitorCallback

import be.prilalio.vpnhotspot.widget.AlwaysAutoCompleteEditText

import com.welrelor.networkhelper.R

import util.Services
import util.networkRequestBuilder

/**
 * Adds autocompletion to the edit text of the preference dialog.
 */
class HotspotPreferenceFragment : EditTextPreferenceDialogFragmentCompat() {
    /**
     * LinkedHashMap keeps insertion order, so updateItems lists groups in the order they were
     * first added.
     */
    val itemsByGroup = LinkedHashMap<String, Iterable<String>>()
    lateinit var editText: AlwaysAutoCompleteEditText
    val networkCallback = NetworkMonitorCallback(1, this)

    override fun onStart() {
        super.onStart()
        // Removing capabilities from the default request widens the set of networks the callback
        // matches.
        val request = networkRequestBuilder()
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_TRUSTED)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .removeCapability(13)
            .build()
        Services.registerNetworkCallback(request, networkCallback)
    }

    override fun onStop() {
        // Unregisters first, then clears the groups and pushes the empty list, so no stale
        // suggestions remain for the next start.
        Services.connectivity.unregisterNetworkCallback(networkCallback)
        itemsByGroup.clear()
        updateItems()
        super.onStop()
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        editText = view.findViewById<AlwaysAutoCompleteEditText>(android.R.id.edit)!!
        editText.setHint((preference.summaryProvider as SummaryFallbackProvider).fallback)
    }

    /**
     * The replacement is appended to the end of the parent with the old view's layout params. It
     * must carry android.R.id.edit, or the lookup in onBindDialogView fails.
     */
    override fun onCreateDialogView(context: Context) = super.onCreateDialogView(context)!!.apply {
        val editText = findViewById<View>(android.R.id.edit)!!
        val parent = editText.parent as ViewGroup
        parent.removeView(editText)
        parent.addView(
            layoutInflater.inflate(R.layout.preference_widget_edittext_autocomplete, parent, false),
            editText.layoutParams
        )
    }

    fun updateItems() {
        editText.setSimpleItems(buildList {
            itemsByGroup.values.forEach { addAll(it) }
        }.toTypedArray())
    }
}
