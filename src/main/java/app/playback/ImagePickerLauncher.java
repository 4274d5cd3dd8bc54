/*
 * Starts a content picker through the stored ActivityResultLauncher, passing it a MIME type filter
 * chosen by variant.
 */
package app.playback;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ImagePickerLauncher implements Function0 {
    public final int variant;
    public final ActivityResultLauncher<String> launcher;

    public ImagePickerLauncher(ActivityResultLauncher<String> launcher, int variant) {
        this.variant = variant;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        ActivityResultLauncher<String> launcher = this.launcher;
        switch (variant) {
            case 0:
                launcher.launch("*/*");
                return Unit.INSTANCE;
            case 1:
                launcher.launch("image/*");
                return Unit.INSTANCE;
            default:
                launcher.launch("image/*");
                return Unit.INSTANCE;
        }
    }
}
