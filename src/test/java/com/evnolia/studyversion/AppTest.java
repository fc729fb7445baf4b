/*
 * Robolectric tests of App and RSplashActivity: what the app logs while starting, how unfinished
 * orders are reported, and the splash's agreement dialog with its links into WebActivity. Log
 * counts come from Launch.logs and started activities from the Robolectric shadows; splash() and
 * started() wrap the common steps.
 */
package com.evnolia.studyversion;

import static com.evnolia.studyversion.Launch.idle;
import static com.evnolia.studyversion.Launch.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * App start, unfinished orders, the splash and its agreement, and the agreements.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The application Robolectric created for the test, so its preferences and onCreate can be
     * used directly.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private static Activity splash() {
        Activity splash = Robolectric.buildActivity(RSplashActivity.class).setup().get();
        idle(200);
        return splash;
    }

    /**
     * Class name of the next activity the given one started; the tests compare it with
     * MainActivity's name.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void appStartAgreesPrivacyOnlyAfterTheFirstLaunch() {
        assertEquals(1, logs("MultiDex", "install done"));
        assertEquals(1, logs("UMConfigure", "preInit"));
        assertEquals(1, logs("VivoUnionSDK", "initSdk YOUR_VIVO_APPID passPrivacy=false"));
        assertEquals(1, logs("OkGo", "init"));
        assertEquals(1, logs("VivoUnionSDK", "registerMissOrderEventHandler"));
        assertEquals(0, logs("VivoUnionSDK", "onPrivacyAgreed"));
        // Only after the first-launch flag is stored as false does a second onCreate report
        // privacy as agreed to the SDK.
        app.getSharedPreferences(Constansts.SP_NAME, 0).edit().putBoolean(Constansts.SP_ISFIRST, false).commit();
        app.onCreate();
        assertEquals(1, logs("VivoUnionSDK", "onPrivacyAgreed"));
    }

    @Test
    public void checkOrderReportsAllTransactionsInOneCall() {
        // A null or empty list must report nothing.
        app.checkOrder(null);
        app.checkOrder(Collections.<OrderResultInfo>emptyList());
        assertEquals(0, logs("VivoUnionSDK", "reportOrderComplete"));
        app.checkOrder(Arrays.asList(new OrderResultInfo("T1"), new OrderResultInfo("T2")));
        assertEquals(1, logs("VivoUnionSDK", "reportOrderComplete"));
        // Both numbers go in one call marked complete, the same shape that VivoUnionHelper's list
        // overload sends.
        assertEquals(1, logs("VivoUnionSDK", "reportOrderComplete [T1, T2] true"));
    }

    @Test
    public void agreementIsAskedOnceThenTheGameOpens() {
        Activity first = splash();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.diy_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(app.getSharedPreferences(Constansts.SP_NAME, 0).getBoolean(Constansts.SP_ISFIRST, true));
        assertEquals(1, logs("VivoUnionSDK", "onPrivacyAgreed"));
        assertEquals(1, logs("SDKInit", "suceess"));
        // Timing counts from the accept click: nothing has started 1900 ms later, MainActivity has
        // started at 2000 ms, and the splash is finishing.
        idle(1900);
        assertNull(shadowOf(first).getNextStartedActivity());
        idle(100);
        assertEquals(MainActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());

        // Clears the dialog record, so the null check below sees only what the second splash
        // shows; with the flag stored, no dialog is expected and MainActivity follows.
        ShadowDialog.reset();
        Activity later = splash();
        assertNull(ShadowDialog.getLatestDialog());
        idle(2000);
        assertEquals(MainActivity.class.getName(), started(later));
    }

    @Test
    public void declineFinishesAndSavesNothing() {
        Activity splash = splash();
        ShadowDialog.getLatestDialog().findViewById(R.id.diy_dialog_cancle).performClick();
        assertTrue(splash.isFinishing());
        // Declining must not store the first-launch flag at all, so the next start still counts as
        // the first.
        assertFalse(app.getSharedPreferences(Constansts.SP_NAME, 0).contains(Constansts.SP_ISFIRST));
        assertEquals(0, logs("VivoUnionSDK", "onPrivacyAgreed"));
    }

    @Test
    public void linksOpenEachAgreement() {
        Activity splash = splash();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.diy_dialog_msg);
        Spanned text = (Spanned) message.getText();
        String[][] pages = {{"服务协议", "service.html"}, {"隐私政策", "privacy.html"}};
        for (String[] page : pages) {
            // Points one character inside the bracketed name, where both the underline and the
            // click span must lie.
            int at = text.toString().indexOf("《" + page[0] + "》") + 1;
            assertEquals(1, text.getSpans(at, at, UnderlineSpan.class).length);
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(message);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // WebActivity loads privacy.html for one exact title and service.html for any other,
            // so the title carried by the link's intent decides the page.
            Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
            assertEquals(page[0], Launch.text(web, R.id.web_title));
            assertEquals("file:///android_asset/" + page[1],
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }
}
