/*
 * An ArrayList of strings whose lookups and removal by Object give a not-found result for
 * non-String arguments, and whose text form joins the elements with newlines.
 */
package app.hotspot;


import java.util.ArrayList;

public final class StringList extends ArrayList<String>
{
	public Integer		firstInteger;

	public String		firstText;

	public Integer		secondInteger;

	public boolean	    flag;

	public String		secondText;

	public Integer		thirdInteger;

	@Override
	public final boolean contains(Object obj)
	{
		if (!(obj instanceof String))
			return false;
		return super.contains(obj);
	}

	@Override
	public final int indexOf(Object obj)
	{
		if (!(obj instanceof String))
			return -1;
		return super.indexOf(obj);
	}

	@Override
	public final int lastIndexOf(Object obj)
	{
		if (!(obj instanceof String))
			return -1;
		return super.lastIndexOf(obj);
	}

	@Override
	public final boolean remove(Object obj)
	{
		if (!(obj instanceof String))
			return false;
		// The String cast still resolves to remove(Object), so the first equal element is removed,
		// never an index.
		return super.remove((String)obj);
	}

	@Override
	public final String toString()
	{
		// An empty list gives an empty string; for example [a, b] gives "a\nb" with no trailing
		// newline.
		return String.join("\n", this);
	}
}
