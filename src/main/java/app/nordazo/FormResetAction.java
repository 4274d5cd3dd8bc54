/*
 * Restores an edit form to the values captured when the action was built: it runs the close
 * callback, clears the error state, turns editing off and writes each stored value back into its
 * text state. Missing values become empty strings, so every text state ends up non-null. The
 * captured values are final, so repeated calls restore the same text.
 */
package app.nordazo;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Clears the error, leaves edit mode and refills the form fields from the stored values. */
public final class FormResetAction implements Function0<Object> {
    public final Function0 closeAction;
    /**
     * Captured copies of the saved values; the form's text states may have drifted from them by
     * the time invoke runs.
     */
    public final String firstValue;
    public final String secondValue;
    public final Integer azimuth;
    public final Double antennaHeight;
    public final Double longitude;
    public final Double latitude;
    public final MutableState errorState;
    public final MutableState editing;
    public final MutableState firstText;
    public final MutableState secondText;
    public final MutableState azimuthText;
    public final MutableState antennaHeightText;
    public final MutableState longitudeText;
    public final MutableState latitudeText;

    public FormResetAction(Function0 closeAction, String str, String str2, Integer num, Double d, Double d2, Double d3, MutableState errorState, MutableState editing, MutableState firstText, MutableState secondText, MutableState azimuthText, MutableState antennaHeightText, MutableState longitudeText, MutableState latitudeText) {
        this.closeAction = closeAction;
        this.firstValue = str;
        this.secondValue = str2;
        this.azimuth = num;
        this.antennaHeight = d;
        this.longitude = d2;
        this.latitude = d3;
        this.errorState = errorState;
        this.editing = editing;
        this.firstText = firstText;
        this.secondText = secondText;
        this.azimuthText = azimuthText;
        this.antennaHeightText = antennaHeightText;
        this.longitudeText = longitudeText;
        this.latitudeText = latitudeText;
    }

    @Override
    public final Object invoke() {
        // The close callback runs before any state is written, so it still sees the form as
        // edited.
        this.closeAction.invoke();
        // Null drops any message left by a failed validation.
        this.errorState.setValue(null);
        this.editing.setValue(Boolean.FALSE);
        String first = this.firstValue;
        if (first == null) {
            first = "";
        }
        this.firstText.setValue(first);
        String second = this.secondValue;
        if (second == null) {
            second = "";
        }
        this.secondText.setValue(second);
        Integer value = this.azimuth;
        String str = null;
        // Integers have no decimal part, so azimuth 120 becomes "120".
        String valueOf = value != null ? String.valueOf(value.intValue()) : null;
        if (valueOf == null) {
            valueOf = "";
        }
        this.azimuthText.setValue(valueOf);
        Double height = this.antennaHeight;
        // Doubles go through String.valueOf(double), so a height of 30 becomes "30.0", unlike the
        // azimuth.
        String valueOf2 = height != null ? String.valueOf(height.doubleValue()) : null;
        if (valueOf2 == null) {
            valueOf2 = "";
        }
        this.antennaHeightText.setValue(valueOf2);
        Double lng = this.longitude;
        String valueOf3 = lng != null ? String.valueOf(lng.doubleValue()) : null;
        if (valueOf3 == null) {
            valueOf3 = "";
        }
        this.longitudeText.setValue(valueOf3);
        Double lat = this.latitude;
        if (lat != null) {
            str = String.valueOf(lat.doubleValue());
        }
        if (str == null) {
            str = "";
        }
        this.latitudeText.setValue(str);
        return Unit.INSTANCE;
    }
}
