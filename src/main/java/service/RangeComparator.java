/*
 * Compares a range given by two long bounds, with another RangeComparator, into an int result.
 */
package service;

public interface RangeComparator {

    int compareRange(long minimumChangeValue, long maximumChangeValue, RangeComparator identifiers);
}
