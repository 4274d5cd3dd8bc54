/*
 * Renders either an update details panel or a carrier entry from one two-argument function object,
 * chosen by the branch each public constructor sets. Branch 0 draws a height-capped box holding a
 * scrollable column. The column shows the version, an optional release date and the update
 * content, plus the download percent and speed once progress is above zero. Any other branch
 * forwards the carrier and two integers to CellInfoUiKt.cellUiLambda2. Fields are reused across
 * branches, so response holds the carrier in branch 1.
 */
package app.playback

import radio.nrca.NrCaCarrier
import app.cell.c7_2
import app.cell.ob
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.model.VersionUpdateResponse
import d0.y1_2
import java.time.ZoneId
import app.nordazo.CellInfoUiKt

/**
 * response is typed Any? so one field can hold either a VersionUpdateResponse or an NrCaCarrier,
 * and invoke casts it according to branch.
 */
class VersionUpdateLambda private constructor(
    val branch: Int,
    val progressPercent: Int,
    val downloadSpeed: Int,
    val response: Any?
) : (Any?, Any?) -> Any? {

    constructor(
        response: VersionUpdateResponse,
        progressPercent: Int,
        downloadSpeed: Int
    ) : this(0, progressPercent, downloadSpeed, response)

    /**
     * In branch 1, progressPercent and downloadSpeed are the two integers forwarded to
     * cellUiLambda2, not download values.
     */
    constructor(
        progressPercent: Int,
        carrier: NrCaCarrier,
        downloadSpeed: Int
    ) : this(1, progressPercent, downloadSpeed, carrier)

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (branch) {
            0 -> {
                val response = response as VersionUpdateResponse
                val composer = p1 as g1.r_2
                val changed = p2 as Int

                // With changed = 2 the second argument is false and the else path calls V();
                // changed = 3 or 0 gives true.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val modifier = u1.o_2.a

                    // Box limited to a maximum height
                    val boxModifier = y1_2.h(y1_2.d(modifier, 1.0f), 0.0f, 420f, 1)
                    val boxPolicy = d0.p_2.d(u1.c_2.a, false)
                    val boxHash = composer.T.hashCode()
                    val boxLocals = composer.l()
                    val boxMaterialized = u1.a_2.c(composer, boxModifier)
                    val nodeConstructor = t2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = t2.g_2.f
                    g1.s_2.H(composer, boxPolicy, setMeasurePolicy)
                    val setLocals = t2.g_2.e
                    g1.s_2.H(composer, boxLocals, setLocals)
                    val setHash = t2.g_2.g
                    g1.s_2.y(composer, boxHash, setHash)
                    val setHashEnd = t2.g_2.h
                    g1.s_2.D(composer, setHashEnd)
                    val setModifier = t2.g_2.d
                    g1.s_2.H(composer, boxMaterialized, setModifier)

                    // Scrollable column with the update details
                    val scrollModifier = x.m_2.t(modifier, x.m_2.s(composer), true)
                    val columnPolicy = d0.v_2.a(d0.i_2.g(8f), u1.c_2.m, composer, 6)
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnMaterialized = u1.a_2.c(composer, scrollModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.s_2.H(composer, columnLocals, setLocals)
                    g1.s_2.y(composer, columnHash, setHash)
                    g1.s_2.D(composer, setHashEnd)
                    g1.s_2.H(composer, columnMaterialized, setModifier)

                    // The version name and version code are the two format arguments of the
                    // heading.
                    ob.d(xg.a_2.L(R.string.update_version, arrayOf<Any?>(response.versionName, response.versionCode),
                        composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        262142)

                    val releaseDate = response.releaseDate
                    // A null or whitespace-only date opens the group with the first key and shows
                    // nothing. Either way, the p(false) after the if closes the group.
                    if (releaseDate == null || releaseDate.isBlank()) {
                        composer.b0(-1924979927)
                    } else {
                        composer.b0(-1924979926)
                        // The zone is fixed, so the date shown does not depend on the device time
                        // zone; readableReleaseDate formats in that zone.
                        val zone = ZoneId.of("Asia/Shanghai")
                        val readableDate = response.readableReleaseDate(zone)
                        ob.d(xg.a_2.L(R.string.update_release_date, arrayOf<Any?>(readableDate), composer), null, 0L, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                    }
                    composer.p(false)

                    c1.t_2.d(null, 0.0f, 0L, composer, 0, 7)
                    ob.d(response.updateContent, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 262142)

                    val progress = this.progressPercent
                    // Progress 0 or below hides this section. For example, 45 shows the percent
                    // text with 45, shows the speed text, and passes 45 / 100.0f = 0.45f to
                    // c7_2.c.
                    if (progress > 0) {
                        composer.b0(-1924675072)
                        d0.c_2.h(composer, y1_2.f(modifier, 6f))
                        ob.d(xg.a_2.L(R.string.update_download_progress, arrayOf<Any?>(progress), composer), null, 0L, 0L,
                            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        ob.d(xg.a_2.L(R.string.update_download_speed, arrayOf<Any?>(this.downloadSpeed), composer), null,
                            0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        c7_2.c(progress / 100.0f, 0, 48, 0L, 0L, composer, y1_2.d(modifier, 1.0f))
                    } else {
                        composer.b0(-1927393865)
                    }
                    // Closes the progress group. The next two calls close the scrollable column
                    // and then the box, in reverse order of opening.
                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                val carrier = response as NrCaCarrier
                val composer = p1 as g1.r_2
                // downloadSpeed or 1 sets the lowest bit, so 6 becomes 7 and 7 stays 7. The result
                // goes through g1.s_2.K before becoming the last argument.
                val updatedFlags = g1.s_2.K(downloadSpeed or 1)
                CellInfoUiKt.cellUiLambda2(
                    progressPercent,
                    carrier,
                    composer,
                    updatedFlags
                )
                return Unit
            }
        }
    }
}
