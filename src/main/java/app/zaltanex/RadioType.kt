/*
 * Two values; there is no separate case for other radios.
 */
package app.zaltanex

/** The radio a cell query or a serving-cell text is about. */
enum class RadioType {
    LTE,
    NR,
}
