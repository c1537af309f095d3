/*
 * Saves VersionedObjects into Bundles and streams by wrapping each one in a ParcelImpl. Each put
 * method places a new inner Bundle under the caller's key, holding the wrapped value or list under
 * BUNDLE_KEY. The get methods reverse that, setting this class's class loader on the inner Bundle
 * before unmarshalling. Stream reads and writes are delegated to ParcelStreamHandler.
 */
package androidx.versionedparcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Utilities to restore/save {@link VersionedObject}s to and from streams and bundles.
 */
public class ParcelBundleUtils {
  public static final String BUNDLE_KEY = "a";

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static <T extends VersionedObject> T parseFromStream(InputStream input) {
    // The handler is given only an input stream, so it can read but not write.
    return (new ParcelStreamHandler(input, null)).readVersionedObject();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static <T extends VersionedObject> T unwrapParcel(Parcelable parcelable) {
    // Only ParcelImpl is accepted; any other Parcelable throws, and the bundle readers turn that
    // into null.
    if (parcelable instanceof ParcelImpl)
      return ((ParcelImpl) parcelable).getVersionedParcel();
    throw new IllegalArgumentException("Invalid parcel");
  }

  @Nullable
  public static <T extends VersionedObject> T getFromBundle(@NonNull Bundle bundle, @NonNull String key) {
    try {
      // The caller's key holds the inner Bundle, not the object itself.
      bundle = bundle.getParcelable(key);
      if (bundle == null)
        return null;
      // Without this class loader, the ParcelImpl inside the inner Bundle could not be
      // unmarshalled.
      bundle.setClassLoader(ParcelBundleUtils.class.getClassLoader());
      return unwrapParcel(bundle.getParcelable(BUNDLE_KEY));
    } catch (RuntimeException runtimeException) {
      // Any runtime failure, such as a wrong value type or a non-ParcelImpl entry, gives null
      // instead of an exception.
      return null;
    }
  }

  @Nullable
  public static <T extends VersionedObject> List<T> getListFromBundle(Bundle bundle, String key) {
    List<T> list = new ArrayList<>();
    // A missing key leaves inner null, and the caught exception turns that into null rather than
    // an empty list. A stored empty list gives an empty list.
    try {
      Bundle inner = bundle.getParcelable(key);
      inner.setClassLoader(ParcelBundleUtils.class.getClassLoader());
      for (Parcelable parcelable : inner.getParcelableArrayList(BUNDLE_KEY))
        list.add(unwrapParcel(parcelable));
      return list;
    } catch (RuntimeException runtimeException) {
      return null;
    }
  }

  /**
   * Each element is wrapped in ParcelImpl. The list is stored under BUNDLE_KEY in a nested Bundle
   * placed at key.
   */
  public static void putListInBundle(@NonNull Bundle bundle, @NonNull String key, @NonNull List<? extends VersionedObject> list) {
    Bundle inner = new Bundle();
    ArrayList<Parcelable> arrayList = new ArrayList<>();
    for (VersionedObject object : list)
      arrayList.add(wrapParcel(object));
    inner.putParcelableArrayList(BUNDLE_KEY, arrayList);
    bundle.putParcelable(key, inner);
  }

  public static void putInBundle(@NonNull Bundle bundle, @NonNull String key, @Nullable VersionedObject object) {
    // A null object writes nothing, so the key stays absent and getFromBundle later returns null.
    if (object == null)
      return;
    Bundle inner = new Bundle();
    inner.putParcelable(BUNDLE_KEY, wrapParcel(object));
    bundle.putParcelable(key, inner);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static void writeToStream(VersionedObject object, OutputStream output) {
    ParcelStreamHandler parcelStreamHandler = new ParcelStreamHandler(null, output);
    parcelStreamHandler.writeVersionedObject(object);
    // Closes the last open field so its size slot is filled in before the stream is left.
    parcelStreamHandler.closeField();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static Parcelable wrapParcel(VersionedObject object) {
    return new ParcelImpl(object);
  }
}
