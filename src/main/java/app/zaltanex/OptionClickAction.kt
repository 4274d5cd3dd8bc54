package app.zaltanex

/** A chip's click: hands [option] to [onSelect]. Tag 2 is a follow record's vendor chip, 3 its site type chip. */
internal class OptionClickAction(val tag: Int, val onSelect: Function1<*, *>, val option: Any) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSelect as (Any) -> Any?)(option)
    }
}
