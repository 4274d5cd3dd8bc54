/*
 * Defines six o1.f_2 keys, created once when the class initializes. Each pairs a slot from
 * LibraryTextSlot, LibraryMetaSlot or LicenseSlot with false and an integer constant. The six
 * constants all differ, and CacheKeyAliases refers to these instances directly.
 */
package cache.keys;

public abstract class CacheKeys {
	public static final o1.f_2 firstKey = new o1.f_2(LibraryTextSlot.LIBRARY_NAME, false, -1516390438);
	public static final o1.f_2 secondKey = new o1.f_2(LibraryMetaSlot.VERSION, false, -556584516);
	public static final o1.f_2 thirdKey = new o1.f_2(LibraryTextSlot.AUTHOR, false, -295294694);
	public static final o1.f_2 fourthKey = new o1.f_2(LibraryTextSlot.DESCRIPTION, false, -1214273397);
	public static final o1.f_2 fifthKey = new o1.f_2(LicenseSlot.INSTANCE, false, 1730597827);
	public static final o1.f_2 sixthKey = new o1.f_2(LibraryMetaSlot.FUNDING, false, 426096472);
}
