package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.CoreQrTest;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateQrWifiYoutubeTest {

    @Test
    public void wifiFormEncodesNetworkAndKey() throws Exception {
        CreateQrWifiActivity form = Robolectric.buildActivity(CreateQrWifiActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_password)).setText("pw123");
        pressCreate(form);
        assertEquals("SSID must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(history());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.edit_ssid)).setText("Home");
        pressCreate(form);
        assertSaveQrShows(form, "WIFI:T:WPA;S:Home;P:pw123;;");
        assertEquals("WIFI,Home;pw123", history());
    }

    @Test
    public void youtubeFormEncodesTheLink() throws Exception {
        CreateQrYoutubeActivity form = Robolectric.buildActivity(CreateQrYoutubeActivity.class).setup().get();
        pressCreate(form);
        assertEquals("Link must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(history());

        ((EditText) form.findViewById(R.id.edit_clipboard)).setText("https://youtu.be/abc123");
        pressCreate(form);
        assertSaveQrShows(form, "youtub:https://youtu.be/abc123");
        assertEquals("YouTube,https://youtu.be/abc123", history());
    }

    /** Taps the toolbar's create action view, as the form wires it. */
    private static void pressCreate(Activity form) {
        MenuBuilder menu = new MenuBuilder(form);
        form.onCreateOptionsMenu(menu);
        menu.getItem(0).getActionView().performClick();
    }

    private static String history() {
        return new AppSessionManager(RuntimeEnvironment.getApplication()).getCreateQrHistory();
    }

    private static void assertSaveQrShows(Activity form, String payload) throws Exception {
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SaveQrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(payload, CoreQrTest.decode(Common.bitmap));
        assertTrue(form.isFinishing());
    }
}
