/*
 * Unchecked exception base that carries the Fragment it concerns along with a message.
 */
package ui.fragment

import androidx.fragment.app.Fragment

abstract class FragmentException(@JvmField val fragment: Fragment, message: String?) : RuntimeException(message)
