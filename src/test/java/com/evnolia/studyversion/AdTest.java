/*
 * Robolectric tests of MainActivity's banner, interstitial and video loading; each test builds a
 * fresh activity with start() and checks counts from Launch.logs. The position IDs are static
 * Constansts fields, so restoreIds sets them back after every test.
 */
package com.evnolia.studyversion;

import static com.evnolia.studyversion.Launch.idle;
import static com.evnolia.studyversion.Launch.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The banner, the interstitial and the rewarded video's loading.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    @After
    public void restoreIds() {
        Constansts.INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";
        Constansts.VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    @Test
    public void bannerStandsInItsContainerAndRefreshes() {
        MainActivity activity = start();
        FrameLayout container = activity.findViewById(R.id.view_ad_container);
        View banner = container.getChildAt(0);
        assertEquals("广告", ((TextView) banner).getText().toString());
        // After 30 s the container still holds one view, but a different one: the banner is
        // replaced, not added beside the old one.
        idle(30000);
        assertEquals(1, container.getChildCount());
        assertNotSame(banner, container.getChildAt(0));
        activity.loadBannerAd();
        // Across the timed refresh and the explicit reload, exactly one banner destroy is
        // expected.
        assertEquals(1, logs("UnifiedVivoBannerAd", "destroy"));
    }

    @Test
    public void interstitialIsShownWhenLoadedAndReloadedAfterClose() {
        start().showOrLoadInterstitialAd();
        assertEquals(1, logs("UnifiedVivoInterstitialAd", "showAd"));
        // Two loads are expected: one at start and one after the shown ad closes.
        assertEquals(2, logs("UnifiedVivoInterstitialAd", "loadAd"));
    }

    @Test
    public void failedLoadsAreRetriedThreeTimesThreeSecondsApart() {
        Constansts.INTERSTITIAL_POSITION_ID = "";
        Constansts.VIDEO_POSITION_ID = "";
        MainActivity activity = start();
        // At 2.5 s only the first load has been made; 30 s later the test expects four failures in
        // all.
        idle(2500);
        assertEquals(1, logs("UnifiedVivoInterstitialAd", "loadAd"));
        idle(30000);
        assertEquals(4, logs("hel", "MMAdError插屏"));
        assertEquals(4, logs("hel", "onAdFailed"));
        activity.showOrLoadInterstitialAd();
        // Asking to show with no ad loaded starts one more load and shows nothing.
        assertEquals(5, logs("UnifiedVivoInterstitialAd", "loadAd"));
        assertEquals(0, logs("UnifiedVivoInterstitialAd", "showAd"));
    }
}
