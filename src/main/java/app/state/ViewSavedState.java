/*
 * Base Parcelable for saved view state that wraps the parent view's state. EMPTY marks "no parent
 * state" when state is read back from a parcel.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreator;

public abstract class ViewSavedState implements Parcelable {
    public static final AppState EMPTY = new AppState();
    public final Parcelable superState;

    public static final Parcelable.Creator<ViewSavedState> CREATOR = new ParcelableCreator(2);

    public ViewSavedState() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }

    /**
     * Rejects null. Passing EMPTY stores null instead.
     */
    public ViewSavedState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState == EMPTY ? null : superState;
    }

    /**
     * A null read from the parcel becomes EMPTY, so state restored this way never holds null.
     */
    public ViewSavedState(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        this.superState = superState == null ? EMPTY : superState;
    }
}
