/*
 * A checked exception wrapping another throwable as its cause; its message is taken from that
 * cause's string form.
 */
package app.hotspot;

public final class WrappedException extends Exception
{
	public WrappedException(Throwable cause)
	{
		super(cause);
	}
}
