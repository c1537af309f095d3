/*
 * Wraps a VersionedObject so it can travel as an Android Parcelable. Both writing and reading go
 * through a new VersionedParcelParcel over the given Parcel, and CREATOR rebuilds instances from
 * parcels.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable that carries a VersionedObject through a Parcel.
 */
public class ParcelImpl implements Parcelable {
    private final VersionedObject mParcel;

    public ParcelImpl(VersionedObject parcel) {
        mParcel = parcel;
    }

    protected ParcelImpl(Parcel in) {
        // Reads from the parcel's current position, which is the layout that writeToParcel
        // produces.
        mParcel = new VersionedParcelParcel(in).readVersionedObject();
    }

    /**
     * The carried object.
     */
    @SuppressWarnings("unchecked")
    public <T extends VersionedObject> T getVersionedParcel() {
        // The cast is unchecked, so a wrong T fails only where the caller uses the result, with
        // ClassCastException.
        return (T) mParcel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        new VersionedParcelParcel(dest).writeVersionedObject(mParcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParcelImpl> CREATOR = new Creator<ParcelImpl>() {
        @Override
        public ParcelImpl createFromParcel(Parcel in) {
            return new ParcelImpl(in);
        }

        @Override
        public ParcelImpl[] newArray(int size) {
            return new ParcelImpl[size];
        }
    };
}
