/*
 * ClickableSpan whose click handler ignores the clicked view and only dereferences the u_2 given
 * at construction.
 */
package app.ui2;

import android.text.style.ClickableSpan;
import android.view.View;

import e3.u_2;

public final class ClickableLinkSpan extends ClickableSpan {

    public final u_2 target;

    public ClickableLinkSpan(u_2 tag) {
        super();
        this.target = tag;
    }

    @Override
    public final void onClick(View view) {
        target.getClass();
    }
}
