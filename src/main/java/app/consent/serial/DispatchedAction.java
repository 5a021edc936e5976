/*
 * Packs six small no-argument actions into one Function0, chosen by kind and fed by two object
 * slots and an int. Kind 0 builds element descriptors and returns them. The other kinds set or
 * reset mutable state, pass count to a callback, and return UnitValue.INSTANCE. Each constructor
 * decides what goes in each slot, so the kind must match the casts in invoke.
 */
package app.consent.serial;

import core.UnitValue;
import core.ValueSource;

import app.settings.ArrayListFactory;

import builders.DescriptorBuilder;

import descriptors.Descriptor;
import descriptors.DescriptorKind;

import functions.Function0;

import functions.Function1;

import functions.Function2;

import app.alarm.PowerStatusViewModel;

import app.settings2.StateUpdateFunction;

import app.bell.flow.MutableStateFlow;

import state.MutableValue;

public final class DispatchedAction implements Function0 {
    public final int kind;
    public final Object payload;
    public final int count;
    public final Object holder;

    public DispatchedAction(ValueSource source, int count, MutableValue state, int kind) {
        this.kind = kind;
        this.payload = source;
        this.count = count;
        this.holder = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String str = (String) this.payload;
                DescriptorElements elements = (TimeSettingState) this.holder;
                int size = this.count;
                // Builds count descriptors, each named after payload plus one element name.
                // Example: payload "Prefs", names a and b, and count 2 give "Prefs.a" and
                // "Prefs.b". count must not exceed elementNames' length.
                Descriptor[] elementDescriptors = new Descriptor[size];
                for (int i = 0; i < size; i++) {
                    elementDescriptors[i] = DescriptorBuilder.build(str + "." + elements.elementNames[i], DescriptorKind.ELEMENT, new Descriptor[0]);
                }
                return elementDescriptors;
            case 1:
                MutableValue cleared = (MutableValue) this.payload;
                MutableValue updated = (MutableValue) this.holder;
                // Clears the payload state before writing count into the holder state.
                cleared.setValue(null);
                updated.setValue(this.count);
                break;
            case 2:
                Function2 function2 = (Function2) this.payload;
                ((MutableValue) this.holder).setValue(null);
                function2.invoke(ArrayListFactory.fromIndex(this.count), "00:00-00:00");
                break;
            case 3:
                Function1 function1 = (Function1) this.payload;
                ((MutableValue) this.holder).setValue(null);
                function1.invoke(ArrayListFactory.fromIndex(this.count));
                break;
            case 4:
                Function2 callback = (Function2) this.holder;
                String str2 = (String) this.payload;
                // Passes count, boxed, and the string to the two-argument callback.
                callback.invoke(Integer.valueOf(this.count), str2);
                break;
            // Any kind outside 0 to 4 lands here and expects a PowerStatusViewModel and a
            // StateUpdateFunction.
            default:
                PowerStatusViewModel powerStatusViewModel = (PowerStatusViewModel) this.payload;
                StateUpdateFunction stateUpdateFunction = (StateUpdateFunction) this.holder;
                MutableStateFlow mutableStateFlow = powerStatusViewModel.canScheduleExactAlarms;
                mutableStateFlow.getClass();
                Boolean bool = Boolean.FALSE;
                // Resets the exact-alarm flag to false before passing count on.
                mutableStateFlow.updateState(null, bool);
                stateUpdateFunction.invoke(this.count);
                break;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * General constructor, used for kinds 0 to 3, with payload and holder typed to match that
     * kind's casts.
     */
    public DispatchedAction(Object payload, int count, int kind, Object holder) {
        this.kind = kind;
        this.count = count;
        this.payload = payload;
        this.holder = holder;
    }

    public DispatchedAction(Function2 function2, int count, String str) {
        this.kind = 4;
        this.holder = function2;
        this.count = count;
        this.payload = str;
    }

    public DispatchedAction(PowerStatusViewModel powerStatusViewModel, StateUpdateFunction stateUpdateFunction, int count) {
        this.kind = 5;
        this.payload = powerStatusViewModel;
        this.holder = stateUpdateFunction;
        this.count = count;
    }
}
