/*
 * Robolectric tests for the QR core: each scheme builder is rendered to a bitmap and read back
 * with ZXing to pin the exact text a scanner sees, an open Wifi payload is fed through
 * Common.Content into ScannedQrWifiActivity, history lines are checked to persist across
 * AppSessionManager instances, and Common.CreateQr is checked to store its bitmap and open
 * SaveQrActivity. decode is static so other test classes reuse it to read back generated codes.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;


import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.EMail;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.MeCard;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.SMS;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Telephone;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Url;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Wifi;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.YouTube;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrWifiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreQrTest {

    /**
     * Copies every ARGB pixel row by row (stride w) into a luminance source, binarizes it and lets
     * QRCodeReader return the decoded text; ZXing throws when no QR code is found, which fails the
     * test.
     */
    public static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void eachSchemeDecodesToThePayloadTheScannerReads() throws Exception {
        EMail email = new EMail();
        email.setEmail("ann@example.com");
        // Each assertion pins the exact payload, prefixes and trailing separators included, e.g.
        // the MeCard ends in ";;" and YouTube uses "youtub:".
        assertEquals("mailto:ann@example.com", decode(QRCode.from(email).bitmap()));

        MeCard card = new MeCard();
        card.setName("Ann");
        card.setTelephone("5551234");
        card.setEmail("ann@example.com");
        card.setAddress("Main St 1");
        assertEquals("MECARD:N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:Main St 1;;", decode(QRCode.from(card).bitmap()));

        SMS sms = new SMS();
        sms.setNumber("5551234");
        sms.setSubject("Hi there");
        // The subject follows the number after a second ':'.
        assertEquals("sms:5551234:Hi there", decode(QRCode.from(sms).bitmap()));

        Telephone telephone = new Telephone();
        telephone.setTelephone("5551234");
        assertEquals("phone:5551234", decode(QRCode.from(telephone).bitmap()));

        Url url = new Url();
        url.setUrl("https://example.com/a?b=1");
        assertEquals("https://example.com/a?b=1", decode(QRCode.from(url).bitmap()));

        YouTube youTube = new YouTube();
        youTube.setVideoId("https://youtu.be/abc123");
        assertEquals("youtub:https://youtu.be/abc123", decode(QRCode.from(youTube).bitmap()));

        Wifi wifi = new Wifi();
        wifi.setSsid("Home");
        wifi.setPsk("pw123");
        wifi.withAuthentication(Wifi.Authentication.WPA);
        assertEquals("WIFI:T:WPA;S:Home;P:pw123;;", decode(QRCode.from(wifi).bitmap()));
    }

    @Test
    public void openWifiPayloadOpensOnTheScannedWifiScreen() throws Exception {
        Wifi wifi = new Wifi();
        wifi.setSsid("Cafe");
        wifi.withAuthentication(Wifi.Authentication.nopass);
        // With nopass and no key set, the password field is empty: "P:;".
        String payload = decode(QRCode.from(wifi).bitmap());
        assertEquals("WIFI:T:nopass;S:Cafe;P:;;", payload);

        // The scanner cuts "WIFI:" and the Wifi screen needs five tokens of what is left.
        Common.Content = payload.replace("WIFI:", "");
        // setup() drives the activity through create, start and resume, so its onCreate reads the
        // Common.Content set above.
        Activity screen = Robolectric.buildActivity(ScannedQrWifiActivity.class).setup().get();
        assertEquals("Cafe", ((EditText) screen.findViewById(R.id.edit_ssid)).getText().toString());
    }

    @Test
    public void historyKeepsOneRecordALineAndReadsNullWhileEmpty() {
        AppSessionManager session = new AppSessionManager(RuntimeEnvironment.getApplication());
        // Nothing is stored yet in this test's fresh application, so both histories read null.
        assertNull(session.getCreateQrHistory());
        assertNull(session.getScanQrHistory());

        session.setCreateQrHistory("Website, https://example.com");
        // A second create call appends with "\n"; scan history is kept apart from it.
        session.setCreateQrHistory("WIFI,Home;pw123");
        session.setScanQrHistory("SMS, 555:Hi");

        // A new instance reads the same values, so they are stored outside the object.
        AppSessionManager again = new AppSessionManager(RuntimeEnvironment.getApplication());
        assertEquals("Website, https://example.com\nWIFI,Home;pw123", again.getCreateQrHistory());
        assertEquals("SMS, 555:Hi", again.getScanQrHistory());
    }

    @Test
    public void createQrSetsTheBitmapAndOpensSaveQr() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The text is encoded as given, with no prefix added, and the result lands in
        // Common.bitmap.
        Common.CreateQr(activity, "facebook:ann");
        // Pops the recorded start intent, which must point at SaveQrActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveQrActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("facebook:ann", decode(Common.bitmap));
    }
}
