/*
 * Reads and writes versioned fields in an Android Parcel, framing each field as a size int, a
 * field-id int, then the data. writeField opens a frame by reserving the size slot and remembering
 * where it is. closeField fills in that slot when the next field opens or the writer finishes.
 * readField walks frames from mNextRead, jumping by each recorded size, until it meets the wanted
 * id or passes it. Sub-parcels share the same Parcel and method caches and are bounded by the
 * current frame.
 */
package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.RestrictTo;
import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * VersionedParcel for the {@link Parcel} format.
 *
 * <p>When writing a parcelable into a {@link Parcel} object we write all the fields into one list.
 * Each field will be denoted by a field id. Each field along with the data itself will also write
 * the size of the written data, so that the fields can be separated when we read the data again
 * from a parcel.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VersionedParcelParcel extends VersionedParcel {
  public static final String TAG = "VersionedParcelParcel";
  public static final boolean DEBUG = false;

  /**
   * Maps each written field id to the position of its reserved size slot.
   */
  public final SparseIntArray mPositionLookup = new SparseIntArray();
  public final Parcel mParcel;
  public final int mOffset;
  public final int mEnd;
  public final String mPrefix;

  /**
   * Id of the field currently open for writing; -1 until writeField is first called.
   */
  public int mCurrentField = -1;
  /**
   * Position of the next frame header to read; starts at mOffset.
   */
  public int mNextRead;
  /**
   * Id from the frame header most recently read; -1 before any.
   */
  public int mCurrentFieldId = -1;

  /**
   * Create a reader that reads from the given parcel.
   */
  public VersionedParcelParcel(Parcel p) {
    // Reads from the parcel's current position up to the end of its data.
    this(p, p.dataPosition(), p.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(),
        new ArrayMap<>());
  }

  public VersionedParcelParcel(Parcel p, int offset, int end, String prefix,
      ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
      ArrayMap<String, Class> parcelizerCache) {
    super(readCache, writeCache, parcelizerCache);
    mParcel = p;
    mOffset = offset;
    mEnd = end;
    mNextRead = mOffset;
    mPrefix = prefix;
  }

  @Override
  public void closeField() {
    if (mCurrentField >= 0) {
      // Example: writeField at position 100 writes size and id (to 108), then 12 data bytes end at
      // 120, so 20 is written at 100. The size includes the 8 header bytes, which lets readField
      // jump from one header straight to the next.
      int offset = mPositionLookup.get(mCurrentField);
      int pos = mParcel.dataPosition();

      mParcel.setDataPosition(offset);
      mParcel.writeInt(pos - offset);
      mParcel.setDataPosition(pos);
    }
  }

  @Override
  public boolean readBoolean() {
    // Any nonzero int reads as true, matching the 1 or 0 written by writeBoolean.
    return mParcel.readInt() != 0;
  }

  @Override
  public Bundle readBundle() {
    return mParcel.readBundle(getClass().getClassLoader());
  }

  @Override
  public byte[] readByteArray() {
    int length = mParcel.readInt();
    // A length of -1 is how the writers below mark a null array.
    if (length < 0) {
      return null;
    }
    byte[] bytes = new byte[length];
    mParcel.readByteArray(bytes);

    return bytes;
  }

  @Override
  public CharSequence readCharSequence() {
    return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(mParcel);
  }

  @Override
  public double readDouble() {
    return mParcel.readDouble();
  }

  @Override
  public boolean readField(int fieldId) {
    do {
      if (mNextRead >= mEnd) {
        // At the end of the range, the last header read decides the answer.
        return mCurrentFieldId == fieldId;
      }

      if (mCurrentFieldId == fieldId) {
        return true;
      } else if (String.valueOf(mCurrentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
        return false;
      }

      // Skip the previous field and try reading the next
      mParcel.setDataPosition(mNextRead);
      int size = mParcel.readInt();
      // After the size and id are read, the parcel sits at the start of this field's data, ready
      // for the typed reads.
      mCurrentFieldId = mParcel.readInt();
      mNextRead += size;
    } while (true);
  }

  @Override
  public float readFloat() {
    return mParcel.readFloat();
  }

  @Override
  public int readInt() {
    return mParcel.readInt();
  }

  @Override
  public long readLong() {
    return mParcel.readLong();
  }

  @Override
  public String readString() {
    return mParcel.readString();
  }

  @Override
  public IBinder readStrongBinder() {
    return mParcel.readStrongBinder();
  }

  @Override
  public void writeBoolean(boolean val) {
    mParcel.writeInt(val ? 1 : 0);
  }

  @Override
  public void writeBundle(Bundle val) {
    mParcel.writeBundle(val);
  }

  @Override
  public void writeByteArray(byte[] b) {
    if (b != null) {
      mParcel.writeInt(b.length);
      mParcel.writeByteArray(b);
    } else {
      mParcel.writeInt(-1);
    }
  }

  @Override
  public void writeByteArray(byte[] b, int offset, int len) {
    if (b != null) {
      // The length written here lets readByteArray size its array before Parcel.readByteArray
      // reads the bytes.
      mParcel.writeInt(len);
      mParcel.writeByteArray(b, offset, len);
    } else {
      mParcel.writeInt(-1);
    }
  }

  @Override
  public void writeCharSequence(CharSequence val) {
    TextUtils.writeToParcel(val, mParcel, 0);
  }

  @Override
  public void writeDouble(double val) {
    mParcel.writeDouble(val);
  }

  @Override
  public void writeFloat(float val) {
    mParcel.writeFloat(val);
  }

  @Override
  public void writeField(int fieldId) {
    // Closing the previous field first fills in each size slot in write order.
    closeField();

    mCurrentField = fieldId;
    mPositionLookup.put(fieldId, mParcel.dataPosition());

    // Keep space for writing the data size
    writeInt(0);
    writeInt(fieldId);
  }

  @Override
  public void writeInt(int val) {
    mParcel.writeInt(val);
  }

  @Override
  public void writeLong(long val) {
    mParcel.writeLong(val);
  }

  @Override
  public void writeString(String val) {
    mParcel.writeString(val);
  }

  @Override
  public void writeStrongBinder(IBinder val) {
    mParcel.writeStrongBinder(val);
  }

  @Override
  public void writeStrongInterface(IInterface val) {
    mParcel.writeStrongInterface(val);
  }

  @Override
  public VersionedParcel createSubParcel() {
    // The sub-parcel starts at the current position and ends at the next frame, or at this
    // parcel's end when no frame has been read yet.
    return new VersionedParcelParcel(mParcel, mParcel.dataPosition(),
        mNextRead == mOffset ? mEnd : mNextRead, mPrefix + "  ", mReadCache, mWriteCache,
        mParcelizerCache);
  }

  @Override
  public void writeParcelable(Parcelable p) {
    mParcel.writeParcelable(p, 0);
  }

  @Override
  public <T extends Parcelable> T readParcelable() {
    // Uses this class's loader so classes bundled with it can be unmarshalled.
    return mParcel.readParcelable(getClass().getClassLoader());
  }
}
