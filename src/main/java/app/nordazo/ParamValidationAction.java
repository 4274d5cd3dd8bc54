/*
 * Reads the form's text states in a fixed order, azimuth, antenna height, longitude and latitude,
 * and stops at the first numeric field that is filled in but yields null. Only when all four pass
 * are the two text fields converted and the seven values handed to onSubmit, after which editing
 * is turned off. An early return leaves editing on, so the form stays open with the message from
 * the failing field.
 */
package app.nordazo;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function7;

/**
 * Validates the edited cell parameters; blank fields are passed on as null, and an
 * unparsable numeric field stops the submit and leaves an error message.
 */
public final class ParamValidationAction implements Function0<Object> {
    public final Function0 closeAction;
    public final Function7 onSubmit;
    public final Long cellId;
    public final MutableState errorState;
    public final MutableState azimuthText;
    public final MutableState antennaHeightText;
    public final MutableState longitudeText;
    public final MutableState latitudeText;
    public final MutableState firstText;
    public final MutableState secondText;
    public final MutableState editing;

    public ParamValidationAction(Function0 closeAction, Function7 kVar, Long l, MutableState errorState, MutableState azimuthText, MutableState antennaHeightText, MutableState longitudeText, MutableState latitudeText, MutableState firstText, MutableState secondText, MutableState editing) {
        this.closeAction = closeAction;
        this.onSubmit = kVar;
        this.cellId = l;
        this.errorState = errorState;
        this.azimuthText = azimuthText;
        this.antennaHeightText = antennaHeightText;
        this.longitudeText = longitudeText;
        this.latitudeText = latitudeText;
        this.firstText = firstText;
        this.secondText = secondText;
        this.editing = editing;
    }

    @Override
    public final Object invoke() {
        Integer num;
        // The close callback and the error reset run before any parsing, so they happen even on an
        // early return and the error reflects only this attempt.
        this.closeAction.invoke();
        MutableState errorState = this.errorState;
        errorState.setValue(null);
        State azimuthText = this.azimuthText;
        String obj = dh.o_2.J0((String) azimuthText.getValue()).toString();
        // Azimuth is parsed and its message set here; the three double fields leave both to
        // GeoMath.parseDouble.
        if (!dh.o_2.q0(obj)) {
            num = dh.v_2.d0(obj);
            if (num == null) {
                errorState.setValue("方位角 格式不正确");
                num = null;
            }
        } else {
            num = null;
        }
        // The text is tested again to tell a blank field (continue with null) from a failed parse
        // (return); "abc" sets the error and returns, while an empty field continues with a null
        // azimuth.
        if (!dh.o_2.q0(dh.o_2.J0((String) azimuthText.getValue()).toString()) && num == null) {
            return Unit.INSTANCE;
        }
        State antennaHeightText = this.antennaHeightText;
        Double mount = GeoMath.parseDouble(errorState, (String) antennaHeightText.getValue(), "天线挂高");
        if (!dh.o_2.q0(dh.o_2.J0((String) antennaHeightText.getValue()).toString()) && mount == null) {
            return Unit.INSTANCE;
        }
        State longitudeText = this.longitudeText;
        Double lng = GeoMath.parseDouble(errorState, (String) longitudeText.getValue(), "经度");
        if (!dh.o_2.q0(dh.o_2.J0((String) longitudeText.getValue()).toString()) && lng == null) {
            return Unit.INSTANCE;
        }
        State latitudeText = this.latitudeText;
        Double lat = GeoMath.parseDouble(errorState, (String) latitudeText.getValue(), "纬度");
        if (!dh.o_2.q0(dh.o_2.J0((String) latitudeText.getValue()).toString()) && lat == null) {
            return Unit.INSTANCE;
        }
        // The two text fields are never rejected; a blank entry is sent as null rather than an
        // empty string.
        String obj5 = dh.o_2.J0((String) this.firstText.getValue()).toString();
        String first = dh.o_2.q0(obj5) ? null : obj5;
        String obj6 = dh.o_2.J0((String) this.secondText.getValue()).toString();
        String second = dh.o_2.q0(obj6) ? null : obj6;
        // Argument order must match the receiver: id, first, second, azimuth, height, longitude,
        // latitude.
        this.onSubmit.invoke(this.cellId, first, second, num, mount, lng, lat);
        // Editing is turned off only after onSubmit returns, so an exception from it leaves the
        // form in edit mode.
        this.editing.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
