/*
 * A two-argument composable callback that passes its title, elevation, two click callbacks and
 * content to SettingsScreenKt.FileImage, together with the composer from the first argument. The
 * second argument is unboxed as an Integer, and FileImage receives the value of s_2.K(1) instead.
 */
package app.settings;

import g1.r_2;
import g1.s_2;

import kotlin.Unit;

import vg.a_2;
import vg.d_2;
import vg.f_2;

public final class ComposableContent implements f_2 {

    public final String title;
    public final float elevation;
    public final a_2 onClick;
    public final a_2 onLongClick;
    public final d_2 content;

    public ComposableContent(String str, float f, a_2 function0, a_2 function02, d_2 function1, int i) {
        this.title = str;
        this.elevation = f;
        this.onClick = function0;
        this.onLongClick = function02;
        this.content = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r_2 composer = (r_2) obj;
        int i = ((Integer) obj2).intValue();

        int iK = s_2.K(1);

        SettingsScreenKt.FileImage(title, elevation, onClick, onLongClick, content, composer, iK);

        return Unit.INSTANCE;
    }
}
