/*
 * Value type wrapping one int: two instances are equal when their ints match, and hashing and
 * printing use that int.
 */
package app.input;

public final class IndirectPointerEventPrimaryDirectionalMotionAxis
{
	public final int	value;

	public IndirectPointerEventPrimaryDirectionalMotionAxis(int value)
	{
		this.value = value;
	}

	@Override
	public final boolean equals(Object other)
	{
		// Null and other types are unequal; for example value 3 prints as
		// IndirectPointerEventPrimaryDirectionalMotionAxis(value=3).
		if (!(other instanceof IndirectPointerEventPrimaryDirectionalMotionAxis))
			return false;

		return value == ((IndirectPointerEventPrimaryDirectionalMotionAxis) other).value;
	}

	@Override
	public final int hashCode()
	{
		return Integer.hashCode(value);
	}

	@Override
	public final String toString()
	{
		return "IndirectPointerEventPrimaryDirectionalMotionAxis(value=" + value + ")";
	}
}
