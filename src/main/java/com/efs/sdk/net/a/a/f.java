/*
 * Declares a hook whose main method takes a method string, an optional URL, hint and response
 * stream and may return an InputStream; nested interfaces supply it string, int and nullable
 * byte-array values.
 */
package com.efs.sdk.net.a.a;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.Nullable;

public interface f {
    String b();

    void a();

    void a(a_2 payloadAccessor);

    void a(c snapshotAccessor);

    @Nullable
    InputStream a(String method,
                  @Nullable String url,
                  @Nullable String cacheHint,
                  @Nullable InputStream responseStream);

    interface c extends d {
    }

    interface d {
        String a();

        int b();
    }

    interface a_2 extends b {
        String b();

        String c();

        @Nullable byte[] d() throws IOException;
    }

    interface b {
        String a();
    }
}
