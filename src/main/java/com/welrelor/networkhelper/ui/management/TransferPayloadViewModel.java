package com.welrelor.networkhelper.ui.management;

import androidx.lifecycle.ViewModel;

import state.ObservableState;
import state.StateFactory;

public final class TransferPayloadViewModel extends ViewModel {
    /**
     * Starts as an empty string so observers never see null.
     */
    public final ObservableState payload = StateFactory.create("");
}
