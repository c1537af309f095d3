/*
 * Base for versioned serialisation: subclasses supply the primitive reads and writes and the field
 * framing, and this class writes and reads whole objects by reflection. Each object is recorded as
 * the name of its parceling class, followed by a sub-parcel filled by that class's static write
 * method and read back by its static read method. Sub-parcels share the three caches, so the
 * lookups are reused across the tree.
 */
package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Writes and reads VersionedObjects field by field. The three caches keep the parceling classes
 * and their read and write methods by name.
 */
public abstract class VersionedParcel {
    /**
     * Read methods are keyed by the parceling class's name, while write methods and parceling
     * classes are keyed by the object's class name.
     */
    protected final ArrayMap<String, Method> mReadCache;
    protected final ArrayMap<String, Method> mWriteCache;
    protected final ArrayMap<String, Class> mParcelizerCache;

    public VersionedParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                    ArrayMap<String, Class> parcelizerCache) {
        mReadCache = readCache;
        mWriteCache = writeCache;
        mParcelizerCache = parcelizerCache;
    }

    public abstract void closeField();

    public abstract VersionedParcel createSubParcel();

    public abstract boolean readField(int fieldId);

    public abstract void writeField(int fieldId);

    public abstract boolean readBoolean();

    public abstract Bundle readBundle();

    public abstract byte[] readByteArray();

    public abstract CharSequence readCharSequence();

    public abstract double readDouble();

    public abstract float readFloat();

    public abstract int readInt();

    public abstract long readLong();

    public abstract String readString();

    public abstract IBinder readStrongBinder();

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void writeBoolean(boolean val);

    public abstract void writeBundle(Bundle val);

    public abstract void writeByteArray(byte[] b);

    public abstract void writeByteArray(byte[] b, int offset, int len);

    public abstract void writeCharSequence(CharSequence val);

    public abstract void writeDouble(double val);

    public abstract void writeFloat(float val);

    public abstract void writeInt(int val);

    public abstract void writeLong(long val);

    public abstract void writeString(String val);

    public abstract void writeStrongBinder(IBinder val);

    public abstract void writeStrongInterface(IInterface val);

    public abstract void writeParcelable(Parcelable p);

    /**
     * Writes the name of the object's parceling class, then the object's fields in a sub-parcel. A
     * null object writes a null name.
     */
    public void writeVersionedObject(VersionedObject object) {
        if (object == null) {
            writeString(null);
            return;
        }
        try {
            Class parcelizer = mParcelizerCache.get(object.getClass().getName());
            if (parcelizer == null) {
                Class<?> type = object.getClass();
                // The parceling class name comes from the object's package and simple name, e.g.
                // com.x.Foo gives com.x.FooParcelizer; for a nested class, the outer class's name
                // is left out. The class is loaded with the object's own class loader and is not
                // initialised.
                parcelizer = Class.forName(type.getPackage().getName() + "." + type.getSimpleName() + "Parcelizer",
                        false, type.getClassLoader());
                mParcelizerCache.put(type.getName(), parcelizer);
            }
            Method write = mWriteCache.get(object.getClass().getName());
            if (write == null) {
                // The write method must be declared for exactly the object's runtime class, not a
                // supertype, plus a VersionedParcel.
                write = parcelizer.getDeclaredMethod("write", object.getClass(), VersionedParcel.class);
                mWriteCache.put(object.getClass().getName(), write);
            }
            // The name is written before the data, so the reader can find the read method before
            // it touches the fields.
            writeString(parcelizer.getName());
            VersionedParcel sub = createSubParcel();
            write.invoke(null, object, sub);
            sub.closeField();
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("VersionedObject cannot be written: " + object.getClass().getName(), e);
        }
    }

    /**
     * Reads what writeVersionedObject wrote: null for a null name.
     */
    @SuppressWarnings("unchecked")
    public <T extends VersionedObject> T readVersionedObject() {
        String name = readString();
        if (name == null) {
            return null;
        }
        try {
            Method read = mReadCache.get(name);
            if (read == null) {
                // The reader loads the class by name with this class's loader and initialises it,
                // while the writer uses the object's loader. A parceling class visible only to
                // another loader throws ClassNotFoundException here.
                read = Class.forName(name, true, VersionedParcel.class.getClassLoader()).getDeclaredMethod("read", VersionedParcel.class);
                mReadCache.put(name, read);
            }
            // A fresh sub-parcel is passed in; the read method builds and returns the object, and
            // the cast to T is unchecked.
            return (T) read.invoke(null, createSubParcel());
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException("VersionedObject cannot be read: " + name, e);
        }
    }
}
