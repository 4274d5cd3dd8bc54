/*
 * A no-argument callback that passes its fixed text to callback and returns Unit. Both switch
 * branches make that same call, so variant does not change the outcome.
 */
package app.settings;

import kotlin.Unit;

import vg.a_2;
import vg.d_2;

public final class StringCallbackAction implements a_2 {

    public final int variant;
    public final d_2 callback;
    public final String text;

    public StringCallbackAction(d_2 function1, String str, int i) {
        this.variant = i;
        this.callback = function1;
        this.text = str;
    }

    @Override
    public final Object a() {
        d_2 function1 = callback;
        String str = text;

        switch (variant) {
            case 0:
                function1.invoke(str);
                return Unit.INSTANCE;
            default:
                function1.invoke(str);
                return Unit.INSTANCE;
        }
    }
}
