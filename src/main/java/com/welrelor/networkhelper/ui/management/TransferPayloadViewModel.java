package com.welrelor.networkhelper.ui.management;

import androidx.lifecycle.ViewModel;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class TransferPayloadViewModel extends ViewModel {
    /**
     * Starts as an empty string so observers never see null.
     */
    public final MutableState payload = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
}
