/*
 * A single shared pointer handler. invoke waits on PointerGestures.awaitGesture in the given
 * scope, with a new TextLayoutHolder(12) and the constant 7, and keeps no state between calls.
 */
package app.help.ui;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import pointer.PointerInputScope;

import textlayout.TextLayoutHolder;

import ad.flow.PointerGestures;

import app.context.Continuation2;

import intrinsics.CoroutineIntrinsics;

import base.UnitValue;

public final class PointerNoopHandler implements PointerInputEventHandler {
    public static final PointerNoopHandler INSTANCE = new PointerNoopHandler();

    @Override
    public Object invoke(PointerInputScope scope, Continuation2 cont) {
        Object result = PointerGestures.awaitGesture(scope,
                null, new TextLayoutHolder(12), cont, 7);
        // COROUTINE_SUSPENDED is passed back unchanged so the caller suspends. Any other result
        // becomes the unit value.
        return result == CoroutineIntrinsics.COROUTINE_SUSPENDED ? result : UnitValue.INSTANCE;
    }
}
