/*
 * Callback for changed LinkProperties whose default body ignores the event.
 */
package app.net.monitor;

import android.net.LinkProperties;

public interface LinkPropertiesListener {
    default void onLinkPropertiesChanged(LinkProperties linkProperties) {
    }
}
