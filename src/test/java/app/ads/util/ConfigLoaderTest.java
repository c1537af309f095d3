package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    @Test
    public void bundledDataIsUnpackedIntoExternalFiles() {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger code = new AtomicInteger(-1);
        ConfigLoader.load(app, 1, result -> code.set(result.code));
        assertEquals(0, code.get());
        assertTrue(new File(app.getExternalFilesDir(null), "data/level1.txt").isFile());
    }

    @Test
    public void unpackThatCannotWriteFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(new File(app.getExternalFilesDir(null), "data").createNewFile());
        AtomicInteger code = new AtomicInteger(-1);
        ConfigLoader.load(app, 1, result -> code.set(result.code));
        assertEquals(1, code.get());
    }
}
