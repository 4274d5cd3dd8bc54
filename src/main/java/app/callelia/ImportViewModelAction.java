/*
 * Maps one Callback0 to one of four import actions on an ImportViewModel, chosen by kind. Kinds 1
 * and 2 switch the mode to NR or LTE. Kind 0 and every other kind start an ImportTaskCoroutine
 * through Launcher; the two launch paths differ only in the task's last constructor argument.
 */
package app.callelia;

import androidx.lifecycle.s0_2;

import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel;

import coroutines.Launcher;

import functions.Callback0;

import importui.ImportMode;
import importui.ImportTaskCoroutine;

import kotlin.Unit;

public final class ImportViewModelAction implements Callback0 {
    public final int kind;
    public final ImportViewModel viewModel;

    public ImportViewModelAction(ImportViewModel importViewModel, int n) {
        this.kind = n;
        this.viewModel = importViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ImportViewModel model = this.viewModel;
                // Kind 0 launches the task with 1 as its last argument.
                Launcher.launch(s0_2.h(model), null, new ImportTaskCoroutine(model, null, 1), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                this.viewModel.selectMode(ImportMode.NR);
                return Unit.INSTANCE;
            }
            case 2: {
                this.viewModel.selectMode(ImportMode.LTE);
                return Unit.INSTANCE;
            }
        }
        // Reached by kind 3 or any unlisted kind; launches the task with 0 as its last argument.
        ImportViewModel model = this.viewModel;
        Launcher.launch(s0_2.h(model), null, new ImportTaskCoroutine(model, null, 0), 3);
        return Unit.INSTANCE;
    }
}
