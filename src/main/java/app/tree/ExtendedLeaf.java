/*
 * Leaf entry extending its base with metadata and two property maps, compared and hashed together
 * with the base fields. Equality checks the base first, and b accepts only other ExtendedLeaf
 * objects.
 */
package app.tree;

import h9.a_2;
import h9.c_2;

import java.util.HashMap;

import yj.i_2;

public final class ExtendedLeaf extends c_2
{
	public HashMap extraProperties;

	public i_2 metadata;

	public HashMap properties;

	@Override
	public final boolean b(a_2 entry)
	{
		return entry instanceof ExtendedLeaf;
	}

	@Override
	public final boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (other instanceof ExtendedLeaf)
		{
			ExtendedLeaf other2 = (ExtendedLeaf) other;
			// HashMap equality compares entries, so two leaves with equal map contents in
			// different map instances are equal.
			if (super.equals(other))
				if (metadata == null ? other2.metadata == null : metadata.equals(other2.metadata))
					if (properties == null ? other2.properties == null : properties.equals(other2.properties))
						if (extraProperties == null ? other2.extraProperties == null : extraProperties.equals(other2.extraProperties))
							return true;
		}

		return false;
	}

	@Override
	public final int hashCode()
	{
		// A null field adds 43; with base hash 1 and all fields null the result is
		// ((((1*59+43)*59+43)*59+43)*59+43)*59+43 = 1244954382, which still fits in an int.
		int hashCode = super.hashCode();
		int metadata = this.metadata == null ? 43 : this.metadata.hashCode();
		int properties = this.properties == null ? 43 : this.properties.hashCode();
		int extraProperties = this.extraProperties == null ? 43 : this.extraProperties.hashCode();
		// the two fixed 43 terms hash as two null values
		return ((((hashCode * 59 + metadata) * 59 + 43) * 59 + 43) * 59 + properties) * 59 + extraProperties;
	}

	public ExtendedLeaf(g9.c_2 id)
	{
		super(id);
	}
}
