/**
 * The minified members of Compose runtime's `Composer` (`g1.r_2`), as the hand-driven Compose code calls
 * them. Java can't see these extensions: a Java call site is pointed at the real member in place.
 *
 * | minified | Composer 1.7.6 |
 * |---|---|
 * | `S(flags, changed)` | `shouldExecute(changed, flags)` (newer runtimes): `changed \|\| !skipping` |
 * | `S` (property) | `inserting` |
 * | `T` (property) | `compoundKeyHash` (unsigned, as the Long key hash of newer runtimes) |
 * | `V()` | `skipToGroupEnd()` |
 * | `b0(key)` | `startReplaceGroup(key)` |
 * | `p(false)` / `p(true)` | `endReplaceGroup()` / `endNode()` |
 * | `c0(key)` | `startRestartGroup(key)` |
 * | `t()` | `endRestartGroup()` |
 * | `q()` | `endDefaults()` |
 * | `j(local)` | `consume(local)` |
 * | `l()` | `currentCompositionLocalMap` |
 * | `e0()` | `startReusableNode()` |
 * | `k(factory)` | `createNode(factory)` |
 * | `o0()` | `useNode()` |
 * | `P()` | `rememberedValue()` |
 * | `l0(value)` | `updateRememberedValue(value)` |
 * | `f(value)` | `changed(value: Any?)` |
 * | `h(value)` | `changedInstance(value)` |
 * | `d(value)` | `changed(value: Int)` |
 * | `g(value)` | `changed(value: Boolean)` |
 *
 * The other minified classes each have a file in the package they name: `g1.s_2` (`updateChangedFlags`,
 * `Updater`, `mutableStateOf`), `g1.m_2.a` (`Composer.Empty`), `g1.x0_2` (`MutableState`), `vg.a_2` / `d_2` /
 * `f_2` / `g_2` (`Function0` to `Function3`), `o1.k.c` (`rememberComposableLambda`), `xg.a_2.K` / `L`
 * (`stringResource`), `app.cell.ob.d` (material3 `Text`), `app.cell.ka_2.a` (material3 `Surface`), `u1.r_2`
 * (`Modifier`), `u1.o_2.a` (the `Modifier` companion), `u1.a_2.c` (`materialize`), `b2.r_2` (`Color`),
 * `d0.y1_2.l` (`size`), `l0.e_2.a` (`CircleShape`).
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package g1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

fun Composer.S(flags: Int, changed: Boolean): Boolean = changed || !skipping

val Composer.S: Boolean get() = inserting

val Composer.T: Long get() = compoundKeyHash.toLong() and 0xFFFFFFFFL

fun Composer.V() = skipToGroupEnd()

fun Composer.b0(key: Int) = startReplaceGroup(key)

fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

fun Composer.c0(key: Int): Composer = startRestartGroup(key)

fun Composer.t(): ScopeUpdateScope? = endRestartGroup()

fun Composer.q() = endDefaults()

fun <T> Composer.j(local: CompositionLocal<T>): T = consume(local)

fun Composer.l(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.e0() = startReusableNode()

fun <T> Composer.k(factory: () -> T) = createNode(factory)

fun Composer.o0() = useNode()

fun Composer.P(): Any? = rememberedValue()

fun Composer.l0(value: Any?) = updateRememberedValue(value)

fun Composer.f(value: Any?): Boolean = changed(value)

fun Composer.h(value: Any?): Boolean = changedInstance(value)

fun Composer.d(value: Int): Boolean = changed(value)

fun Composer.g(value: Boolean): Boolean = changed(value)
