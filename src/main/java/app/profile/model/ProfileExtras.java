/*
 * Child element carrying an optional mode and a map of extras, compared and hashed field by field
 * on top of ChildElement's own equality.
 */
package app.profile.model;

import elements.ChildElement;
import elements.Element;
import elements.ParentElement;

import java.util.HashMap;

import modes.ModeType;

import sources.GroupSource;

public final class ProfileExtras extends ChildElement {
    /**
     * May be null; null equals only null and hashes to 43.
     */
    public HashMap extras;
    // 0 stands for no mode set
    public int mode;

    @Override
    public final boolean canEqual(Element other) {
        return other instanceof ProfileExtras;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof ProfileExtras) {
                ProfileExtras other = (ProfileExtras) o;
                if (super.equals(o)) {
                    int mode = this.mode;
                    int otherMode = other.mode;
                    // A mode of 0 equals only another 0; any other mode is compared through
                    // ModeType.areEqual.
                    if (mode == 0 ? otherMode == 0 : ModeType.areEqual(mode, otherMode)) {
                        HashMap extras = this.extras;
                        HashMap otherExtras = other.extras;
                        if (extras == null ? otherExtras == null : extras.equals(otherExtras)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example with super.hashCode() 1, mode 0 and extras null: 59, then (59+43)*59+43 = 6061,
        // then 6061*59+43 = 357642.
        int result = super.hashCode() * 59;
        int mode = this.mode;
        // the first 43 is the hash of an absent value
        int withMode = (result + 43) * 59 + (mode == 0 ? 43 : ModeType.hashOf(mode));
        HashMap extras = this.extras;
        return withMode * 59 + (extras != null ? extras.hashCode() : 43);
    }

    /**
     * Passes group and parent item to ChildElement; extras start null and mode starts at 0.
     */
    public ProfileExtras(GroupSource group, ParentElement item) {
        super(group, item);
    }
}
