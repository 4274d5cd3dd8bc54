/*
 * Tree entry that adds an index, a list of children, prefix and suffix builders and attributes to
 * its base entry, with equality and hashing over all of them. Equality first requires the base
 * class to agree, and b accepts only other CompositeEntry objects.
 */
package app.tree;

import h9.a_2;
import h9.b_2;
import h9.c_2;

import java.util.LinkedList;

import yj.e_2;

public final class CompositeEntry extends b_2
{
	public Integer			index;

	public LinkedList children;

	public StringBuilder	prefix;

	public StringBuilder	suffix;

	public e_2				attributes;

	@Override
	public final boolean b(a_2 entry)
	{
		return entry instanceof CompositeEntry;
	}

	@Override
	public final boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (other instanceof CompositeEntry)
		{
			CompositeEntry composite = (CompositeEntry) other;
			// StringBuilder does not override equals or hashCode, so prefix and suffix compare and
			// hash by identity, not by content, while the children list compares element by
			// element.
			if (super.equals(other))
				if (index == null ? composite.index == null : index.equals(composite.index))
					if (children == null ? composite.children == null : children.equals(composite.children))
						if (prefix == null ? composite.prefix == null : prefix.equals(composite.prefix))
							if (suffix == null ? composite.suffix == null : suffix.equals(composite.suffix))
								if (attributes == null ? composite.attributes == null : attributes.equals(composite.attributes))
									return true;
		}

		return false;
	}

	@Override
	public final int hashCode()
	{
		int hashCode = super.hashCode();
		// Each null field adds 43 and each step multiplies by 59; with base hash h and all fields
		// null, the result is ((((h*59+43)*59+43)*59+43)*59+43)*59+43, wrapping on int overflow.
		int index = this.index == null ? 43 : this.index.hashCode();
		int children = this.children == null ? 43 : this.children.hashCode();
		int prefix = this.prefix == null ? 43 : this.prefix.hashCode();
		int suffix = this.suffix == null ? 43 : this.suffix.hashCode();
		return ((((hashCode * 59 + index) * 59 + children) * 59 + prefix) * 59 + suffix) * 59 + (attributes == null ? 43 : attributes.hashCode());
	}

	public CompositeEntry(g9.b_2 entityId, c_2 leafId)
	{
		super(entityId, leafId);
	}
}
