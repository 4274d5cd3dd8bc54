/*
 * Turns an optional Double into its text form, passes that string to g1.s_2.A and returns the
 * result; all three type branches run the same code.
 */
package app.nordazo;

/** Creates a text state holding the given number, or an empty string when it is absent. */
public final class DoubleToStringAction implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    /**
     * Null is allowed and becomes the empty string.
     */
    public final Double value;

    public DoubleToStringAction(Double d, int type) {
        this.type = type;
        this.value = d;
    }

    @Override
    public final Object invoke() {
        Double d = this.value;
        String str = null;
        switch (this.type) {
            case 0:
                if (d != null) {
                    // String.valueOf(double) always keeps a decimal part, so 30 becomes "30.0" and
                    // 12.5 stays "12.5".
                    str = String.valueOf(d.doubleValue());
                }
                if (str == null) {
                    str = "";
                }
                return g1.s_2.A(str);
            case 1:
                if (d != null) {
                    str = String.valueOf(d.doubleValue());
                }
                if (str == null) {
                    str = "";
                }
                return g1.s_2.A(str);
            default:
                if (d != null) {
                    str = String.valueOf(d.doubleValue());
                }
                if (str == null) {
                    str = "";
                }
                return g1.s_2.A(str);
        }
    }
}
