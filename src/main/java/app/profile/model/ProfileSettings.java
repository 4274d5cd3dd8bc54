/*
 * Parent element holding a profile's connection options, config, group, proxy and item list, with
 * value-based equality. equals checks identity, then type, then ParentElement's equality, then
 * eight fields one after another, stopping at the first mismatch; hashCode folds the same eight
 * fields in the same order, with multiplier 59 and 43 for null.
 */
package app.profile.model;

import config.ProfileConfig;

import elements.Element;
import elements.ParentElement;

import groups.ProfileGroup;

import java.util.ArrayList;

import proxy.ProxySettings;

import sources.ItemSource;

public final class ProfileSettings extends ParentElement {
    /**
     * Boxed types let each option be absent; null counts as a value of its own in equals and
     * hashes to 43.
     */
    public Boolean autoConnect;
    public Integer port;
    public Boolean secure;
    public Boolean enabled;
    public ProfileConfig config;
    public ProfileGroup group;
    public ProxySettings proxy;
    public ArrayList items;

    @Override
    public final boolean canEqual(Element other) {
        return other instanceof ProfileSettings;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof ProfileSettings) {
                ProfileSettings other = (ProfileSettings) o;
                if (super.equals(o)) {
                    Boolean autoConnect = this.autoConnect;
                    Boolean otherAutoConnect = other.autoConnect;
                    // Boolean.equals compares values, so two separately boxed trues match; null
                    // matches only null.
                    if (autoConnect == null ? otherAutoConnect == null : autoConnect.equals(otherAutoConnect)) {
                        Integer port = this.port;
                        Integer otherPort = other.port;
                        // Integer.equals compares numbers, not references, so two distinct Integer
                        // objects holding 8080 are equal.
                        if (port == null ? otherPort == null : port.equals(otherPort)) {
                            Boolean secure = this.secure;
                            Boolean otherSecure = other.secure;
                            if (secure == null ? otherSecure == null : secure.equals(otherSecure)) {
                                Boolean enabled = this.enabled;
                                Boolean otherEnabled = other.enabled;
                                if (enabled == null ? otherEnabled == null : enabled.equals(otherEnabled)) {
                                    ProfileConfig config = this.config;
                                    ProfileConfig otherConfig = other.config;
                                    if (config == null ? otherConfig == null : config.equals(otherConfig)) {
                                        ProfileGroup group = this.group;
                                        ProfileGroup otherGroup = other.group;
                                        if (group == null ? otherGroup == null : group.equals(otherGroup)) {
                                            ProxySettings proxy = this.proxy;
                                            ProxySettings otherProxy = other.proxy;
                                            if (proxy == null ? otherProxy == null : proxy.equals(otherProxy)) {
                                                ArrayList items = this.items;
                                                ArrayList otherItems = other.items;
                                                // ArrayList.equals needs the same size and equal
                                                // elements in the same order, so reordered items
                                                // make two settings unequal.
                                                if (items == null ? otherItems == null : items.equals(otherItems)) {
                                                    return true;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached for a different type, a failing super.equals or any field mismatch.
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        Boolean autoConnect = this.autoConnect;
        // Example with super.hashCode() 0 and autoConnect null: 0*59+43 = 43; a port of 8080 then
        // gives 43*59+8080 = 10617, since an Integer hashes to its value. Boolean.TRUE hashes to
        // 1231 and FALSE to 1237.
        int result = hashCode * 59 + (autoConnect == null ? 43 : autoConnect.hashCode());
        Integer port = this.port;
        // Products wrap silently on int overflow after a few fields, so the result may be
        // negative.
        result = result * 59 + (port == null ? 43 : port.hashCode());
        Boolean secure = this.secure;
        result = result * 59 + (secure == null ? 43 : secure.hashCode());
        Boolean enabled = this.enabled;
        result = result * 59 + (enabled == null ? 43 : enabled.hashCode());
        ProfileConfig config = this.config;
        result = result * 59 + (config == null ? 43 : config.hashCode());
        ProfileGroup group = this.group;
        result = result * 59 + (group == null ? 43 : group.hashCode());
        ProxySettings proxy = this.proxy;
        result = result * 59 + (proxy == null ? 43 : proxy.hashCode());
        ArrayList items = this.items;
        return result * 59 + (items != null ? items.hashCode() : 43);
    }

    /**
     * Only passes the source to ParentElement; every field starts null.
     */
    public ProfileSettings(ItemSource item) {
        super(item);
    }
}
