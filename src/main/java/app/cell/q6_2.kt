/**
 * `app.cell.q6_2` names material3's `OutlinedTextFieldKt`: `a` is `OutlinedTextField` for a String as R8 left it
 * (no prefix, suffix, supporting text or colours). A set bit of the default mask (the parameter's index in the
 * library's function) takes that parameter's default.
 */
package app.cell

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

object q6_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(
        value: String, onValueChange: Any, modifier: Modifier?, enabled: Boolean, readOnly: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: MutableInteractionSource?, shape: Shape?,
        composer: Composer, changed: Int, changed1: Int, default: Int,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val single = given(17) && singleLine
        val field: @Composable () -> Unit = {
            OutlinedTextField(
                value, onValueChange as (String) -> Unit,
                if (given(2) && modifier != null) modifier else Modifier,
                if (given(3)) enabled else true,
                given(4) && readOnly,
                if (given(5) && textStyle != null) textStyle else LocalTextStyle.current,
                if (given(6)) label as (@Composable () -> Unit)? else null,
                if (given(7)) placeholder as (@Composable () -> Unit)? else null,
                if (given(8)) leadingIcon as (@Composable () -> Unit)? else null,
                if (given(9)) trailingIcon as (@Composable () -> Unit)? else null,
                isError = given(13) && isError,
                visualTransformation = if (given(14) && visualTransformation != null) visualTransformation else VisualTransformation.None,
                keyboardOptions = if (given(15) && keyboardOptions != null) keyboardOptions else KeyboardOptions.Default,
                keyboardActions = if (given(16) && keyboardActions != null) keyboardActions else KeyboardActions.Default,
                singleLine = single,
                maxLines = if (given(18)) maxLines else if (single) 1 else Int.MAX_VALUE,
                minLines = if (given(19)) minLines else 1,
                interactionSource = if (given(20)) interactionSource else null,
                shape = if (given(21) && shape != null) shape else OutlinedTextFieldDefaults.shape,
            )
        }
        (field as (Composer, Int) -> Unit)(composer, 1)
    }
}
