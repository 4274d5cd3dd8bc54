/*
 * Entry order fixes the ordinals that SelectionToggle relies on, so reordering changes behaviour.
 */
package app.zaltanex

/**
 * The band-lock tab: 2G/3G network mode, LTE bands or NR bands. The order is the tab order, and
 * [SelectionToggle] picks the band set by ordinal (1 = LTE, 2 = NR).
 */
enum class RadioMode {
    LEGACY_2G3G,
    LTE,
    NR5G,
}
