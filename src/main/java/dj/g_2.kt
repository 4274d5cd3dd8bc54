/** `dj.g_2` names the string helper R8 merged here: `h` reads a string resource inside its own replaceable group. */
package dj

import androidx.compose.runtime.Composer

object g_2 {
    /** `stringResource(id)` in a group under [key]; [group] and [composer] are the same composer. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun h(group: Composer, key: Int, id: Int, composer: Composer, unused: Boolean): String {
        // The group brackets the string read so that callers can key it per branch, as updateTitle
        // does with two keys.
        group.startReplaceGroup(key)
        val text = xg.a_2.K(id, composer)
        // Ending the group before returning keeps start and end balanced on the one composer.
        group.endReplaceGroup()
        return text
    }
}
