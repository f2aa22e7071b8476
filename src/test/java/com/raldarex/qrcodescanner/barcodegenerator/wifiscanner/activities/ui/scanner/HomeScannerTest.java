/*
 * Exercises HomeActivity's scanner tab and its bottom navigation under Robolectric. start builds a
 * fresh activity for each test and idles it, and shown returns the fragment in nav_host_fragment.
 * For the scanner that fragment is ScannerFragment, whose handleResult and onActivityResult are
 * called directly with decoded text or a picked image. From there the results reach the static
 * Common.Content, the scan history in AppSessionManager, the started screen, the clipboard and the
 * tone generator, and the tests read each of these back. pickImageOf and pinch build the inputs
 * for the gallery and zoom paths.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.ZoomLinearLayout;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrMeCardActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrSmsActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrUrlActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrWifiActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrYoutubeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.HistoryFragment;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr.ListQrFragment;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.setting.SettingFragment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class HomeScannerTest {

    /**
     * Rebuilt before every test by start; the static fields of Common are not reset here.
     */
    private HomeActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idling the main looper runs posted work, so the first fragment is attached before a test
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the fragment hosted in nav_host_fragment at this moment; it changes as bottom
     * navigation items are clicked.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void startsOnScannerAndEachTabShowsItsFragmentAndTitle() {
        assertTrue(shown() instanceof ScannerFragment);
        assertEquals("Scan", HomeActivity.textViewToolbarTitle.getText().toString());
        BottomNavigationView nav = activity.findViewById(R.id.nav_view);
        // items, fragments and titles are parallel arrays: index i gives the item clicked, the
        // fragment class expected afterwards and the toolbar title, and the last entry returns to
        // the scanner.
        int[] items = {R.id.navigation_create, R.id.navigation_history, R.id.navigation_setting, R.id.navigation_scanner};
        Class<?>[] fragments = {ListQrFragment.class, HistoryFragment.class, SettingFragment.class, ScannerFragment.class};
        String[] titles = {"Create", "History", "Settings", "Scan"};
        for (int i = 0; i < items.length; i++) {
            nav.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown().getClass());
            assertEquals(titles[i], HomeActivity.textViewToolbarTitle.getText().toString());
        }
    }

    @Test
    public void cameraResultOpensTheScreenOfItsKindAndWritesHistory() {
        ScannerFragment scanner = (ScannerFragment) shown();
        // Parallel arrays again: the raw text, the screen it opens and the payload left in
        // Common.Content. Leading tags such as WIFI:, youtub:, sms: and MECARD: are removed, while
        // a plain http link is kept whole.
        String[] texts = {"WIFI:T:WPA;S:Home;P:pw;;", "http://example.com", "youtub:https://youtu.be/x",
                "sms:123:hi", "MECARD:N:Ann;TEL:1;EMAIL:a@b.c;ADR:Road;;"};
        Class<?>[] screens = {ScannedQrWifiActivity.class, ScannedQrUrlActivity.class, ScannedQrYoutubeActivity.class,
                ScannedQrSmsActivity.class, ScannedQrMeCardActivity.class};
        String[] contents = {"T:WPA;S:Home;P:pw;;", "http://example.com", "https://youtu.be/x", "123:hi",
                "N:Ann;TEL:1;EMAIL:a@b.c;ADR:Road;;"};
        for (int i = 0; i < texts.length; i++) {
            // handleResult receives a ZXing Result built directly from text and format, so no
            // camera frame is involved.
            scanner.handleResult(new Result(texts[i], null, null, BarcodeFormat.QR_CODE));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(contents[i], Common.Content);
        }
        // Anything else goes to a web search, which no app answers here.
        shadowOf(activity.getApplication()).checkActivities(true);
        scanner.handleResult(new Result("hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals("No activity found.", ShadowToast.getTextOfLatestToast());
        // History keeps one line per scan, in scan order and including the unmatched text, so five
        // typed results plus hello give six lines; each line is the type label, a comma and a
        // space, then the payload.
        String[] history = new AppSessionManager(activity).getScanQrHistory().split("\n");
        assertEquals(6, history.length);
        assertEquals("WIFI, T:WPA;S:Home;P:pw;;", history[0]);
        assertEquals("Other, hello", history[5]);
    }

    @Test
    public void beepAndClipboardCopyFollowTheirSettings() {
        ScannerFragment scanner = (ScannerFragment) shown();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Played tones are recorded in a static list, so it is cleared first to count from zero.
        ShadowToneGenerator.reset();
        scanner.handleResult(new Result("http://example.com", null, null, BarcodeFormat.QR_CODE));
        // With the default settings a scan beeps once and copies nothing.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertFalse(clipboard.hasPrimaryClip());
        AppSessionManager session = new AppSessionManager(activity);
        session.setScannerBeep(false);
        session.setClipboardCopy(true);
        scanner.handleResult(new Result("http://example.com/a", null, null, BarcodeFormat.QR_CODE));
        // With beep off the count stays at one, and with copy on the scanned text becomes the
        // primary clip.
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
        assertEquals("http://example.com/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void flashAndSwitchCameraControls() {
        ScannerFragment scanner = (ScannerFragment) shown();
        View root = scanner.getView();
        root.findViewById(R.id.image_flash).performClick();
        // Each flash click toggles isTorchOn, so a second click sets it back to false.
        assertTrue(scanner.isTorchOn);
        root.findViewById(R.id.image_flash).performClick();
        assertEquals(false, scanner.isTorchOn);
        // CameraID is static, so it is set to 0 first; each switch click flips it between 0 and 1.
        Common.CameraID = 0;
        root.findViewById(R.id.image_switch).performClick();
        assertEquals(1, Common.CameraID);
        root.findViewById(R.id.image_switch).performClick();
        assertEquals(0, Common.CameraID);
    }

    @Test
    public void galleryIconAsksForAnImageAndAPickedImageIsRead() throws Exception {
        ScannerFragment scanner = (ScannerFragment) shown();
        scanner.getView().findViewById(R.id.image_gallery).performClick();
        // The gallery click starts an image pick and waits for a result, which pickImageOf then
        // supplies.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The detector is the stand-in from robolectric.properties: it reads the picked image.
        assertEquals(ScannedQrUrlActivity.class.getName(), pickImageOf(scanner, "http://example.com").getComponent().getClassName());
        assertEquals("http://example.com", Common.Content);
        assertEquals(ScannedQrWifiActivity.class.getName(), pickImageOf(scanner, "WIFI:T:WPA;S:Gallery Net;P:pick123;;").getComponent().getClassName());
        assertEquals("T:WPA;S:Gallery Net;P:pick123;;", Common.Content);
        // Picked images add history lines the same way camera scans do, labelled by kind and in
        // the order they were picked.
        assertEquals("Website, http://example.com\nWIFI, T:WPA;S:Gallery Net;P:pick123;;", new AppSessionManager(activity).getScanQrHistory());
    }

    /** Hands the scanner a picked PNG of the text's QR code and returns the screen it opens. */
    private Intent pickImageOf(ScannerFragment scanner, String text) throws Exception {
        // The URI ends in the text length, so the two picks register different URIs: 18 for the
        // link and 36 for the Wi-Fi text. The PNG is a 400 by 400 QR code of the text, compressed
        // losslessly.
        Uri image = Uri.parse("content://media/external/images/" + text.length());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 400, 400)
                .compress(Bitmap.CompressFormat.PNG, 100, png);
        // The resolver shadow serves the PNG bytes for that URI, with a fresh stream for each
        // read.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        // Request code 100 with RESULT_OK is passed as the pick result; the fragment reads the
        // image at the URI and handles its decoded text like a camera result.
        scanner.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(image));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pinchWithTwoFingersZoomsTheCameraView() {
        ZoomLinearLayout zoom = shown().getView().findViewById(R.id.zoom_linear_layout);
        // The first child of ZoomLinearLayout is the view whose scale the pinch changes.
        View camera = zoom.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A first finger goes down, then a second pointer at index 1 is encoded into the action,
        // then five moves 20 ms apart widen the half span from 100 to 400 in steps of 60, so the
        // span grows from 200 to 800 pixels.
        zoom.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_DOWN, 1, 100));
        zoom.dispatchTouchEvent(pinch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100));
        for (int i = 1; i <= 5; i++) {
            zoom.dispatchTouchEvent(pinch(t + i * 20, MotionEvent.ACTION_MOVE, 2, 100 + i * 60));
        }
        assertTrue(camera.getScaleX() > 1.5f);
    }

    /** Two fingers, spread apart by twice the given half span around (300, 300). */
    private static MotionEvent pinch(long time, int action, int pointers, float halfSpan) {
        // Pointer i gets id i and the finger tool type; pointer 0 sits at 300 minus halfSpan and
        // pointer 1 at 300 plus it, both at y 300, so a halfSpan of 100 puts them at x 200 and
        // 400.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 300 + (i == 0 ? -halfSpan : halfSpan);
            coords[i].y = 300;
        }
        // Down time and event time are the same value; meta state, buttons, device, edge flags,
        // source and flags are all zero, and both precisions are 1.
        return MotionEvent.obtain(time, time, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
