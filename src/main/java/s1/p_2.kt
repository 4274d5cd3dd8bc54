/** `s1.p_2` names Compose runtime's `SnapshotStateList`. */
package s1

/**
 * Fixes the element type to Any?, so readers cast each element they take out.
 */
typealias p_2 = androidx.compose.runtime.snapshots.SnapshotStateList<Any?>
