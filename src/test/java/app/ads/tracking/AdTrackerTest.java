package app.ads.tracking;

import static org.junit.Assert.assertEquals;
import static testutil.TestSupport.await;

import android.app.Application;

import com.ht.adsdk.core.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import app.ads.model.AdType;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {

    @Test
    public void showStatusComesBackAndEventsReachTheServer() {
        StubServer server = TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        AdConfig.readManifestMetaData(app);
        AdConfig.initConfig(app);
        AtomicReference<String> status = new AtomicReference<>();
        AdTracker.getInstance().trackShow(null, AdType.AdFormatKind.INSERT, "insert-unit", null, status::set);
        AdTracker.getInstance().trackClick(null, AdType.AdFormatKind.BANNER, "banner-unit", null);
        AdTracker.getInstance().trackLoadFailed(null, "REWARD_VIDEO", "LoadFailed code=3");
        AdTracker.getInstance().trackReward(null, AdType.AdFormatKind.REWARD_VIDEO, "reward-unit", null);
        await(() -> status.get() != null
                && server.requests.stream().anyMatch(r -> r.startsWith("/track/click") && r.contains("adType=BANNER"))
                && server.requests.stream().anyMatch(r -> r.startsWith("/track/fail") && r.contains("REWARD_VIDEO"))
                && server.requests.stream().anyMatch(r -> r.startsWith("/track/reward") && r.contains("reward-unit")));
        assertEquals("4", status.get());
    }
}
