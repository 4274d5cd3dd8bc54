package com.welrelor.networkhelper.ui.management;

import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import dagger.hilt.android.AndroidEntryPoint;

import inject.ManagementDependency;

import kotlin.jvm.functions.Function2;

import screen.ManagementScreen;

@AndroidEntryPoint
public final class DataManagementActivity extends Hilt_DataManagementActivity {
    /**
     * Compose stability flag; zero marks the class as unstable.
     */
    public static final int $stable = 0;

    public ManagementDependency dependency;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built only after super.onCreate, so injection has already filled the
        // dependency field.
        ManagementScreen screen = new ManagementScreen(this, 0);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(-62415960, true, screen));
    }
}
