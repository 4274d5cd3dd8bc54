/*
 * Binds one network-interface row: an InterfaceInfo drives a MaterialSwitch, checked when the info
 * has an interface, and an AutoCollapseTextView listing its addresses. bindInfo and updateField
 * set bits in dirtyFlags, and executeBindings consumes them to refresh only the affected views.
 * Clicks arrive in onClick. The bits are 1 for the info variable or all of its fields, 2 for
 * addresses, 4 for active and 8 for the first binding.
 */
package app.ui.binding;

import bindings.BindingBase;
import bindings.FieldListener;

import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import be.prilalio.vpnhotspot.BR;
import be.prilalio.vpnhotspot.widget.AutoCollapseTextView;

import core.TetherState;
import core.ToggleTask;

import com.amap.api.col._3l.n0_2;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.welrelor.networkhelper.R;

import items.InterfaceArgs;
import items.InterfaceDialog;
import items.InterfaceInfo;

import java.net.NetworkInterface;

import tasks.AppScope;
import tasks.Launcher;

import util.UiUtils;

public final class NetworkInterfaceItemBinding extends ItemBinding implements callbacks.ClickCallback {
    /**
     * This bitmask is read and written only under synchronized(this). The constructor sets it to
     * 8, which lies in both masks 13 and 11, so the first pass attaches listeners and fills both
     * views.
     */
    public long dirtyFlags = -1;
    public final LinearLayout rootLayout;
    public final MaterialSwitch enabledSwitch;

    public final callbacks.ClickHandler rootClickListener;
    public final callbacks.ClickHandler switchListener;

    public NetworkInterfaceItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, collectBindings(view));
    }

    private static Object[] collectBindings(View view) {
        // Slot 0 holds the root LinearLayout, slot 1 the address text and slot 2 the switch, and
        // the constructor casts by these positions.
        Object[] bindingsArray = new Object[3];
        BindingBase.collectViews(view, bindingsArray, true);
        return bindingsArray;
    }

    private NetworkInterfaceItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindingsArray) {
        super(dataBindingComponent, view, (AutoCollapseTextView) bindingsArray[1]);

        LinearLayout layout = (LinearLayout) bindingsArray[0];
        this.rootLayout = layout;
        layout.setTag(null);

        MaterialSwitch materialSwitch = (MaterialSwitch) bindingsArray[2];
        this.enabledSwitch = materialSwitch;
        materialSwitch.setTag(null);

        this.addressText.setTag(null);

        // Tagging the root lets code that holds only the view retrieve this binding.
        view.setTag(R.id.dataBinding, this);

        // The ints 1 and 2 match the cases that onClick handles.
        this.rootClickListener = new callbacks.ClickHandler(this, 1);
        this.switchListener = new callbacks.ClickHandler(this, 2);

        synchronized (this) {
            this.dirtyFlags = 8L;
        }

        requestRebind();
    }

    // 1: the row was clicked, 2: the switch was clicked
    @Override
    public final void onClick(int i) {
        // Switch case: ToggleTask gets true when info.iface is null and false when it is set. It
        // is launched in AppScope, and then info.update() is called. A null info does nothing.
        if (i != 1) {
            if (i == 2) {
                InterfaceInfo info = this.info;
                if (info != null) {
                    Parcelable.Creator<TetherState> creator = TetherState.CREATOR;
                    boolean z = info.iface != null;
                    ToggleTask task = new ToggleTask(!z, null, 0);
                    Launcher.launch(AppScope.INSTANCE, null, task, 3);
                    info.update();
                    return;
                }
            }
        } else {
            InterfaceInfo info = this.info;
            if (info != null) {
                // Row case: shows an InterfaceDialog whose args carry
                // InterfaceLookup.defaultName(), using the manager from info.parent.host.
                core.ArgsDialog<InterfaceArgs, InterfaceArgs> dialog = new InterfaceDialog();
                core.ArgsDialog.prepare(dialog);

                Parcelable.Creator<TetherState> creator = TetherState.CREATOR;
                String str = core.InterfaceLookup.defaultName();
                dialog.putArgs(new InterfaceArgs(str));

                UiUtils.showDialog(dialog, info.parent.host.getManager());
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 8, means views still need refreshing.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object obj) {
        // Only local field 0, the observed InterfaceInfo, is handled. Other ids report no change.
        if (localFieldId != 0) {
            return false;
        }
        InterfaceInfo changed = (InterfaceInfo) obj;
        return updateField(fieldId);
    }

    @Override
    public final void executeBindings() {
        long j;
        CharSequence addresses = null;
        boolean z = false;
        // Flags are taken and cleared together under the lock, so a change arriving during this
        // update is kept for the next pass.
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InterfaceInfo info = this.info;
        long j2 = j & 15;

        if (j2 != 0) {
            // Mask 13 is bits 1, 4 and 8. For example, an active change sets 4: j & 13 is 4, so
            // the switch is recomputed, while j & 11 is 0, so the text stays.
            if ((j & 13) != 0 && info != null && info.iface != null) {
                z = true;
            }

            // Mask 11 is bits 1, 2 and 8. With no interface, or when formatting yields null, the
            // text becomes empty.
            if ((j & 11) != 0 && info != null) {
                NetworkInterface networkInterface = info.iface;
                if (networkInterface != null) {
                    addresses = UiUtils.formatAddresses(networkInterface, false, null, 3);
                    if (addresses == null) {
                        addresses = "";
                    }
                } else {
                    addresses = "";
                }
            }
        }

        // Listeners are attached only on the pass where bit 8 is set.
        if ((j & 8) != 0) {
            this.rootLayout.setOnClickListener(this.rootClickListener);
            this.enabledSwitch.setOnClickListener(this.switchListener);
        }

        if ((j & 13) != 0) {
            MaterialSwitch materialSwitch = this.enabledSwitch;
            // Comparing first skips setChecked when the value is already right.
            if (materialSwitch.isChecked() != z) {
                materialSwitch.setChecked(z);
            }
        }

        if ((j & 11) != 0) {
            adapters.TextAdapters.setText(this.addressText, addresses);
        }
    }

    @Override
    public final void bindInfo(InterfaceInfo info) {
        n0_2 createListener = BindingBase.CREATE_LISTENER;
        FieldListener[] fieldListeners = this.fieldListeners;

        // Keeps the slot 0 listener on the current info: it unregisters on null, registers when
        // the slot is empty, and swaps when a different object is bound.
        if (info == null) {
            FieldListener listener = fieldListeners[0];
            if (listener != null) {
                listener.unregister();
            }
        } else {
            FieldListener listener = fieldListeners[0];
            if (listener == null) {
                registerField(0, info, createListener);
            } else if (listener.target != info) {
                listener.unregister();
                registerField(0, info, createListener);
            }
        }

        // Marking bit 1 and requesting a rebind makes the next executeBindings refresh both the
        // switch and the text.
        this.info = info;

        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        notifyChanged(BR.data);
        requestRebind();
    }

    public final boolean updateField(int i) {
        // Maps property ids to dirty bits: _all to 1, addresses to 2 and active to 4. Any other id
        // returns false and leaves the flags unchanged.
        if (i == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }

        if (i == BR.addresses) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        if (i != BR.active) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
            return true;
        }
    }
}
