/*
 * Holds DEFAULT_LIMIT, which DiskStore wraps in its ticker when its context supplies no Matcher2.
 */
package service;

public abstract class ServiceConstants {
    public static final kc.b_2 DEFAULT_LIMIT = new kc.b_2(28);
}
