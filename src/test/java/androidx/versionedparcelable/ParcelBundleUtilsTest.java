/*
 * Checks that ParcelBundleUtils carries a Score through a Bundle that has crossed a Parcel and
 * through a byte stream, and that it returns null or throws for absent or foreign entries. The
 * sent helper copies a bundle through a Parcel, so each read in the first test works on a Bundle
 * rebuilt from bytes rather than on the object written to.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParcelBundleUtilsTest {

    /**
     * The bundle as another process gets it: written to a Parcel and read back.
     */
    private static Bundle sent(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds to the start: after writing, the position sits at the end, where readBundle
        // would find no data.
        parcel.setDataPosition(0);
        // The test class's loader is given so the rebuilt bundle can resolve the library's classes
        // when its entries are read.
        Bundle back = parcel.readBundle(ParcelBundleUtilsTest.class.getClassLoader());
        parcel.recycle();
        return back;
    }

    @Test
    public void objectAndListGoThroughABundleSentInAParcel() {
        Bundle bundle = new Bundle();
        ParcelBundleUtils.putInBundle(bundle, "best", new Score(42, "ann"));
        // The second element has a null player, so the test also checks that a null string
        // survives ScoreParcelizer's writeString and readString.
        ParcelBundleUtils.putListInBundle(bundle, "all", List.of(new Score(1, "bob"), new Score(2, null)));
        Bundle back = sent(bundle);
        Score best = ParcelBundleUtils.getFromBundle(back, "best");
        assertEquals(42, best.points);
        assertEquals("ann", best.player);
        List<Score> all = ParcelBundleUtils.getListFromBundle(back, "all");
        assertEquals(2, all.size());
        assertEquals("bob", all.get(0).player);
        assertEquals(2, all.get(1).points);
        assertNull(all.get(1).player);
    }

    @Test
    public void objectGoesThroughAStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ParcelBundleUtils.writeToStream(new Score(7, "cat"), out);
        Score back = ParcelBundleUtils.parseFromStream(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(7, back.points);
        assertEquals("cat", back.player);
    }

    @Test
    public void missingKeyGivesNullAndOtherParcelablesAreInvalid() {
        Bundle bundle = new Bundle();
        assertNull(ParcelBundleUtils.getFromBundle(bundle, "none"));
        assertNull(ParcelBundleUtils.getListFromBundle(bundle, "none"));
        Bundle inner = new Bundle();
        // An Intent under the library's own BUNDLE_KEY looks like a wrapped entry but is not a
        // versioned parcel, so getFromBundle is expected to return null rather than throw.
        inner.putParcelable(ParcelBundleUtils.BUNDLE_KEY, new Intent("not.versioned"));
        bundle.putParcelable("other", inner);
        assertNull(ParcelBundleUtils.getFromBundle(bundle, "other"));
        try {
            ParcelBundleUtils.unwrapParcel(new Intent());
            // Reached only if unwrapParcel accepted a plain Intent; the catch below does not match
            // AssertionError, so the test fails.
            throw new AssertionError();
        } catch (IllegalArgumentException e) {
            assertEquals("Invalid parcel", e.getMessage());
        }
    }
}
