/*
 * Adapts one stored function to three call shapes chosen by mode. Mode 0 widens an Integer
 * argument to Long before forwarding it. Mode 1 builds a snapshot through the function and records
 * its id in the registry. Any other mode reacts to an image load state.
 */
package app.bell3;

import functions.Function1;

import base.UnitValue;

import exceptions.JsonException;

import image.EmptyState;
import image.ErrorState;
import image.ImageState;
import image.LoadingState;
import image.SuccessState;

import snapshots.Snapshot;
import snapshots.SnapshotIdSet;
import snapshots.SnapshotRegistry;

public final class ConditionalCallback implements Function1 {
    public final int mode;
    public final Function1 onVolumeChange;

    public ConditionalCallback(int i, Function1 function1) {
        this.mode = i;
        this.onVolumeChange = function1;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // For example, a dialog choosing the value 30 reaches the wrapped function as 30L;
                // SettingsContent uses mode 0 for its delay options.
                this.onVolumeChange.invoke(Long.valueOf(((Integer) obj).intValue()));
                return UnitValue.INSTANCE;
            case 1:
                Snapshot invoke = (Snapshot) this.onVolumeChange.invoke((SnapshotIdSet) obj);
                // Registers the new snapshot's id as open
                synchronized (SnapshotRegistry.lock) {
                    SnapshotRegistry.openSnapshots = SnapshotRegistry.openSnapshots.plus(invoke.getId());
                }
                return invoke;
            default:
                ImageState imageState = (ImageState) obj;
                Function1 requestFocus = this.onVolumeChange;
                // Loading and success states are ignored. Error states go to the function only
                // when one is present, empty states do nothing, and any other ImageState subtype
                // raises JsonException.
                if (!(imageState instanceof LoadingState) && !(imageState instanceof SuccessState)) {
                    if (imageState instanceof ErrorState) {
                        if (requestFocus != null) {
                            requestFocus.invoke(imageState);
                        }
                    } else if (!(imageState instanceof EmptyState)) {
                        throw new JsonException();
                    }
                }
                return UnitValue.INSTANCE;
        }
    }
}
