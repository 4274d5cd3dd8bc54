/*
 * Bundles the settings for parsing: case sensitivity, trimming, leniency, locale and an integer
 * mode. Equality compares each setting and treats null as matching only null. The mode is compared
 * and hashed through ParseMode, with 0 handled separately as the unset value.
 */
package schema;

import java.util.Locale;

import enums.ParseMode;

public final class ParseOptions
{

    public Boolean caseSensitive;

    public Boolean trimming;

    public Boolean lenient;

    public Locale locale;

    // 0 means no mode is set
    public int mode;

    @Override
    public final boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof ParseOptions))
        {
            return false;
        }
        final ParseOptions other = (ParseOptions) o;
        if (this.caseSensitive == null ? other.caseSensitive != null : !this.caseSensitive.equals(other.caseSensitive))
        {
            return false;
        }
        if (this.trimming == null ? other.trimming != null : !this.trimming.equals(other.trimming))
        {
            return false;
        }
        if (this.lenient == null ? other.lenient != null : !this.lenient.equals(other.lenient))
        {
            return false;
        }
        if (this.locale == null ? other.locale != null : !this.locale.equals(other.locale))
        {
            return false;
        }
        // When this mode is 0, the other object must also have 0; otherwise ParseMode.isEqual
        // decides.
        if (this.mode == 0 ? other.mode != 0 : !ParseMode.isEqual(this.mode, other.mode))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = 1;
        result = result * 59 + (this.caseSensitive == null ? 43 : this.caseSensitive.hashCode());
        result = result * 59 + (this.trimming == null ? 43 : this.trimming.hashCode());
        result = result * 59 + (this.lenient == null ? 43 : this.lenient.hashCode());
        result = result * 59 + (this.locale == null ? 43 : this.locale.hashCode());
        // An unset mode hashes as 43, like a null field. A set mode uses ParseMode.hashOf, which
        // must give equal hashes to modes that ParseMode.isEqual treats as equal.
        result = result * 59 + (this.mode != 0 ? ParseMode.hashOf(this.mode) : 43);
        return result;
    }
}
