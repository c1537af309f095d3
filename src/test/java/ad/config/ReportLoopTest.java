/*
 * Checks the ad-request report loop against the stub server. A report goes out only after the plan
 * is fetched from /track/getTr, and the plan is fetched once and reused. Status "0" schedules no
 * report, and a failed fetch leaves the next report to fetch again. Each test starts the game
 * through TestSupport and reads the server's recorded request lines.
 */
package ad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testutil.TestSupport.await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.display.InterstitialAdController;
import app.ads.stats.MessageDispatcher;
import game.ads.control.AdController;
import stubserver.StubServer;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ReportLoopTest {
    private StubServer server;

    @Before
    public void setUp() {
        TestSupport.startGame();
        server = TestSupport.server();
    }

    private long count(String path, String... fields) {
        // The trailing space makes the path match whole, so /track/adRequest does not also count a
        // longer path that shares its prefix; every listed field must appear in the same line.
        return server.requests.stream().filter(r -> r.startsWith(path + " ")
                && java.util.Arrays.stream(fields).allMatch(r::contains)).count();
    }

    @Test
    public void showStatusReportsOnceThePlanIsFetchedWithItsDecodedFields() {
        AdController.getInstance().getFeedAd().showAd();
        await(() -> count("/track/adRequest", "source=report", "cl=contract-1", "status=4", "adType=INSERT") == 1);
        AdController.getInstance().getFeedAd().reportAdRequest();
        await(() -> count("/track/adRequest", "adType=INSERT") == 2);
        // Two reports but only one fetch shows that the fetched plan is kept.
        assertEquals(1, count("/track/getTr"));
    }

    @Test
    public void statusZeroSchedulesNoReport() {
        server.data.addProperty("status", "0");
        InterstitialAdController insert = (InterstitialAdController) AdController.getInstance().getFeedAd();
        insert.showAd();
        await(() -> "0".equals(insert.adStatus));
        assertFalse(MessageDispatcher.getInstance().handler.hasMessages(41));
    }

    @Test
    public void failedFetchLeavesThePlanUnloaded() {
        server.data.addProperty("appSecret", "another-secret");
        AdController.getInstance().getFeedAd().reportAdRequest();
        await(() -> count("/track/getTr") == 1);
        server.data.addProperty("appSecret", "ht-app-secret-2026");
        AdController.getInstance().getFeedAd().reportAdRequest();
        await(() -> count("/track/adRequest") == 1);
        assertEquals(2, count("/track/getTr"));
    }
}
