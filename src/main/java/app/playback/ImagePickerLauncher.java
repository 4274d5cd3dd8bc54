package app.playback;

import app.compose.dispatch.o_2;

import kotlin.Unit;

import vg.Function0;

/**
 * Opens the launcher with a MIME filter chosen by variant. Variant 0 accepts any type. Every other
 * variant limits the choice to images.
 */
public final class ImagePickerLauncher implements Function0 {
    public final int variant;
    public final o_2 launcher;

    public ImagePickerLauncher(o_2 launcher, int variant) {
        this.variant = variant;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        o_2 launcher = this.launcher;
        switch (variant) {
            case 0:
                launcher.a("*/*");
                return Unit.INSTANCE;
            case 1:
                launcher.a("image/*");
                return Unit.INSTANCE;
            default:
                launcher.a("image/*");
                return Unit.INSTANCE;
        }
    }
}
