/*
 * A dropdown text field whose suggestion list opens even for empty input; setSimpleItems installs
 * a plain one-line ArrayAdapter over the given strings.
 */
package be.prilalio.vpnhotspot.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

/** A text field that suggests its items however little has been typed, an empty field included. */
class AlwaysAutoCompleteEditText(context: Context, attrs: AttributeSet?) : AutoCompleteTextView(context, attrs) {
    /**
     * Always true, so filtering and the dropdown start at zero typed characters.
     */
    override fun enoughToFilter() = true

    /** Offers [items] as the suggestions, in this order. */
    fun setSimpleItems(items: Array<String>) =
        setAdapter(ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, items))
}
