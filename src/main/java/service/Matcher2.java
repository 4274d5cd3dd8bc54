/*
 * Two-argument match test; DiskStore takes one from its context to build its ticker.
 */
package service;

public interface Matcher2 {

    boolean matches(Object o1, Object o2);
}
