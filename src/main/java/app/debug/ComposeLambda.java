/*
 * Adapts three composable calls to a two-argument function so they can be passed around as
 * content. invoke casts the stored slots to the types that the chosen kind needs and forwards them
 * with the Composer taken from the first argument; the second argument is ignored. Kind 0 draws
 * DebugMenuSheet, kind 1 calls a stored ComposableLambda with three arguments, and every other
 * kind draws ChimeComponents.OptionsDialog.
 */
package app.debug;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Function;
import kotlin.Unit;

import app.chime.ChimeComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

/** Composable content of the debug menu and option dialogs, chosen by {@code kind}. */
public final class ComposeLambda implements Function2 {

    /**
     * Fixed at construction. Any value other than 0 or 1 falls to the options dialog branch.
     */
    public final int kind;
    public final Function function;
    public final Object text;
    public final Object callback;
    public final Object items;
    public final int flags;

    /**
     * kind is the last argument and picks the branch in invoke. flags is both combined into
     * updateChangedFlags arguments and passed straight through.
     */
    public ComposeLambda(Function function, Object text, Object callback, Object items, int flags, int kind) {
        this.kind = kind;
        this.function = function;
        this.text = text;
        this.callback = callback;
        this.items = items;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                ConsentDebugKt.DebugMenuSheet((Function0) this.function, (Function0) this.text, (Function0) this.callback, (List) this.items, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                break;
            // In case 0 the 1 is OR-ed into flags before updateChangedFlags. Here it is OR-ed into
            // the result instead, so the two branches pass different values for the same flags.
            case 1:
                ((ComposableLambda) this.function).invoke(this.text, this.callback, this.items, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1);
                break;
            default:
                // flags reaches OptionsDialog as a plain int, and the changed value is always
                // updateChangedFlags(1), whatever flags holds.
                ChimeComponents.OptionsDialog((String) this.text, (List) this.items, this.flags, (Function0) this.function, (Function1) this.callback, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 2, so invoke takes the default branch. The changed argument is not stored.
     */
    public ComposeLambda(String text, List items, int flags, Function0 function, Function1 callback, int changed) {
        this.kind = 2;
        this.text = text;
        this.items = items;
        this.flags = flags;
        this.function = function;
        this.callback = callback;
    }
}
