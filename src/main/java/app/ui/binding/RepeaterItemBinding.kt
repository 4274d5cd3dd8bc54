/*
 * Binds one repeater row to a RepeaterState entry and turns its taps into repeater actions.
 * setEntry registers a property observer on the entry and marks the row dirty, and observer
 * callbacks through onFieldChange and onChangeData1 each set one dirty bit per changed property.
 * executeBindings then takes and clears those bits under the object lock and refreshes only the
 * views whose bits are set. The two ClickListener fields carry ids 1 and 2 back into handleClick,
 * which reads the same entry's holder status to decide what a tap does.
 */
package app.ui.binding

import android.Manifest
import android.net.MacAddress
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import be.prilalio.vpnhotspot.BR
import be.prilalio.vpnhotspot.RepeaterService
import be.prilalio.vpnhotspot.widget.AutoCollapseTextView
import binding.BindingBase
import bindingadapters.TextBinding
import com.google.android.material.materialswitch.MaterialSwitch
import com.welrelor.networkhelper.R
import listener.ClickHandler
import listener.ClickListener
import logging.Logger
import repeater.FeatureCheck
import repeater.RepeaterDialog
import repeater.RepeaterHolder
import repeater.RepeaterState
import service.DialogHelper
import service.GroupActionListener
import app.importer.RepeaterStatus
import util.Services
import util.Utils
import wifi.P2pManagerHelper
import wifi.WifiConfig
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.net.NetworkInterface
import java.net.SocketException

/**
 * The views come from a six-slot array filled by mapBindings; slot 3 is the collapsible detail
 * text handed to the superclass, and slot 0 is only untagged, not kept.
 */
class RepeaterItemBinding private constructor(
    bindingComponent: DataBindingComponent,
    root: View,
    bindings: Array<Any?>,
) : CollapsibleItemBinding(bindingComponent, root, bindings[3] as AutoCollapseTextView), ClickHandler {

    constructor(bindingComponent: DataBindingComponent, root: View) : this(bindingComponent, root, mapBindings(
        root,
    ))

    /**
     * Pending-update bits, guarded by synchronized(this): 1 whole entry, 2 title, 4 description, 8
     * serviceStarted, 0x10 switchEnabled, 0x20 first binding; it holds -1 only until init
     * overwrites it.
     */
    var dirtyFlags = -1L

    val mboundView0: LinearLayout
    val mboundView2: TextView
    val enableSwitch: MaterialSwitch
    val mboundView5: LinearLayout

    /**
     * Ids 1 and 2 select the branch in handleClick; these listeners are attached to mboundView0
     * and mboundView5 only on a pass that has bit 0x20.
     */
    val mCallback9: ClickListener
    val mCallback10: ClickListener

    init {
        detailText.tag = null
        (bindings[0] as LinearLayout).tag = null
        mboundView0 = bindings[1] as LinearLayout
        mboundView0.tag = null
        mboundView2 = bindings[2] as TextView
        mboundView2.tag = null
        enableSwitch = bindings[4] as MaterialSwitch
        enableSwitch.tag = null
        mboundView5 = bindings[5] as LinearLayout
        mboundView5.tag = null
        // Tagging the root with this binding lets the binding be found again from the row view.
        root.setTag(R.id.dataBinding, this)
        mCallback9 = ClickListener(this, 1)
        mCallback10 = ClickListener(this, 2)
        // 0x20 marks the initial binding that also installs the click listeners
        synchronized(this) {
            dirtyFlags = 32
        }
        requestRebind()
    }

    /**
     * Either click does nothing when there is no entry or its holder has no status yet.
     */
    override fun handleClick(which: Int) {
        val entry: RepeaterState?
        when (which) {
            1 -> {
                entry = this.entry
                if (entry != null) {
                    val holder = entry.holder
                    val status = holder.status
                    if (status == null) return
                    when (status.repeater.status) {
                        // Idle passes NEARBY_WIFI_DEVICES on API 33 and later, or
                        // ACCESS_FINE_LOCATION before, to holder.activity.j0.a; active asks the
                        // P2P manager to remove the group, skipped when the repeater has no
                        // channel; any other status ignores the tap.
                        RepeaterStatus.IDLE -> holder.activity.j0.a(
                            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.NEARBY_WIFI_DEVICES
                            else Manifest.permission.ACCESS_FINE_LOCATION,
                        )
                        RepeaterStatus.ACTIVE -> {
                            val repeater = status.repeater
                            if (repeater.status == RepeaterStatus.ACTIVE) {
                                val manager = RepeaterService.p2pManager()
                                val channel = repeater.channel
                                if (channel != null) manager.removeGroup(channel, GroupActionListener(repeater, 1))
                            }
                        }
                        else -> {}
                    }
                }
            }
            2 -> {
                entry = this.entry
                if (entry != null) {
                    val holder = entry.holder
                    val status = holder.status
                    if (status == null) return
                    if (status.repeater.status == RepeaterStatus.ACTIVE) {
                        // The dialog opens only while the repeater is active; taps in any other
                        // state do nothing.
                        val dialog = RepeaterDialog()
                        DialogHelper.prepare(dialog)
                        Utils.show(dialog, holder.activity.g())
                    }
                }
            }
        }
    }

    /**
     * Each view section runs only if one of its dirty bits is set, and every mask joins the
     * property's own bit with 1 and 0x20. For example, a serviceStarted change leaves 8, which
     * matches 0x29 so the switch and extra controls update, but not 0x23, so the title is left
     * alone.
     */
    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val data = this.entry
        var description: CharSequence?
        var title: String? = null
        var canControl = false
        var switchChecked = false
        var showBtns = 0
        if (dirtyFlags and 0x3fL != 0L) {
            if (dirtyFlags and 0x23L != 0L) {
                if (data != null) {
                    val group = data.holder.status?.group
                    val frequency = group?.frequency ?: 0
                    // Without a group, or with frequency 0, the plain repeater title is used;
                    // otherwise the title is formatted from the frequency and the value
                    // WifiConfig.channelOf gives for it.
                    title = if (group == null || frequency == 0) data.holder.activity.i(
                        R.string.title_repeater,
                    ) else data.holder.activity.h().getString(
                        R.string.repeater_channel, frequency, WifiConfig.channelOf(frequency),
                    )
                }
            }

            if (dirtyFlags and 0x31L != 0L) {
                if (data != null) {
                    when (data.holder.status?.repeater?.status) {
                        // The switch can be toggled only while idle or active, so other states
                        // such as starting leave it disabled.
                        RepeaterStatus.IDLE, RepeaterStatus.ACTIVE -> canControl = true
                        else                                       -> {}
                    }
                }
            }

            if (dirtyFlags and 0x29L != 0L) {
                if (data != null) {
                    when (data.holder.status?.repeater?.status) {
                        // The switch shows as on while starting as well as while active.
                        RepeaterStatus.ACTIVE, RepeaterStatus.STARTING -> switchChecked = true
                        else                                           -> {}
                    }
                }

                if (dirtyFlags and 0x29L != 0L) {
                    dirtyFlags = if (switchChecked) dirtyFlags or 128L else dirtyFlags or 64L
                }

                // the extra controls need a running repeater and the reflected method
                showBtns = if (switchChecked && (P2pManagerHelper.hiddenMethod.value as Method?) != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // With no entry the description stays null, and the detail text is then set to null.
            if (dirtyFlags and 0x25L != 0L && data != null) {
                description = SpannableStringBuilder().apply {
                    val globalStatus = data.holder
                    // Feature lines need API 30 and a WifiP2pManager; each appendFeature call gets
                    // a string, a number and a FeatureCheck index from 0 to 3.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val manager = Services.wifiP2pManager()
                        if (manager != null) {
                            RepeaterState.appendFeature(
                                manager, this, globalStatus, R.string.repeater_feature_set_vendor_elements,
                                33, FeatureCheck(manager, 0),
                            )
                            RepeaterState.appendFeature(
                                manager, this, globalStatus, R.string.repeater_feature_group_client_removal,
                                33, FeatureCheck(manager, 1),
                            )
                            RepeaterState.appendFeature(
                                manager, this, globalStatus, R.string.repeater_feature_pcc_mode,
                                36, FeatureCheck(manager, 2),
                            )
                            RepeaterState.appendFeature(
                                manager, this, globalStatus, R.string.repeater_feature_wifi_direct_r2,
                                36, FeatureCheck(manager, 3),
                            )
                        }
                    }

                    val group = globalStatus.group
                    val info = run {
                        if (group == null) return@run ""
                        // A SocketException just leaves the interface unknown; any other failure
                        // is logged and then treated the same way.
                        val interfaceName = try {
                            NetworkInterface.getByName(group.`interface`)
                        } catch (e: SocketException) {
                            null
                        } catch (e: Exception) {
                            Logger.shared.warn(e)
                            null
                        }
                        var address: MacAddress? = null
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                // The group's MAC address is read through a reflected field; a
                                // missing field is logged only on API 34 and later and otherwise
                                // leaves the address null.
                                address = ((RepeaterHolder.groupAddressField.value as Field).get(group) as ByteArray?)?.let {
                                    MacAddress.fromBytes(it)
                                }
                            } catch (e: NoSuchFieldException) {
                                if (Build.VERSION.SDK_INT >= 34) Logger.shared.warn(e)
                            }
                        }
                        // A null result from formatAddresses becomes an empty string, so the check
                        // below adds no blank line.
                        Utils.formatAddresses(interfaceName, false, address, 1) ?: ""
                    }
                    // A newline separates the feature lines from the address text only when both
                    // are present.
                    if (info.isNotEmpty() && this.isNotEmpty()) appendLine()
                    append(info)
                }
            } else {
                description = null
            }
        } else {
            description = null
        }
        if (dirtyFlags and 0x25L != 0L) TextBinding.setText(detailText, description)
        // Listeners are attached on the first pass only, as the same two objects serve for the
        // life of the binding.
        if (dirtyFlags and 0x20L != 0L) {
            mboundView0.setOnClickListener(mCallback9)
            mboundView5.apply {
                setOnClickListener(mCallback10)
            }
        }
        if (dirtyFlags and 0x23L != 0L) TextBinding.setText(mboundView2, title)
        if (dirtyFlags and 0x29L != 0L) {
            enableSwitch.apply {
                switchChecked.apply {
                    // isChecked is written only when it differs, so an unchanged state makes no
                    // setter call.
                    if (enableSwitch.isChecked != this) {
                        enableSwitch.isChecked = this
                    }
                }
            }
            mboundView5.apply {
                showBtns.apply {
                    visibility = this
                }
            }
        }
        if (dirtyFlags and 0x31L != 0L) enableSwitch.setEnabled(canControl)
    }

    /**
     * True while any dirty bit is still waiting for executeBindings.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    /**
     * Only observer slot 0, the entry, is handled; returning false for other slots or unknown
     * fields means nothing was marked dirty.
     */
    override fun onFieldChange(localFieldId: Int, fieldId: Int, input: Any?): Boolean = when (localFieldId) {
        0 -> {
            input as RepeaterState?
            onChangeData1(fieldId)
        }
        else -> false
    }

    /**
     * Each known property sets its own bit; BR._all sets bit 1, which every mask in
     * executeBindings includes, so all views refresh.
     */
    fun onChangeData1(fieldId: Int): Boolean = when (fieldId) {
        BR._all -> {
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            true
        }
        BR.title -> {
            synchronized(this) { dirtyFlags = dirtyFlags or 2L }
            true
        }
        BR.description -> {
            synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            true
        }
        BR.serviceStarted -> {
            synchronized(this) { dirtyFlags = dirtyFlags or 8L }
            true
        }
        BR.switchEnabled -> {
            synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
            true
        }
        else -> false
    }

    /**
     * Keeps at most one observer on slot 0: unregistered on null, left in place for the same
     * object, and replaced for a different one.
     */
    override fun setEntry(data: RepeaterState?) {
        val listenerCreator = BindingBase.createPropertyListener
        val listeners = localFieldObservers
        if (data == null) {
            listeners[0]?.unregister()
        } else {
            val listener = listeners[0]
            if (listener == null) {
                registerTo(0, data, listenerCreator)
            } else if (listener.target !== data) {
                listener.unregister()
                registerTo(0, data, listenerCreator)
            }
        }
        this.entry = data
        synchronized(this) {
            // Bit 1 forces every view section to refresh for the new entry.
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(BR.data)
        requestRebind()
    }

    companion object {
        /**
         * Allocates six slots and has BindingBase.mapBindings fill them from root; the constructor
         * casts slots 0 to 5 by position, so their order matters.
         */
        private fun mapBindings(
            root: View,
        ): Array<Any?> = arrayOfNulls<Any>(6).also { BindingBase.mapBindings(root, it, true) }
    }
}
