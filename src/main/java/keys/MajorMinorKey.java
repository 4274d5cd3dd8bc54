/*
 * Value key made of a major and a minor number. Two keys are equal when both pairs of fields
 * match, and a null field matches only another null. The hash combines the fields with a
 * multiplier of 59, which keeps it consistent with equals.
 */
package keys;

import logging.BleDeviceInfo;
import logging.EventLogger;

public final class MajorMinorKey
{

    /**
     * Logger obtained from BleDeviceInfo.loggerFor for this class; it is static, so it plays no
     * part in equality.
     */
    public static final EventLogger LOG = BleDeviceInfo.loggerFor(MajorMinorKey.class);

    public Long major;

    public Integer minor;

    @Override
    public final boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof MajorMinorKey))
        {
            return false;
        }
        final MajorMinorKey other = (MajorMinorKey) o;
        // A null major equals only a null major; otherwise Long.equals compares the values, so a
        // Long 5 never equals another type's 5.
        if (this.major == null ? other.major != null : !this.major.equals(other.major))
        {
            return false;
        }
        if (this.minor == null ? other.minor != null : !this.minor.equals(other.minor))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = 1;
        // A null field contributes 43 in place of its hash, so a key with both fields null hashes
        // to ((59+43)*59+43)*59+43.
        result = result * 59 + (this.major == null ? 43 : this.major.hashCode());
        // a fixed 43 term sits between the two fields
        result = result * 59 + 43;
        result = result * 59 + (this.minor == null ? 43 : this.minor.hashCode());
        return result;
    }

}
