/** `c.o_2` names activity-compose's `ManagedActivityResultLauncher`, here of a content pick (a MIME type in, a file's Uri out). */
package c

/**
 * Its launch takes the MIME type; the nullable Uri allows no pick.
 */
typealias o_2 = androidx.activity.compose.ManagedActivityResultLauncher<String, android.net.Uri?>
