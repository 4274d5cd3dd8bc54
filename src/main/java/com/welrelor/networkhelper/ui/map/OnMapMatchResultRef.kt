/*
 * Adapts onMapMatchResult to a two-argument function type, and either the match result or the
 * string may be null.
 */
package com.welrelor.networkhelper.ui.map

import com.welrelor.networkhelper.util.map.matching.MatchResult

internal class OnMapMatchResultRef(private val receiver: AmapMapActivity) :
    (MatchResult?, String?) -> Unit {
    override fun invoke(p1: MatchResult?, p2: String?) = receiver.onMapMatchResult(p1, p2)
}
