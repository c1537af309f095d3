package zalrinex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utilities to restore/save {@link VersionedObject}s to and from streams and bundles.
 */
public class ParcelBundleUtils {
  /**
   * Key of the wrapped object or list inside the nested Bundle; the put and get methods must use
   * the same key.
   */
  public static final String BUNDLE_KEY = "a";

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static <T extends VersionedObject> T parseFromStream(InputStream paramInputStream) {
    return (new ParcelStreamHandler(paramInputStream, null)).readVersionedObject();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static <T extends VersionedObject> T unwrapParcel(Parcelable paramParcelable) {
    // Only ParcelImpl instances can be unwrapped; any other Parcelable throws.
    if (paramParcelable instanceof ParcelImpl)
      return (T) ((ParcelImpl)paramParcelable).OooO00o();
    throw new IllegalArgumentException("Invalid parcel");
  }

  @Nullable
  public static <T extends VersionedObject> T getFromBundle(@NonNull Bundle paramBundle, @NonNull String paramString) {
    // Any RuntimeException, including the IllegalArgumentException from unwrapParcel, returns
    // null, the same as a missing key.
    try {
      paramBundle = paramBundle.getParcelable(paramString);
      if (paramBundle == null)
        return null;
      // The class loader is set before the inner parcelable is read so that ParcelImpl can be
      // resolved.
      paramBundle.setClassLoader(ParcelBundleUtils.class.getClassLoader());
      return unwrapParcel(paramBundle.getParcelable(BUNDLE_KEY));
    } catch (RuntimeException runtimeException) {
      return null;
    }
  }

  @Nullable
  public static <T extends VersionedObject> List<T> getListFromBundle(Bundle paramBundle, String paramString) {
    List list = new ArrayList();
    // A missing key leaves bundle null, and the caught exception turns that into null rather than
    // an empty list. A stored empty list gives an empty list.
    try {
      Bundle bundle = (Bundle)paramBundle.getParcelable(paramString);
      bundle.setClassLoader(ParcelBundleUtils.class.getClassLoader());
      Iterator iterator = bundle.getParcelableArrayList(BUNDLE_KEY).iterator();
      while (iterator.hasNext()) {
        Parcelable parcelable = (Parcelable)iterator.next();
        list.add(unwrapParcel(parcelable));
      }
      return (List)list;
    } catch (RuntimeException runtimeException) {
      return (List<T>)null;
    }
  }

  /**
   * Each element is wrapped in ParcelImpl. The list is stored under BUNDLE_KEY in a nested Bundle
   * placed at paramString.
   */
  public static void putListInBundle(@NonNull Bundle paramBundle, @NonNull String paramString, @NonNull List<? extends VersionedObject> paramList) {
    Bundle bundle = new Bundle();
    ArrayList<Parcelable> arrayList = new ArrayList();
    Iterator<? extends VersionedObject> iterator = paramList.iterator();
    while (iterator.hasNext())
      arrayList.add(wrapParcel(iterator.next()));
    bundle.putParcelableArrayList(BUNDLE_KEY, arrayList);
    paramBundle.putParcelable(paramString, bundle);
  }

  public static void putInBundle(@NonNull Bundle paramBundle, @NonNull String paramString, @Nullable VersionedObject paramVersionedObject) {
    // A null object writes nothing, so getFromBundle later returns null for that key.
    if (paramVersionedObject == null)
      return;
    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_KEY, wrapParcel(paramVersionedObject));
    paramBundle.putParcelable(paramString, bundle);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static void writeToStream(VersionedObject paramVersionedObject, OutputStream paramOutputStream) {
    ParcelStreamHandler parcelStreamHandler = new ParcelStreamHandler(null, paramOutputStream);
    parcelStreamHandler.writeVersionedObject(paramVersionedObject);
    parcelStreamHandler.closeField();
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
  public static Parcelable wrapParcel(VersionedObject paramVersionedObject) {
    return new ParcelImpl(paramVersionedObject);
  }
}
