/*
 * Holds a variable name with an optional index, compared and hashed on both, so two instances with
 * the same name and null indexes are equal.
 */
package tasker.variable

class NameAndIndex(index: Int?, name: String) {
    val name: String = name
    val index: Int? = index

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameAndIndex) return false
        if (name != other.name) return false
        if (index != other.index) return false
        return true
    }

    override fun hashCode(): Int = name.hashCode() * 31 + (index?.hashCode() ?: 0)

    override fun toString(): String = "NameAndIndex(name=$name, index=$index)"
}
