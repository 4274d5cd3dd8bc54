/*
 * Value holder pairing a nullable key with a transition; equality, hashing and the text form are
 * all built from both fields.
 */
package app.cell

class FadeAnimationItem(
    val key: Oval?,
    val transition: o1.f_2
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is FadeAnimationItem) {
                if (key == other.key && transition == other.transition) {
                    return true
                }
            }
            return false
        }
        return true
    }
    override fun hashCode(): Int {
        // A null key hashes as 0, so null-keyed items hash by transition alone.
        val keyHash = key?.hashCode() ?: 0
        return keyHash * 31 + transition.hashCode()
    }
    override fun toString(): String {
        return "FadeInFadeOutAnimationItem(key=$key, transition=$transition)"
    }
}
