/*
 * Checks the settings tab of HomeActivity: the two switches read and write AppSessionManager, four
 * rows each start an intent, and the remove-ads icon drives a purchase whose answer is chosen
 * through BillingService.setPaidForTest. A purchase result is kept as the inApp boolean in the
 * inAppPurchase preferences. That flag decides whether a create form shows its AdMob banner and
 * whether the icon stays visible. resetBilling runs after every test, so a paid answer set in one
 * test does not carry into the next.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.BillingService;
import com.google.android.gms.ads.AdView;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrClipboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    @After
    public void resetBilling() {
        // The paid answer is static, so it is put back to unpaid after each test.
        BillingService.setPaidForTest(false);
    }

    /**
     * Builds HomeActivity, taps the settings item and idles the main looper so the settings views
     * can be found through the activity.
     */
    private HomeActivity openSettings() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.navigation_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Reads the stored purchase flag straight from the preferences, giving false when nothing was
     * stored.
     */
    private boolean inAppFlag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE).getBoolean("inApp", false);
    }

    /**
     * The icon opens a confirmation dialog whose positive button starts the purchase; idling
     * afterwards lets the answer be handled before the caller checks it.
     */
    private void pressBuy(HomeActivity activity) {
        activity.findViewById(R.id.image_remove_ads).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a separate create form; its adMobView shows whether ads are on after a purchase.
     */
    private View clipboardFormBanner() {
        CreateQrClipboardActivity form = Robolectric.buildActivity(CreateQrClipboardActivity.class).setup().get();
        return form.findViewById(R.id.adMobView);
    }

    @Test
    public void switchesShowSavedValuesAndFlippingOneIsKept() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The values are stored before the activity is built, so the switches start from them;
        // flipping copy must leave beep unchanged.
        new AppSessionManager(ctx).setScannerBeep(true);
        new AppSessionManager(ctx).setClipboardCopy(false);
        HomeActivity activity = openSettings();
        Switch beep = activity.findViewById(R.id.switch_beep);
        Switch copy = activity.findViewById(R.id.switch_copy);
        assertTrue(beep.isChecked());
        assertFalse(copy.isChecked());

        copy.performClick();
        assertTrue(new AppSessionManager(ctx).getClipboardCopy());
        assertTrue(new AppSessionManager(ctx).getScannerBeep());
    }

    @Test
    public void feedbackRateShareAndPrivacyEachStartTheirIntent() {
        HomeActivity activity = openSettings();
        ShadowActivity shadow = shadowOf(activity);
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        // Feedback and share wrap their intents in a chooser, so the inner intent is read from
        // EXTRA_INTENT, while rate and privacy start a view intent directly.
        activity.findViewById(R.id.linear_feedback).performClick();
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.linear_rateus).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // When starting intents is not checked, rate opens the market: URI for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());

        activity.findViewById(R.id.linear_share).performClick();
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(store));

        activity.findViewById(R.id.linear_privacy).performClick();
        Intent privacy = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(Common.Privacy_Url), privacy.getData());
    }

    @Test
    public void rateOpensWebStoreWhenNoStoreAppIsInstalled() {
        HomeActivity activity = openSettings();
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // A browser is registered only for the https store page, and checkActivities(true) makes
        // the unresolved market: intent fail to start, so rate ends up opening the web page.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), browser);
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.linear_rateus).performClick();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsIconShowsAndPulsesWhileAdsAreOn() {
        // While unpaid, the icon is visible and carries a scale animation that repeats without
        // end.
        View icon = openSettings().findViewById(R.id.image_remove_ads);
        assertEquals(View.VISIBLE, icon.getVisibility());
        Animation pulse = icon.getAnimation();
        assertTrue(pulse instanceof ScaleAnimation);
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());
    }

    @Test
    public void buyingAnswersUnpaidSoTheFlagStaysFalseAndTheBannerStays() {
        // Without setPaidForTest the purchase answers unpaid, so a toast reports it and the flag
        // stays false.
        pressBuy(openSettings());
        assertEquals("Purchase not completed, ads stay on", ShadowToast.getTextOfLatestToast());
        assertFalse(inAppFlag());

        // The banner container stays visible and holds an AdView as its first child.
        RelativeLayout banner = (RelativeLayout) clipboardFormBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void paidAnswerSetByTheTestStoresTheFlagAndHidesTheAds() {
        // With a paid answer the flag is stored; after that a newly built form hides its banner
        // and a newly opened settings tab hides the icon.
        BillingService.setPaidForTest(true);
        pressBuy(openSettings());
        assertTrue(inAppFlag());

        assertEquals(View.GONE, clipboardFormBanner().getVisibility());
        assertEquals(View.GONE, openSettings().findViewById(R.id.image_remove_ads).getVisibility());
    }
}
