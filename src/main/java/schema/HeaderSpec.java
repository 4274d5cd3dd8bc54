/*
 * Describes one header column: the reflected field it fills, its name, the header names it may
 * appear under, two flags and a position. The constructor rejects null entries in the header-name
 * list and stores an empty list in place of a null one, so headNames is never null after
 * construction. Equality and hashing cover all six fields, including the mutable index.
 */
package schema;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import errors.SchemaException;

public final class HeaderSpec
{

    public final java.lang.reflect.Field field;

    public final String name;

    public final List<String> headNames;

    public final Boolean required;

    public final Boolean optional;

    /**
     * Only non-final field, so it may be set after construction; changing it alters equals and
     * hashCode, so an instance stored in a hash-based collection must not have it reassigned.
     */
    public Integer index;

    public HeaderSpec(final Integer index, final java.lang.reflect.Field field, final String name, final List<String> headNames, final Boolean required, final Boolean optional)
    {
        this.index = index;
        this.field = field;
        this.name = name;
        // A null list becomes a new empty list, so later code can iterate headNames without a null
        // check.
        if (headNames == null)
        {
            this.headNames = new ArrayList <String> ();
        }
        else
        {
            // The whole list is scanned before it is stored, so a list such as ["id", null] throws
            // SchemaException and no object is built.
            for (final String item : headNames)
            {
                if (item == null)
                {
                    throw new SchemaException("head name can not be null.");
                }
            }
            // The caller's list object itself is kept, so later changes made through the caller's
            // reference show up here and in equals and hashCode.
            this.headNames = headNames;
        }
        this.required = required;
        this.optional = optional;
    }

    @Override
    public final boolean equals(final Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (!(o instanceof HeaderSpec))
        {
            return false;
        }
        final HeaderSpec other = (HeaderSpec) o;
        if (this.index == null ? other.index != null : !this.index.equals(other.index))
        {
            return false;
        }
        if (this.required == null ? other.required != null : !this.required.equals(other.required))
        {
            return false;
        }
        if (this.optional == null ? other.optional != null : !this.optional.equals(other.optional))
        {
            return false;
        }
        // Reflected fields compare through Field.equals, which matches declaring class, name and
        // type.
        if (this.field == null ? other.field != null : !this.field.equals(other.field))
        {
            return false;
        }
        if (this.name == null ? other.name != null : !this.name.equals(other.name))
        {
            return false;
        }
        if (this.headNames == null ? other.headNames != null : !this.headNames.equals(other.headNames))
        {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode()
    {
        int result = 1;
        // Each field shifts the running value by 59 before adding its own hash, or 43 when it is
        // null.
        result = result * 59 + (this.index == null ? 43 : this.index.hashCode());
        result = result * 59 + (this.required == null ? 43 : this.required.hashCode());
        result = result * 59 + (this.optional == null ? 43 : this.optional.hashCode());
        result = result * 59 + (this.field == null ? 43 : this.field.hashCode());
        result = result * 59 + (this.name == null ? 43 : this.name.hashCode());
        result = result * 59 + (this.headNames == null ? 43 : this.headNames.hashCode());
        // four fixed 43 terms follow the fields
        result = result * 59 + 43;
        result = result * 59 + 43;
        result = result * 59 + 43;
        result = result * 59 + 43;
        return result;
    }
}
