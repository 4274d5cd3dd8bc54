/**
 * The minified members of Compose runtime's `Composer` (`g1.r_2`), as the hand-driven Compose code calls
 * them. A Kotlin file sees them after `import g1.*` (an added line; the members of `app.cell.k1_2` / `hc_2` after
 * `import app.cell.*`). Java can't see extensions: a Java call site is pointed at the real member in place.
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
 * The other minified classes each have a file in the package they name, saying what it names. Runtime: `g1.s_2`
 * (`updateChangedFlags`, `Updater`, `mutableStateOf`), `g1.m_2.a` (`Composer.Empty`), `g1.x0_2` / `v2` (`MutableState` /
 * `State`), `o1.k.c` (`rememberComposableLambda`), `o1.f_2` (`ComposableLambda`); Kotlin: `vg.a_2` / `d_2` / `f_2` /
 * `g_2` (`Function0` to `Function3`); UI: `u1.r_2` (`Modifier`), `u1.o_2.a` (the empty `Modifier`), `u1.a_2.c`
 * (`materialize`), `u1.c_2` (`Alignment`), `t2.g_2` (`ComposeUiNode`'s constructor and setters), `u2.m0_2` (the Android
 * locals), `b2.r_2` (`Color`), `i3.l_2` (`FontWeight`), `xg.a_2.K` / `L` (`stringResource`); foundation: `d0.c_2`
 * (`padding`), `d0.i_2` (`Arrangement`), `d0.v_2` / `t1_2` (column / row measure policies), `d0.v1_2` (`RowScope`),
 * `d0.y1_2` (sizes), `l0.e_2.a` (`CircleShape`); material3 in `app.cell`: `ob.d` (`Text`), `ka_2.a` (`Surface`),
 * `f6_2.b` (`NavigationBarItem`), `q6_2.a` (`OutlinedTextField`), `k1_2` / `l1_2` (`ColorScheme`, its local and
 * builders), `hc_2` / `ic_2` (`Typography` and its local), `t_2` / `tb_2` (system colours, tonal palette), `w5`
 * (`NavigationBarItemColors`); navigation: `u5.q_2` (`NavController`). A function taking value classes runs the
 * library function on the handed composer and reads a default mask as the library's `$default` does.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package g1

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope

/**
 * flags plays no part. The body runs whenever this group's inputs changed, and otherwise only
 * while the composer isn't skipping, as on first composition.
 */
fun Composer.S(flags: Int, changed: Boolean): Boolean = changed || !skipping

/**
 * A property and a function can share the name S because only the function takes arguments. This
 * one is true while new content is being written.
 */
val Composer.S: Boolean get() = inserting

/**
 * The mask keeps the low 32 bits, so a negative hash such as -1 becomes 4294967295 rather than a
 * negative Long.
 */
val Composer.T: Long get() = compoundKeyHash.toLong() and 0xFFFFFFFFL

/**
 * Only for a skipped body: it moves past the group's recorded content and leaves it unchanged.
 */
fun Composer.V() = skipToGroupEnd()

/**
 * Each call needs a later p(false) on the same composer.
 */
fun Composer.b0(key: Int) = startReplaceGroup(key)

/**
 * One name serves both ends, so the flag must match what was opened: a node through e0, or a group
 * through b0.
 */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/**
 * Use the returned composer inside the group, and close the group with t().
 */
fun Composer.c0(key: Int): Composer = startRestartGroup(key)

/**
 * A non-null result is the scope through which this group is told how to recompose.
 */
fun Composer.t(): ScopeUpdateScope? = endRestartGroup()

fun Composer.q() = endDefaults()

fun <T> Composer.j(local: CompositionLocal<T>): T = consume(local)

fun Composer.l(): CompositionLocalMap = currentCompositionLocalMap

/**
 * After this, exactly one of k (while inserting) or o0 (otherwise) must follow before the node's
 * setters run.
 */
fun Composer.e0() = startReusableNode()

fun <T> Composer.k(factory: () -> T) = createNode(factory)

fun Composer.o0() = useNode()

/**
 * Gives Composer.Empty, also reachable as g1.m_2.a, when this slot holds nothing yet.
 */
fun Composer.P(): Any? = rememberedValue()

fun Composer.l0(value: Any?) = updateRememberedValue(value)

/**
 * Compares with equals; h compares by identity instead, for values such as lambdas.
 */
fun Composer.f(value: Any?): Boolean = changed(value)

fun Composer.h(value: Any?): Boolean = changedInstance(value)

/**
 * These primitive overloads avoid boxing Int and Boolean values.
 */
fun Composer.d(value: Int): Boolean = changed(value)

fun Composer.g(value: Boolean): Boolean = changed(value)
