/*
 * Stream-backed VersionedParcel: values are written through a DataOutputStream and read back in
 * the same big-endian form through a buffered DataInputStream, and io turns every IOException into
 * a RuntimeException. Byte arrays and strings carry an int length, with -1 for null. Each field
 * carries only its int id, so readField peeks at that id and rewinds when it does not match.
 */
package androidx.versionedparcelable;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * VersionedParcel over a stream: each field is its id followed by its data. Binders, bundles and
 * parcelables have no stream form.
 */
public class ParcelStreamHandler extends VersionedParcel {
    /**
     * Either stream may be null when the handler is built for one direction only; calling a method
     * of the other direction then throws NullPointerException.
     */
    private final DataInputStream in;
    private final DataOutputStream out;

    private interface Io<T> {
        T run() throws IOException;
    }

    public ParcelStreamHandler(InputStream in, OutputStream out) {
        // The input is buffered because readField relies on mark and reset, which
        // BufferedInputStream supports.
        this(in == null ? null : new DataInputStream(new BufferedInputStream(in)),
                out == null ? null : new DataOutputStream(out), new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    private ParcelStreamHandler(DataInputStream in, DataOutputStream out, ArrayMap<String, Method> readCache,
                                ArrayMap<String, Method> writeCache, ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        this.in = in;
        this.out = out;
    }

    /**
     * Unwraps the checked IOException so the overrides keep the base class's signatures, which
     * throw no checked exceptions. Callers see a RuntimeException whose cause is the original
     * exception.
     */
    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void closeField() {
        // Flushes so a finished object's bytes reach the underlying stream; unlike the Parcel
        // form, no field size is filled in afterwards.
        io(() -> {
            out.flush();
            return null;
        });
    }

    @Override
    public VersionedParcel createSubParcel() {
        return new ParcelStreamHandler(in, out, mReadCache, mWriteCache, mParcelizerCache);
    }

    /**
     * True, and past the field's id, when the next field is fieldId; otherwise nothing is read.
     */
    @Override
    public boolean readField(int fieldId) {
        // mark(4) covers exactly the four bytes of the int id, so reset returns to the start of
        // the id.
        in.mark(4);
        try {
            if (in.readInt() == fieldId) {
                return true;
            }
        } catch (IOException e) {
            // no more fields
        }
        // Reached on a mismatch or at the end of the stream. Rewinding leaves the id in place for
        // a later readField call with the matching id. E.g. when the next id is 3 and 2 is asked
        // for, the result is false, and asking for 3 then succeeds.
        io(() -> {
            in.reset();
            return null;
        });
        return false;
    }

    @Override
    public void writeField(int fieldId) {
        writeInt(fieldId);
    }

    @Override
    public boolean readBoolean() {
        return io(in::readBoolean);
    }

    @Override
    public byte[] readByteArray() {
        // Length -1 is the null marker from writeByteArray; any negative length reads as null.
        int length = readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        io(() -> {
            in.readFully(bytes);
            return null;
        });
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return readString();
    }

    @Override
    public double readDouble() {
        return io(in::readDouble);
    }

    @Override
    public float readFloat() {
        return io(in::readFloat);
    }

    @Override
    public int readInt() {
        return io(in::readInt);
    }

    @Override
    public long readLong() {
        return io(in::readLong);
    }

    @Override
    public String readString() {
        byte[] bytes = readByteArray();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public void writeBoolean(boolean val) {
        io(() -> {
            out.writeBoolean(val);
            return null;
        });
    }

    @Override
    public void writeByteArray(byte[] b) {
        // A null array passes length 0 here, but the three-argument form writes only -1 for null
        // and ignores the length.
        writeByteArray(b, 0, b == null ? 0 : b.length);
    }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        io(() -> {
            if (b == null) {
                out.writeInt(-1);
            } else {
                // Only len bytes from offset are sent, so the length prefix the reader sees
                // matches the slice.
                out.writeInt(len);
                out.write(b, offset, len);
            }
            return null;
        });
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        writeString(val == null ? null : val.toString());
    }

    @Override
    public void writeDouble(double val) {
        io(() -> {
            out.writeDouble(val);
            return null;
        });
    }

    @Override
    public void writeFloat(float val) {
        io(() -> {
            out.writeFloat(val);
            return null;
        });
    }

    @Override
    public void writeInt(int val) {
        io(() -> {
            out.writeInt(val);
            return null;
        });
    }

    @Override
    public void writeLong(long val) {
        io(() -> {
            out.writeLong(val);
            return null;
        });
    }

    @Override
    public void writeString(String val) {
        // Strings become UTF-8 bytes with the same length prefix, so a null string round-trips as
        // null.
        writeByteArray(val == null ? null : val.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Bundle readBundle() {
        // Bundles, binders and parcelables always throw here, so a Parcelizer that uses them works
        // only with VersionedParcelParcel.
        throw new UnsupportedOperationException("Bundles have no stream form");
    }

    @Override
    public IBinder readStrongBinder() {
        throw new UnsupportedOperationException("Binders have no stream form");
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        throw new UnsupportedOperationException("Parcelables have no stream form");
    }

    @Override
    public void writeBundle(Bundle val) {
        throw new UnsupportedOperationException("Bundles have no stream form");
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        throw new UnsupportedOperationException("Binders have no stream form");
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        throw new UnsupportedOperationException("Binders have no stream form");
    }

    @Override
    public void writeParcelable(Parcelable p) {
        throw new UnsupportedOperationException("Parcelables have no stream form");
    }
}
