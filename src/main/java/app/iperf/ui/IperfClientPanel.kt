/*
 * Builds the content of an iperf client panel from one class that holds an integer variant and six
 * captured values, which invoke casts back to the types its chosen branch needs. Variants 0 and 1
 * each emit a row of two text fields, wiring each field to a focus handler, an IME-action handler
 * and a text setter. Variant 2 emits a column with three buttons, a list area and an optional
 * summary card. Every handler is cached through the composer's P/l0 calls and rebuilt only when
 * one of its inputs reports a change or the cache slot holds the g1.m_2.a marker.
 */
package app.iperf.ui

import android.content.Context
import app.cellinfo.u_2
import app.cell.a9_2
import app.cell.k1_2
import app.cell.q6_2
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import d0.g1_2
import d0.n1_2
import d0.t1_2
import d0.y1_2
import g1.s_2
import g1.w2
import g1.x0_2
import input.TextStateSetter
import launch.LauncherInvoker
import lh.v_2
import lists.ListAction
import app.functions.d1_2
import app.functions.s0_2
import app.functions.t0_2
import results.ResultItem
import results.ResultsButtonContent
import share.ContextListAction

/**
 * Composable content lambdas of the iperf client panel; [variant] selects which one [invoke] runs:
 * 0 and 1 are rows of two text fields, 2 is the scaffold body with the action buttons and results.
 */
class IperfClientPanelContent : vg.g_2 {
    /**
     * Selects the branch in invoke: 0 and 1 take the row branches, and any other value falls into
     * the else branch, which expects the types that the second constructor stores.
     */
    @JvmField val variant: Int
    /**
     * In variants 0 and 1 this is the first text field's state, and its value is cast to String.
     * In variant 2 it is the state given to the second constructor, which is passed on unchanged
     * to d1_2.
     */
    @JvmField val firstField: x0_2
    /**
     * This and the following fields are declared Any? so that both constructors can fill them with
     * different types. In variants 0 and 1 it holds a vd.b_2 and in variant 2 a v_2, so each
     * branch of invoke casts it back before use.
     */
    @JvmField val owner: Any?
    @JvmField val model: Any?
    @JvmField val secondField: Any?
    @JvmField val firstAux: Any?
    @JvmField val secondAux: Any?

    constructor(
        firstField: x0_2,
        owner: vd.b_2,
        model: IperfClientViewModel,
        secondField: x0_2,
        firstAux: x0_2,
        secondAux: x0_2,
        variant: Int,
    ) {
        // Each argument is stored as given. No check ties variant to the constructor, so passing 2
        // or more here sends invoke into the else branch with casts that expect the second
        // constructor's types.
        this.variant = variant
        this.firstField = firstField
        this.owner = owner
        this.model = model
        this.secondField = secondField
        this.firstAux = firstAux
        this.secondAux = secondAux
    }

    /**
     * p2 is the composer and p3 the change bits. p1 is read only in the else branch, and every
     * path returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val controller = owner as vd.b_2
                val viewModel = model as IperfClientViewModel
                val secondState = secondField as x0_2
                val firstAuxState = firstAux as x0_2
                val secondAuxState = secondAux as x0_2
                val composer = p2 as g1.r_2
                val changed = p3 as Int
                // The second argument is true unless the masked bits equal exactly 16. For
                // example, changed = 16 gives 16 and 0x11 = 16, so false is passed; changed = 17
                // gives 17, so true is passed. When S returns false, the else branch calls V
                // instead of emitting the row.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The row modifier is built from u1.o_2.a with 1.0f through y1_2.d. Variant 1
                    // skips this and passes u1.o_2.a directly.
                    val rowModifier = y1_2.d(u1.o_2.a, 1.0f)
                    val rowPolicy = t1_2.a(d0.i_2.g(10f), u1.c_2.k, composer, 54)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = u1.a_2.c(composer, rowModifier)
                    val factory = t2.g_2.b
                    // The node is opened here and closed by p(true) after both fields. The setters
                    // below run in a fixed order: policy, locals, key hash, node init, then
                    // modifier.
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    s_2.H(composer, rowPolicy, t2.g_2.f)
                    s_2.H(composer, locals, t2.g_2.e)
                    s_2.y(composer, keyHash, t2.g_2.g)
                    s_2.D(composer, t2.g_2.h)
                    s_2.H(composer, materialized, t2.g_2.d)
                    val textState = firstField
                    val firstValue = textState.value as String
                    if (!(3.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The first field is given weight 3.0f and the second 1.0f in this variant,
                    // while variant 1 gives both fields 1.0f.
                    val firstWeight = g1_2(if (3.0f > Float.MAX_VALUE) Float.MAX_VALUE else 3.0f, true)
                    // The focus handler depends on the text state, the controller and the view
                    // model. If any of them reports a change through f or h, a new handler is
                    // stored in place of the cached one.
                    val firstFocusChanged = composer.f(textState) or composer.h(controller) or composer.h(viewModel)
                    var onFirstFocus = composer.P()
                    val empty = g1.m_2.a
                    // The empty marker means nothing has been cached in this slot yet, so the
                    // first composition always builds the handler.
                    if (firstFocusChanged || onFirstFocus === empty) {
                        // Tag 7 identifies this field to FieldFocusHandler. FieldImeHandler below
                        // takes the same tag, and the second field uses 8.
                        val handler = FieldFocusHandler(7, viewModel, firstAuxState, textState, controller)
                        composer.l0(handler)
                        onFirstFocus = handler
                    }
                    // The weight and the focus handler are combined into one modifier for the
                    // first field.
                    val firstModifier = z1.d_2.s(firstWeight, onFirstFocus as vg.d_2)
                    // The first field's keyboard arguments (0, 119) differ from the (3, 115) pair
                    // used by the second field and by both fields in variant 1.
                    val firstKeyboard = t0_2(0, 119)
                    val firstImeChanged = composer.f(textState) or composer.h(controller) or composer.h(viewModel)
                    var onFirstIme = composer.P()
                    if (firstImeChanged || onFirstIme === empty) {
                        onFirstIme = FieldImeHandler(controller, textState, viewModel, 7)
                        composer.l0(onFirstIme)
                    }
                    val firstActions = s0_2(62, onFirstIme as vg.d_2)
                    // The setter depends only on the text state, so changes to the controller or
                    // view model do not rebuild it. Tag 27 here pairs with 28 for the second
                    // field.
                    val firstSetterChanged = composer.f(textState)
                    var onFirstChange = composer.P()
                    if (firstSetterChanged || onFirstChange === empty) {
                        onFirstChange = TextStateSetter(textState, 27)
                        composer.l0(onFirstChange)
                    }
                    // The field receives its current String value, its change callback, its
                    // modifier, a label, keyboard options and actions. The trailing integers are
                    // passed as they stand.
                    q6_2.a(
                        firstValue, onFirstChange as vg.d_2, firstModifier, false, false, null,
                        IperfClientLabels.firstRowTextLabel, null, null, null, false, null, firstKeyboard,
                        firstActions, true, 0, 0, null, null, composer, 1572864, 12779520, 8159160
                    )
                    // The second field repeats the first field's wiring with its own state, aux
                    // state and tags.
                    val secondValue = secondState.value as String
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val secondWeight = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val secondFocusChanged = composer.f(secondState) or composer.h(controller) or composer.h(viewModel)
                    var onSecondFocus = composer.P()
                    if (secondFocusChanged || onSecondFocus === empty) {
                        onSecondFocus = FieldFocusHandler(8, viewModel, secondAuxState, secondState, controller)
                        composer.l0(onSecondFocus)
                    }
                    val secondModifier = z1.d_2.s(secondWeight, onSecondFocus as vg.d_2)
                    val secondKeyboard = t0_2(3, 115)
                    val secondImeChanged = composer.f(secondState) or composer.h(controller) or composer.h(viewModel)
                    var onSecondIme = composer.P()
                    if (secondImeChanged || onSecondIme === empty) {
                        onSecondIme = FieldImeHandler(controller, secondState, viewModel, 8)
                        composer.l0(onSecondIme)
                    }
                    val secondActions = s0_2(62, onSecondIme as vg.d_2)
                    val secondSetterChanged = composer.f(secondState)
                    var onSecondChange = composer.P()
                    if (secondSetterChanged || onSecondChange === empty) {
                        onSecondChange = TextStateSetter(secondState, 28)
                        composer.l0(onSecondChange)
                    }
                    q6_2.a(
                        secondValue, onSecondChange as vg.d_2, secondModifier, false, false, null,
                        IperfClientLabels.firstRowNumberLabel, null, null, null, false, null, secondKeyboard,
                        secondActions, true, 0, 0, null, null, composer, 1572864, 12779520, 8159160
                    )
                    // This p(true) closes the node opened by e0 above. Without it, the composer's
                    // groups would be left unbalanced.
                    composer.p(true)
                } else {
                    // Runs when S reported that the row can be skipped, so no field handlers are
                    // built or read.
                    composer.V()
                }
                return Unit
            }
            // Variant 1 has the same two-field structure but uses different label texts, tags 2
            // and 3, setter tags 22 and 23, and the same keyboard pair for both fields.
            1 -> {
                val controller = owner as vd.b_2
                val viewModel = model as IperfClientViewModel
                val secondState = secondField as x0_2
                val firstAuxState = firstAux as x0_2
                val secondAuxState = secondAux as x0_2
                val composer = p2 as g1.r_2
                val changed = p3 as Int
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // This row uses u1.c_2.j with flag 6, where variant 0 uses u1.c_2.k with 54.
                    val rowPolicy = t1_2.a(d0.i_2.g(10f), u1.c_2.j, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = u1.a_2.c(composer, u1.o_2.a)
                    val factory = t2.g_2.b
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    s_2.H(composer, rowPolicy, t2.g_2.f)
                    s_2.H(composer, locals, t2.g_2.e)
                    s_2.y(composer, keyHash, t2.g_2.g)
                    s_2.D(composer, t2.g_2.h)
                    s_2.H(composer, materialized, t2.g_2.d)
                    val textState = firstField
                    val firstValue = textState.value as String
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Both weights are 1.0f here, unlike the 3.0f and 1.0f split in variant 0.
                    val firstWeight = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val firstFocusChanged = composer.f(textState) or composer.h(controller) or composer.h(viewModel)
                    var onFirstFocus = composer.P()
                    val empty = g1.m_2.a
                    if (firstFocusChanged || onFirstFocus === empty) {
                        val handler = FieldFocusHandler(2, viewModel, firstAuxState, textState, controller)
                        composer.l0(handler)
                        onFirstFocus = handler
                    }
                    val firstModifier = z1.d_2.s(firstWeight, onFirstFocus as vg.d_2)
                    val firstKeyboard = t0_2(3, 115)
                    val firstImeChanged = composer.f(textState) or composer.h(controller) or composer.h(viewModel)
                    var onFirstIme = composer.P()
                    if (firstImeChanged || onFirstIme === empty) {
                        onFirstIme = FieldImeHandler(controller, textState, viewModel, 2)
                        composer.l0(onFirstIme)
                    }
                    val firstActions = s0_2(62, onFirstIme as vg.d_2)
                    val firstSetterChanged = composer.f(textState)
                    var onFirstChange = composer.P()
                    if (firstSetterChanged || onFirstChange === empty) {
                        onFirstChange = TextStateSetter(textState, 22)
                        composer.l0(onFirstChange)
                    }
                    q6_2.a(
                        firstValue, onFirstChange as vg.d_2, firstModifier, false, false, null,
                        IperfClientLabels.secondRowFirstLabel, null, null, null, false, null, firstKeyboard,
                        firstActions, true, 0, 0, null, null, composer, 1572864, 12779520, 8159160
                    )
                    val secondValue = secondState.value as String
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val secondWeight = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val secondFocusChanged = composer.f(secondState) or composer.h(controller) or composer.h(viewModel)
                    var onSecondFocus = composer.P()
                    if (secondFocusChanged || onSecondFocus === empty) {
                        onSecondFocus = FieldFocusHandler(3, viewModel, secondAuxState, secondState, controller)
                        composer.l0(onSecondFocus)
                    }
                    val secondModifier = z1.d_2.s(secondWeight, onSecondFocus as vg.d_2)
                    val secondKeyboard = t0_2(3, 115)
                    val secondImeChanged = composer.f(secondState) or composer.h(controller) or composer.h(viewModel)
                    var onSecondIme = composer.P()
                    if (secondImeChanged || onSecondIme === empty) {
                        onSecondIme = FieldImeHandler(controller, secondState, viewModel, 3)
                        composer.l0(onSecondIme)
                    }
                    val secondActions = s0_2(62, onSecondIme as vg.d_2)
                    val secondSetterChanged = composer.f(secondState)
                    var onSecondChange = composer.P()
                    if (secondSetterChanged || onSecondChange === empty) {
                        onSecondChange = TextStateSetter(secondState, 23)
                        composer.l0(onSecondChange)
                    }
                    q6_2.a(
                        secondValue, onSecondChange as vg.d_2, secondModifier, false, false, null,
                        IperfClientLabels.secondRowSecondLabel, null, null, null, false, null, secondKeyboard,
                        secondActions, true, 0, 0, null, null, composer, 1572864, 12779520, 8159160
                    )
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                // Before any cast, the second constructor's values are read back from the reused
                // fields: items from secondField, the launcher from firstAux, the context from
                // secondAux, the scope from owner and the source from model.
                val items = secondField as s1.p_2
                val launcher = firstAux as c.o_2
                val context = secondAux as Context
                val scope = owner as v_2
                val source = model as u_2
                val inner = p1 as n1_2
                val composer = p2 as g1.r_2
                var changed = p3 as Int
                // When bits 1 and 2 are both clear, the change state of p1 is folded in. For
                // example, changed = 0 with f(inner) true gives 4, and 4 and 0x13 = 0, which is
                // not 18, so the column is emitted. Starting from 16 with f false gives 18, which
                // matches 18, so false is passed to S.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(inner)) 4 else 2)
                }
                if (composer.S(changed and 1, (changed and 0x13) != 18)) {
                    // The column modifier is built from y1_2.c and the inner value p1, followed by
                    // 16f.
                    val columnModifier = d0.c_2.y(d0.c_2.x(y1_2.c, inner), 16f)
                    val columnPolicy = d0.v_2.a(d0.i_2.g(12f), u1.c_2.m, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = u1.a_2.c(composer, columnModifier)
                    val factory = t2.g_2.b
                    // The outer column is opened here and closed by the last p(true) at the end of
                    // this branch. The button row is opened and closed inside it.
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    val policySetter = t2.g_2.f
                    s_2.H(composer, columnPolicy, policySetter)
                    val localsSetter = t2.g_2.e
                    s_2.H(composer, locals, localsSetter)
                    // keyHash is boxed to Int? before it is passed to s_2.y.
                    val keyHashBoxed: Int? = keyHash
                    val keyHashSetter = t2.g_2.g
                    s_2.y(composer, keyHashBoxed, keyHashSetter)
                    val nodeInit = t2.g_2.h
                    s_2.D(composer, nodeInit)
                    val modifierSetter = t2.g_2.d
                    s_2.H(composer, materialized, modifierSetter)
                    // Row of action buttons
                    val rowPolicy = t1_2.a(d0.i_2.g(10f), u1.c_2.j, composer, 6)
                    val rowKeyHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val baseModifier = u1.o_2.a
                    val rowMaterialized = u1.a_2.c(composer, baseModifier)
                    // The button row reuses the column's factory and setters, nested inside the
                    // still-open column.
                    composer.e0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.o0()
                    }
                    s_2.H(composer, rowPolicy, policySetter)
                    s_2.H(composer, rowLocals, localsSetter)
                    s1.t_2.q(rowKeyHash, composer, keyHashSetter, composer, nodeInit)
                    s_2.H(composer, rowMaterialized, modifierSetter)
                    // The launcher callback is rebuilt only when the launcher itself reports a
                    // change.
                    val launcherChanged = composer.h(launcher)
                    var onLaunch = composer.P()
                    val empty = g1.m_2.a
                    if (launcherChanged || onLaunch === empty) {
                        onLaunch = LauncherInvoker(launcher, 1)
                        composer.l0(onLaunch)
                    }
                    c1.t_2.b(
                        onLaunch as vg.a_2, null, false, null, null, null, null, null,
                        ResultsButtonContent.launcherButton, composer, 805306368, 510
                    )
                    // This value goes in the third argument of the list button, so that argument
                    // follows whether items is empty on each composition.
                    val hasItems = !items.isEmpty()
                    var onListAction = composer.P()
                    // Only the empty marker triggers creation here. items is not part of the
                    // check, so the stored ListAction keeps the items reference it was built with.
                    if (onListAction === empty) {
                        onListAction = ListAction(21, items)
                        composer.l0(onListAction)
                    }
                    c1.t_2.l(
                        onListAction as vg.a_2, null, hasItems, null, null, null, null,
                        ResultsButtonContent.listButton, composer, 805306374, 506
                    )
                    val hasItemsForContext = !items.isEmpty()
                    // The context handler is rebuilt when the context changes. Like the list
                    // handler, it does not check items.
                    val contextChanged = composer.h(context)
                    var onContextAction = composer.P()
                    if (contextChanged || onContextAction === empty) {
                        onContextAction = ContextListAction(29, context, items)
                        composer.l0(onContextAction)
                    }
                    c1.t_2.l(
                        onContextAction as vg.a_2, null, hasItemsForContext, null, null, null, null,
                        ResultsButtonContent.contextButton, composer, 805306368, 506
                    )
                    // Closes the button row. The list area and summary below belong to the outer
                    // column.
                    composer.p(true)
                    val fullWidth = y1_2.d(baseModifier, 1.0f)
                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The list area takes the full-width modifier combined with weight 1.0f.
                    val listModifier = fullWidth.c(g1_2(1.0f, true))
                    val colorSchemeLocal: w2 = c1.l1_2.a
                    // The list container colour comes from field r of the k1_2 read from
                    // colorSchemeLocal. Its content lambda is d1_2, built from items, scope,
                    // source and firstField.
                    c1.t_2.c(
                        listModifier, null, c1.t_2.u((composer.j(colorSchemeLocal) as k1_2).r, 0L, composer, 14),
                        null, null, o1.k.c(482243239, d1_2(items, scope, source, firstField, 2), composer),
                        composer, 196608, 26
                    )
                    val summaryItem = hg.o_2.o0(items) as ResultItem?
                    if (summaryItem == null) {
                        // The two branches open groups with different keys, so showing or hiding
                        // the card does not reuse the other branch's slots. The p(false) below
                        // closes whichever group was opened.
                        composer.b0(-775415444)
                    } else {
                        composer.b0(-775415443)
                        c1.t_2.c(
                            null, null, c1.t_2.u((composer.j(colorSchemeLocal) as k1_2).I, 0L, composer, 14),
                            null, null, o1.k.c(-454031361, a9_2(9, summaryItem), composer), composer, 196608, 27
                        )
                    }
                    composer.p(false)
                    // Closes the outer column opened by the first e0 in this branch.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }

    /**
     * Fixes variant to 2 and stores each argument in the field that the else branch of invoke
     * reads it from. Any mismatch between these slots and those casts would throw when the panel
     * is composed.
     */
    constructor(items: s1.p_2, launcher: c.o_2, context: Context, scope: v_2, source: u_2, state: x0_2) {
        variant = 2
        secondField = items
        firstAux = launcher
        secondAux = context
        owner = scope
        model = source
        firstField = state
    }
}
