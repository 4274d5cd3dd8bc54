/*
 * Builds a ManagedActivityResultLauncher for the multiple-permissions contract whose inner
 * launcher only records each requested array in the given list. The holder gets its launcher
 * before the managed launcher wraps it, and the contract is passed in a Compose state, so code
 * that launches it runs without any activity result registry.
 */
package app.zaltanex;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.core.app.ActivityOptionsCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A permission launcher as the screen's rememberLauncherForActivityResult gives, recording what it is asked for. */
final class Launchers {
    private Launchers() {}

    static ManagedActivityResultLauncher<String[], Map<String, Boolean>> recording(List<String[]> requests) {
        ActivityResultContract<String[], Map<String, Boolean>> contract = new ActivityResultContracts.RequestMultiplePermissions();
        ActivityResultLauncherHolder<String[]> holder = new ActivityResultLauncherHolder<>();
        holder.setLauncher(new ActivityResultLauncher<String[]>() {
            @Override
            public void launch(String[] input, ActivityOptionsCompat options) {
                // Keeps the array as passed and ignores the options, and no result is ever
                // delivered back.
                requests.add(input);
            }

            @Override
            public void unregister() {}

            @Override
            public ActivityResultContract<String[], ?> getContract() {
                return contract;
            }
        });
        return new ManagedActivityResultLauncher<>(holder, SnapshotStateKt.mutableStateOf(contract, SnapshotStateKt.structuralEqualityPolicy()));
    }
}
