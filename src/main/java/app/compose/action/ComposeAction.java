/*
 * One Callback2 that renders either a six-slot layout or a navigation screen, picked by kind. The
 * generic fields first, second, third to sixth and seventh hold different types per kind and are
 * cast back in invoke. Each kind must therefore be read with the same layout its constructor
 * stored. The first argument is taken as the UiComposer; the second is read as a number and
 * discarded, and the changed flags come from fixed constants instead.
 */
package app.compose.action;

import composables.ComposableBlock;

import functions.Callback1;
import functions.Callback2;

import kotlin.Unit;

import lambdas.LambdaBase;

import navigation.NavigationController;

import runtime.ComposeHelpers;
import runtime.UiComposer;

import screens.NavigationScreen;
import screens.SlotLayout;

import slots.SlotState;

import ui.LayoutElement;
import ui.UiModifier;

public final class ComposeAction implements Callback2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final LambdaBase third;
    public final LambdaBase fourth;
    public final LambdaBase fifth;
    public final LambdaBase sixth;
    public final UiModifier scope;
    public final Object seventh;

    /**
     * Kind 1 stores the controller, modifier, layout element and five callbacks; the trailing int
     * is ignored. Four of the callbacks go into LambdaBase fields, so Callback1 must be assignable
     * to LambdaBase.
     */
    public ComposeAction(NavigationController navController, UiModifier modifier, LayoutElement element, Callback1 third, Callback1 fourth, Callback1 fifth, Callback1 sixth, Callback1 seventh, int i) {
        kind = 1;
        first = navController;
        scope = modifier;
        second = element;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    /**
     * Kind 0 stores six composable blocks, the modifier and the slot state; the trailing int is
     * ignored.
     */
    public ComposeAction(ComposableBlock first, ComposableBlock second, ComposableBlock third, ComposableBlock fourth, ComposableBlock fifth, ComposableBlock sixth, UiModifier modifier, SlotState slotState, int i) {
        kind = 0;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        scope = modifier;
        seventh = slotState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                ComposableBlock firstBlock = (ComposableBlock)first;
                ComposableBlock secondBlock = (ComposableBlock)second;
                ComposableBlock thirdBlock = (ComposableBlock)third;
                ComposableBlock fourthBlock = (ComposableBlock)fourth;
                ComposableBlock fifthBlock = (ComposableBlock)fifth;
                ComposableBlock sixthBlock = (ComposableBlock)sixth;
                UiModifier modifier = scope;
                SlotState slotState = (SlotState)seventh;
                UiComposer composer = (UiComposer)obj;
                ((Number)obj2).intValue();
                // Flags are derived from the constant 224695 through ComposeHelpers, not from the
                // caller's changed value.
                int flags = ComposeHelpers.changedFlags(224695);
                SlotLayout.render(firstBlock, secondBlock, thirdBlock, fourthBlock, fifthBlock, sixthBlock, modifier, slotState, composer, flags);
                return Unit.INSTANCE;
            }

        }
        // Any kind other than 0 renders the navigation screen; seventh holds the last Callback1.
        NavigationController navController = (NavigationController)this.first;
        UiModifier modifier = this.scope;
        LayoutElement element = (LayoutElement)this.second;
        Callback1 thirdCallback = (Callback1)this.third;
        Callback1 fourthCallback = (Callback1)this.fourth;
        Callback1 fifthCallback = (Callback1)this.fifth;
        Callback1 sixthCallback = (Callback1)this.sixth;
        Callback1 seventhCallback = (Callback1)this.seventh;
        UiComposer composer = (UiComposer)obj;
        ((Number)obj2).intValue();
        // This branch derives its flags from the constant 49.
        int flags = ComposeHelpers.changedFlags(49);
        NavigationScreen.render(navController, modifier, element, thirdCallback, fourthCallback, fifthCallback, sixthCallback, seventhCallback, composer, flags);
        return Unit.INSTANCE;
    }
}
