/*
 * Holds the text, modifier, action and change bits of one keypad button and draws it when invoked
 * with a Composer and an Integer. Kind 0 draws TimePickerKt.KeypadKey, kind 1 draws
 * KeypadActionKey, and every other kind draws ChimeComponents.ClickableLabel. All three receive
 * the same arguments.
 */
package app.help.ui;

import runtime.Composer;

import runtime.ComposeFunctions;

import base.UnitValue;

import app.chime.ChimeComponents;

import k0.ListItemState;

import functions.Function0;

import functions.Function2;

public final class KeypadLambda implements Function2 {
    public final int kind;
    public final String text;
    public final ListItemState modifier;
    public final Function0 onAction;
    public final int bits;

    public KeypadLambda(String text, ListItemState modifier, Function0 onAction, int bits, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.onAction = onAction;
        this.bits = bits;
    }

    /**
     * Takes the action before the modifier and fixes kind to 2, so invoke always takes the
     * ClickableLabel branch.
     */
    public KeypadLambda(String text, Function0 onAction, ListItemState modifier, int bits) {
        this.kind = 2;
        this.text = text;
        this.onAction = onAction;
        this.modifier = modifier;
        this.bits = bits;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        switch (kind) {
            case 0:
                // OR-ing with 1 forces the lowest flag bit on before updateChangedFlags. For
                // example, stored bits 6 are sent as 7.
                TimePickerKt.KeypadKey(ComposeFunctions.updateChangedFlags(this.bits | 1), composer, this.text, this.modifier, this.onAction);
                break;
            case 1:
                TimePickerKt.KeypadActionKey(ComposeFunctions.updateChangedFlags(this.bits | 1), composer, this.text, this.modifier, this.onAction);
                break;
            default:
                ChimeComponents.ClickableLabel(ComposeFunctions.updateChangedFlags(this.bits | 1), composer, this.text, this.modifier, this.onAction);
                break;
        }

        return UnitValue.INSTANCE;
    }
}
