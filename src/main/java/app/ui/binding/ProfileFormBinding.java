/*
 * Plain holder of every view in a profile form: text inputs each paired with a TextInputLayout,
 * switches, spinners, rows, a title and a toolbar. It does no lookup or inflation of its own. The
 * constructor only copies the references it is given, and every field is final, so a binding
 * points at the same views for its whole life.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ProfileFormBinding {
    /**
     * Root of the form, taken from the second constructor argument.
     */
    public final LinearLayout rootView;
    /**
     * Each TextInputEditText is paired with the TextInputLayout that wraps it. Read or set the
     * text on the input, and put hints or error messages on the layout.
     */
    public final TextInputEditText addressInput;
    public final TextInputLayout addressLayout;
    public final TextInputEditText portInput;
    public final TextInputLayout portLayout;
    public final TextInputEditText ssidInput;
    public final TextInputLayout ssidLayout;
    public final TextInputEditText passwordInput;
    public final TextInputLayout passwordLayout;
    /**
     * Switch fields are MaterialSwitch views, and their state is read with isChecked.
     */
    public final MaterialSwitch enabledSwitch;
    public final TextView titleText;
    /**
     * Band and channel choices are Spinners, and the chosen entry comes from getSelectedItem or
     * getSelectedItemPosition.
     */
    public final Spinner bandSpinner;
    public final Spinner channelSpinner;
    public final TextInputEditText keyInput;
    public final TextInputLayout keyLayout;
    public final MaterialSwitch hiddenSwitch;
    public final TextInputEditText ipInput;
    public final TextInputLayout ipLayout;
    public final TextInputEditText gatewayInput;
    public final TextInputLayout gatewayLayout;
    /**
     * Five option switches, declared in a fixed order from first to fifth.
     */
    public final MaterialSwitch firstOptionSwitch;
    public final MaterialSwitch secondOptionSwitch;
    public final MaterialSwitch thirdOptionSwitch;
    public final MaterialSwitch fourthOptionSwitch;
    public final MaterialSwitch fifthOptionSwitch;
    public final Spinner modeSpinner;
    /**
     * The extra group: a row, two spinners, a text, a container and three input and layout pairs.
     */
    public final LinearLayout extraRow;
    public final Spinner extraSpinner;
    public final TextView extraText;
    public final LinearLayout extraContainer;
    public final TextInputEditText extraInput;
    public final TextInputLayout extraLayout;
    public final TextInputEditText extraInput2;
    public final TextInputLayout extraLayout2;
    public final TextInputEditText extraInput3;
    public final TextInputLayout extraLayout3;
    public final Spinner extraSpinner2;
    /**
     * The tail group: a row with two input and layout pairs, then, after the toolbar, a switch and
     * the last input pair.
     */
    public final LinearLayout tailRow;
    public final TextInputEditText tailInput;
    public final TextInputLayout tailLayout;
    public final TextInputEditText tailInput2;
    public final TextInputLayout tailLayout2;
    /**
     * The form's MaterialToolbar, declared among the tail fields.
     */
    public final MaterialToolbar toolbar;
    public final MaterialSwitch tailSwitch;
    public final TextInputEditText lastInput;
    public final TextInputLayout lastLayout;

    /**
     * Parameters follow the field order exactly. Many share a type, so swapping two
     * TextInputEditText arguments still compiles but binds each field to the wrong view. Check the
     * order when adding or removing a view.
     */
    public ProfileFormBinding(LinearLayout root, LinearLayout rootView, TextInputEditText addressInput, TextInputLayout addressLayout, TextInputEditText portInput, TextInputLayout portLayout, TextInputEditText ssidInput, TextInputLayout ssidLayout, TextInputEditText passwordInput, TextInputLayout passwordLayout, MaterialSwitch enabledSwitch, TextView titleText, Spinner bandSpinner, Spinner channelSpinner, TextInputEditText keyInput, TextInputLayout keyLayout, MaterialSwitch hiddenSwitch, TextInputEditText ipInput, TextInputLayout ipLayout, TextInputEditText gatewayInput, TextInputLayout gatewayLayout, MaterialSwitch firstOptionSwitch, MaterialSwitch secondOptionSwitch, MaterialSwitch thirdOptionSwitch, MaterialSwitch fourthOptionSwitch, MaterialSwitch fifthOptionSwitch, Spinner modeSpinner, LinearLayout extraRow, Spinner extraSpinner, TextView extraText, LinearLayout extraContainer, TextInputEditText extraInput, TextInputLayout extraLayout, TextInputEditText extraInput2, TextInputLayout extraLayout2, TextInputEditText extraInput3, TextInputLayout extraLayout3, Spinner extraSpinner2, LinearLayout tailRow, TextInputEditText tailInput, TextInputLayout tailLayout, TextInputEditText tailInput2, TextInputLayout tailLayout2, MaterialToolbar toolbar, MaterialSwitch tailSwitch, TextInputEditText lastInput, TextInputLayout lastLayout) {
        this.rootView = rootView;
        this.addressInput = addressInput;
        this.addressLayout = addressLayout;
        this.portInput = portInput;
        this.portLayout = portLayout;
        this.ssidInput = ssidInput;
        this.ssidLayout = ssidLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.enabledSwitch = enabledSwitch;
        this.titleText = titleText;
        this.bandSpinner = bandSpinner;
        this.channelSpinner = channelSpinner;
        this.keyInput = keyInput;
        this.keyLayout = keyLayout;
        this.hiddenSwitch = hiddenSwitch;
        this.ipInput = ipInput;
        this.ipLayout = ipLayout;
        this.gatewayInput = gatewayInput;
        this.gatewayLayout = gatewayLayout;
        this.firstOptionSwitch = firstOptionSwitch;
        this.secondOptionSwitch = secondOptionSwitch;
        this.thirdOptionSwitch = thirdOptionSwitch;
        this.fourthOptionSwitch = fourthOptionSwitch;
        this.fifthOptionSwitch = fifthOptionSwitch;
        this.modeSpinner = modeSpinner;
        this.extraRow = extraRow;
        this.extraSpinner = extraSpinner;
        this.extraText = extraText;
        this.extraContainer = extraContainer;
        this.extraInput = extraInput;
        this.extraLayout = extraLayout;
        this.extraInput2 = extraInput2;
        this.extraLayout2 = extraLayout2;
        this.extraInput3 = extraInput3;
        this.extraLayout3 = extraLayout3;
        this.extraSpinner2 = extraSpinner2;
        this.tailRow = tailRow;
        this.tailInput = tailInput;
        this.tailLayout = tailLayout;
        this.tailInput2 = tailInput2;
        this.tailLayout2 = tailLayout2;
        this.toolbar = toolbar;
        this.tailSwitch = tailSwitch;
        this.lastInput = lastInput;
        this.lastLayout = lastLayout;
    }
}
