/*
 * Tests the draggable badge, tagged "shiling", that PrivacyPopup adds over an activity. It checks
 * the badge's gravity and vertical offset for each AdConfig.privacyPos and privacyAlign. It also
 * checks that a click opens the age-advice dialog, which closes on its close button, and that a
 * drag ends snapped to the nearer side without opening a dialog. Touches are sent as raw
 * MotionEvents.
 */
package ad.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ht.adsdk.core.FixedResourceIds;
import com.ht.adsdk.core.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ads.util.DensityUtils;
import testutil.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPopupTest {

    private static View badge(Activity activity) {
        return activity.getWindow().getDecorView().findViewWithTag("shiling");
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Builds one event at the given x, with y fixed at 10 and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
    }

    @Test
    public void badgeShowsOverTheGameAndOpensTheAgeAdvice() {
        Activity game = TestSupport.startGame();
        View badge = badge(game);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
        // The game's TOP position shifts the badge down by 40 dp.
        assertEquals(DensityUtils.dpToPx(game, 40), (int) badge.getTranslationY());
        badge.performClick();
        Dialog advice = ShadowDialog.getLatestDialog();
        assertTrue(advice.isShowing());
        advice.findViewById(FixedResourceIds.IdRes.privacy_close).performClick();
        assertTrue(!advice.isShowing());
    }

    @Test
    public void positionAndAlignRules() {
        // Uses a plain activity rather than the game, so badge() finds only the popup this test
        // builds.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdConfig.privacyPos = "CENTER";
        AdConfig.privacyAlign = "RIGHT";
        new PrivacyPopup(activity);
        View center = badge(activity);
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, ((FrameLayout.LayoutParams) center.getLayoutParams()).gravity);
        // CENTER lifts the badge by 15 dp.
        assertEquals(DensityUtils.dpToPx(activity, -15), (int) center.getTranslationY());
        ((FrameLayout) center.getParent()).removeView(center);
        AdConfig.privacyPos = "BOTTOM";
        AdConfig.privacyAlign = null;
        new PrivacyPopup(activity);
        View bottom = badge(activity);
        // A null align falls back to LEFT, and BOTTOM lifts the badge by 40 dp.
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        assertEquals(DensityUtils.dpToPx(activity, -40), (int) bottom.getTranslationY());
        // AdConfig's fields are static, so TOP and LEFT are restored for the tests that follow.
        AdConfig.privacyPos = "TOP";
        AdConfig.privacyAlign = "LEFT";
    }

    @Test
    public void draggedBadgeSnapsToTheNearerSide() {
        Activity game = TestSupport.startGame();
        View badge = badge(game);
        int parentWidth = ((View) badge.getParent()).getWidth();
        touch(badge, MotionEvent.ACTION_DOWN, 0);
        touch(badge, MotionEvent.ACTION_MOVE, parentWidth - badge.getWidth());
        touch(badge, MotionEvent.ACTION_UP, parentWidth - badge.getWidth());
        // Dragged to x = parentWidth - width, the badge's right edge lands on the parent's right
        // edge, so its translation is that x minus its layout left.
        assertEquals(parentWidth - badge.getWidth() - badge.getLeft(), (int) badge.getTranslationX());
        // No dialog shows that the release at the end of a drag is not taken as a click.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }
}
