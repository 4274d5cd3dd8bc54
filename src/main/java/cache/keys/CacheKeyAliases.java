/*
 * Exposes aliases of CacheKeys keys. Reading CacheKeys fields here initializes that class first,
 * so every alias refers to an existing key.
 */
package cache.keys;

public abstract class CacheKeyAliases {
	public static final o1.f_2 firstAlias = CacheKeys.firstKey;
	public static final o1.f_2 secondAlias = CacheKeys.secondKey;
	public static final o1.f_2 thirdAlias = CacheKeys.thirdKey;
	public static final o1.f_2 fourthAlias;

	static {
		o1.f_2 fourth = CacheKeys.fourthKey;
		// fourthAlias is bound to CacheKeys.fifthKey, not to fourthKey.
		fourthAlias = CacheKeys.fifthKey;
		o1.f_2 sixth = CacheKeys.sixthKey;
	}
}
