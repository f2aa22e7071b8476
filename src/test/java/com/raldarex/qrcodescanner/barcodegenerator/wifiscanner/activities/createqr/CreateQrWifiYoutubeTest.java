/*
 * Tests the Wifi and YouTube createqr forms: empty required input gives a toast with no history
 * and no started screen, then valid input opens SaveQrActivity with the exact payload and one
 * history line.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFormsTest.assertSaveQrShows;
import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFormsTest.history;
import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFormsTest.pressCreate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateQrWifiYoutubeTest {

    @Test
    public void wifiFormEncodesNetworkAndKey() throws Exception {
        CreateQrWifiActivity form = Robolectric.buildActivity(CreateQrWifiActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.edit_password)).setText("pw123");
        // A password alone is refused: the SSID check fires.
        pressCreate(form);
        assertEquals("SSID must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(history());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.edit_ssid)).setText("Home");
        pressCreate(form);
        // No security type is chosen in the test, so "T:WPA" comes from the form's starting
        // choice.
        assertSaveQrShows(form, "WIFI:T:WPA;S:Home;P:pw123;;");
        // History keeps SSID and key joined by ';' after "WIFI,".
        assertEquals("WIFI,Home;pw123", history());
        // The form finishes itself after handing off to SaveQrActivity.
        assertTrue(form.isFinishing());
    }

    @Test
    public void youtubeFormEncodesTheLink() throws Exception {
        CreateQrYoutubeActivity form = Robolectric.buildActivity(CreateQrYoutubeActivity.class).setup().get();
        pressCreate(form);
        assertEquals("Link must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(history());

        ((EditText) form.findViewById(R.id.edit_clipboard)).setText("https://youtu.be/abc123");
        pressCreate(form);
        // The YouTube payload uses the prefix "youtub:"; history uses "YouTube," with the full
        // link.
        assertSaveQrShows(form, "youtub:https://youtu.be/abc123");
        assertEquals("YouTube,https://youtu.be/abc123", history());
    }
}
