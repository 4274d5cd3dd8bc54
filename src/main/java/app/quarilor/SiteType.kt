/*
 * Three site kinds, each tied to the string resource shown as its chip label; their declaration
 * order sets their ordinals.
 */
package app.quarilor

import com.welrelor.networkhelper.R

/** The kind of site a follow record is for; the chips show [labelRes]. The kinds are the cell templates' site types. */
enum class SiteType(val labelRes: Int) {
    MACRO(R.string.site_type_macro),
    INDOOR(R.string.site_type_indoor),
    MICRO(R.string.site_type_micro),
}
