/*
 * Calls the stored callback with a constant chosen by kind and returns Unit. Kinds 0 and 1 send
 * false, kind 2 sends true, and kinds 3, 4 and 5 send the Integers 1, 2 and 4. Any other kind
 * sends 8. The callback must accept the value type its kind sends.
 */
package app.cell;

import kotlin.Unit;

public final class ValueCallbackAction implements vg.a_2 {

    public final int kind;
    public final vg.d_2 callback;

    public ValueCallbackAction(int kind, vg.d_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object a() {
        Integer value;
        Boolean flag;
        Unit unit = Unit.INSTANCE;
        Boolean bool = Boolean.FALSE;
        switch (this.kind) {
            case 0:
                this.callback.invoke(bool);
                return unit;
            case 1:
                this.callback.invoke(bool);
                return unit;
            case 2:
                flag = Boolean.TRUE;
                this.callback.invoke(flag);
                return unit;
            case 3:
                value = 1;
                this.callback.invoke(value);
                return unit;
            case 4:
                value = 2;
                this.callback.invoke(value);
                return unit;
            case 5:
                value = 4;
                this.callback.invoke(value);
                return unit;
            // Any kind above 5, or a negative one, sends 8.
            default:
                value = 8;
                this.callback.invoke(value);
                return unit;
        }
    }
}
