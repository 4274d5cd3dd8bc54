/*
 * A ViewModel that holds one mutable RepeaterConfig, null until something assigns it.
 */
package be.prilalio.vpnhotspot.manage;

import androidx.lifecycle.ViewModel;

import app.hotspot.RepeaterConfig;

public final class RepeaterManager$ConfigHolder extends ViewModel {

    public RepeaterConfig config;

}
