package app.zaltanex

import app.cell.ob
import app.quarilor.SiteType
import app.quarilor.SiteVendor
import g1.*

/** A chip's label, on the handed composer: kind 7 a site type's, kind 8 a vendor's. */
internal class OptionLabelContent(val kind: Int, val option: Any) : Function2<r_2, Int, Unit> {
    override fun invoke(composer: r_2, changed: Int) {
        if (composer.S(changed and 1, (changed and 3) != 2)) {
            val label = if (kind == 7) (option as SiteType).labelRes else (option as SiteVendor).labelRes
            ob.d(xg.a_2.K(label, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
        } else {
            composer.V()
        }
    }
}
