/*
 * Composable callback used by two call sites. The constructor that is called sets kind, and invoke
 * then renders either an icon or a status row from the stored arguments and the composer.
 */
package app.di;

import app.help.ui.StatusLabel;
import app.help.ui.TimePickerKt;

import icons.AddBoxIcons;

import Y.Composer;
import Y.z_2;

import a7.Unit;

import k0.t_2;

import n7.Function2;

import remoteconfig.RemoteConfigRepository;

public final class TranslationFunction implements Function2 {

    public final long timestamp;
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Kind 0. first and second hold strings and third holds the RemoteConfigRepository, and invoke
     * casts them back in that same order.
     */
    public TranslationFunction(String first, long timestamp, String second, RemoteConfigRepository third, int flags) {
        this.kind = 0;
        this.first = first;
        this.timestamp = timestamp;
        this.second = second;
        this.third = third;
    }

    /**
     * Kind 1. first and second hold StatusLabels and third holds the t_2 value.
     */
    public TranslationFunction(StatusLabel first, StatusLabel second, long timestamp, t_2 third, int flags) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.timestamp = timestamp;
        this.third = third;
    }

    /**
     * changed must be an Integer, since a null throws on getClass, but its value is not used. Any
     * kind other than 0 goes to StatusRow with its fixed change flags.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer) changed).getClass();
        switch (this.kind) {
            case 0:
                AddBoxIcons.renderIcon((String) this.first, this.timestamp, (String) this.second, (RemoteConfigRepository) this.third, (Composer) composer, z_2.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                TimePickerKt.StatusRow((StatusLabel) this.first, (StatusLabel) this.second, this.timestamp, (t_2) this.third, (Composer) composer, z_2.updateChangedFlags(24577));
                return Unit.INSTANCE;
        }
    }
}
