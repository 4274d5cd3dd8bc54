/*
 * Click action for one saved session record. Invoking it launches a SavedSessionCoroutine on the
 * view model's scope for the record's uri and returns at once, without waiting for that work to
 * finish.
 */
package app.cynoro;

import android.net.Uri;

import androidx.lifecycle.ViewModelKt;

import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel;

import app.radar.SavedSessionItem;
import app.radar.SavedSessionCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CynoRoUriAction implements Function0 {
    public final int mode;
    public final CynoRoViewModel viewModel;
    public final SavedSessionItem item;

    public CynoRoUriAction(CynoRoViewModel cynoRoViewModel, SavedSessionItem savedSessionItem, int i) {
        this.mode = i;
        this.viewModel = cynoRoViewModel;
        this.item = savedSessionItem;
    }

    @Override
    public final Object invoke() {
        // Both branches perform the same launch on the same uri. Mode 0 passes 1 as the
        // coroutine's last argument, and any other mode passes 0.
        switch (this.mode) {
            case 0:
                Uri uri = item.uri;
                CynoRoViewModel cynoRoViewModel = this.viewModel;
                // The launch keeps the default context and start mode.
                BuildersKt.launch(ViewModelKt.getViewModelScope(cynoRoViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavedSessionCoroutine(cynoRoViewModel, uri, null, 1));
                return Unit.INSTANCE;
            default:
                Uri uri2 = item.uri;
                CynoRoViewModel cynoRoViewModel2 = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(cynoRoViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SavedSessionCoroutine(cynoRoViewModel2, uri2, null, 0));
                return Unit.INSTANCE;
        }
    }
}
