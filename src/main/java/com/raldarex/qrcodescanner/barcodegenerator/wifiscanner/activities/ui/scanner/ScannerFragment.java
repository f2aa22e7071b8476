/*
 * Scans codes in two ways, from the live camera and from a picked gallery image, and routes each
 * result to a screen for its content type. Live frames are decoded by ZXing and arrive in
 * handleResult. Picked images come back in onActivityResult, are shrunk by decodeBitmapUri and are
 * read by the Play Services BarcodeDetector. Both paths can beep, copy the text, write a "<Type>,
 * <content>" history entry through AppSessionManager, and put the text in the static
 * Common.Content before starting an activity. onAttach stores the host before onCreateView builds
 * the views, onResume opens the camera and onPause closes it.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.scanner;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.ZoomLinearLayout;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.PhoneActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrCalendarActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrContactActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrEmailActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrFacebookActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrMeCardActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrSmsActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrUrlActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrWhatsappActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrWifiActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrYoutubeActivity;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.zxing.Result;

import java.io.IOException;
import java.io.InputStream;

import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Implementing ZXingScannerView.ResultHandler lets the live scanner call handleResult, once
 * onResume has registered this fragment with the scanner view.
 */
public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {

    /**
     * Request code for the gallery pick; onActivityResult only handles results that carry this
     * code.
     */
    private static final int SELECT_PHOTO = 100;
    /**
     * Empty container from the layout; the scanner view is created in code and added to it in
     * onCreateView.
     */
    private LinearLayout qrCameraLayout;
    private ZXingScannerView mScannerView;
    private HomeViewModel homeViewModel;
    /**
     * Set in onAttach, so it is non-null from onCreateView on; it is the Context for the views,
     * intents, toasts and clipboard.
     */
    HomeActivity activity;
    /**
     * Used only for picked gallery images; live camera frames go through ZXing instead.
     */
    private BarcodeDetector detector;
    ImageView imageViewFlash, imageViewSwitch, imageViewGallery;
    FloatingActionButton floatingActionButtonSwitchCamera;
    /**
     * Scratch string rebuilt as "<Type>, <content>" before each history write; no branch reads
     * what an earlier scan left in it.
     */
    String history;
    AppSessionManager appSessionManager;
    private static final String TAG = "";
    ViewFinderView viewFinderView;
    /**
     * Starts false and is changed only by the flash button.
     */
    boolean isTorchOn = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_scanner, container, false);

        // Sets the shared toolbar title through a static view on HomeActivity each time this view
        // is built.
        HomeActivity.textViewToolbarTitle.setText(getString(R.string.title_home));

        qrCameraLayout = root.findViewById(R.id.ll_qrcamera);
        imageViewFlash = root.findViewById(R.id.image_flash);
        imageViewGallery = root.findViewById(R.id.image_gallery);
        imageViewSwitch = root.findViewById(R.id.image_switch);
        floatingActionButtonSwitchCamera = root.findViewById(R.id.fb_switch_camera);

        // The scanner view and session manager take the activity stored in onAttach as their
        // Context; the Fragment lifecycle runs onAttach before onCreateView.
        mScannerView = new ZXingScannerView(activity);
        appSessionManager = new AppSessionManager(activity);

        // Styles the viewfinder: a frame with corner radius 20 in the primary colour and a laser
        // line in the accent colour.
        mScannerView.setBorderCornerRadius(20);
        mScannerView.setBorderColor(getResources().getColor(R.color.colorPrimary));
        mScannerView.setLaserColor(getResources().getColor(R.color.colorAccent));

        // setTooltipText exists only from API 26 (Android O), so older devices skip the tooltip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mScannerView.setTooltipText("Zoom in");
        }

        ZoomLinearLayout zoomLinearLayout = root.findViewById(R.id.zoom_linear_layout);
        zoomLinearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Initialises the zoom layout again on every touch event, not once.
                zoomLinearLayout.init(activity);
                // Returning false leaves the touch unconsumed, so it keeps reaching the other
                // handlers.
                return false;
            }
        });

        imageViewSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the static Common.CameraID: 0 becomes 1, and any other value becomes 0.
                // For example, from 0 a tap sets 1, stops the open camera and then starts camera
                // 1. Stopping first means only one camera is open at a time.
                if (Common.CameraID == 0) {
                    Common.CameraID = 1;

                    mScannerView.stopCamera();
                    mScannerView.startCamera(Common.CameraID);

                } else {
                    Common.CameraID = 0;

                    mScannerView.stopCamera();
                    mScannerView.startCamera(Common.CameraID);
                }
            }
        });

        // Accessibility text read by screen readers, pointing to pinch zoom.
        mScannerView.setContentDescription("Zoom in with two fingers");

        // Fills the container in both directions before the view is added.
        mScannerView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        qrCameraLayout.addView(mScannerView);

        // Only Data Matrix and QR symbols are looked for in picked images; other symbologies in a
        // photo give no result.
        detector = new BarcodeDetector.Builder(getContext())
                .setBarcodeFormats(Barcode.DATA_MATRIX | Barcode.QR_CODE)
                .build();

        imageViewGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_PICK with an image MIME type; the chosen image's Uri comes back in
                // onActivityResult under SELECT_PHOTO.
                Intent gallery = new Intent(Intent.ACTION_PICK);
                gallery.setType("image/*");
                startActivityForResult(gallery, SELECT_PHOTO);
            }
        });

        imageViewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the torch state and applies it; isTorchOn is the only record of whether
                // the flash is on.
                if (!isTorchOn) {
                    isTorchOn = true;
                } else {
                    isTorchOn = false;
                }
                mScannerView.setFlash(isTorchOn);
            }
        });

        return root;
    }

    @Override
    public void handleResult(Result result) {
        // The beep plays only while the scanner-beep setting is on.
        if (appSessionManager.getScannerBeep() == true) {
            // The generator is released once the short beep has played.
            ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
            new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 300);
        }
        // Copying happens before any prefix is stripped, so the clipboard gets the full decoded
        // text.
        copyIfSet(result.getText());

        // Common.Content is static, so it still holds the last scan after this fragment is gone;
        // most branches below rewrite it before opening their screen.
        Common.Content = result.getText();

        // Branches are tried in order and the first match wins. Only WIFI and http compare the
        // first four characters ignoring case; the rest use case-sensitive startsWith. For
        // example, "WIFI:S:Home;T:WPA;P:abc;;" becomes "S:Home;T:WPA;P:abc;;" with history "WIFI,
        // S:Home;T:WPA;P:abc;;". replace drops every "WIFI:" in the text, and a lowercase "wifi:"
        // matches here but keeps its prefix.
        if (Common.Content.regionMatches(true, 0, "WIFI", 0, 4)) {
            Common.Content = Common.Content.replace("WIFI:", "");

            history = "WIFI, " + Common.Content;
            appSessionManager.setScanQrHistory(history);

            startActivity(new Intent(activity, ScannedQrWifiActivity.class));

        } else if (Common.Content.regionMatches(true, 0, "http", 0, 4)) {

            // Reached for any text that starts with http in any case, so https links land here
            // too; the text is kept whole.
            history = "Website, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrUrlActivity.class));
        } else if (Common.Content.startsWith("youtub")) {

            Common.Content = Common.Content.replace("youtub:", "");
            history = "Youtube, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrYoutubeActivity.class));
        } else if (Common.Content.startsWith("facebook")) {

            Common.Content = Common.Content.replace("facebook:", "");
            history = "Facebook, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrFacebookActivity.class));
        } else if (Common.Content.startsWith("whatsapp")) {

            Common.Content = Common.Content.replace("whatsapp:", "");
            history = "Whatsapp, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrWhatsappActivity.class));
        } else if (Common.Content.startsWith("contactinfo")) {

            Common.Content = Common.Content.replace("contactinfo:", "");
            history = "Contact info, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrContactActivity.class));
        } else if (Common.Content.startsWith("sms")) {

            Common.Content = Common.Content.replace("sms:", "");
            history = "SMS, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrSmsActivity.class));
        } else if (Common.Content.startsWith("phone")) {

            Common.Content = Common.Content.replace("phone:", "");
            history = "Telephone, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, PhoneActivity.class));
        } else if (Common.Content.startsWith("MECARD")) {
            // MECARD and Calendar are matched case-sensitively, so "mecard:" or "calendar:" text
            // falls to the Other branch.
            Common.Content = Common.Content.replace("MECARD:", "");
            history = "MECARD, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrMeCardActivity.class));
        } else if (Common.Content.startsWith("Calendar")) {
            Common.Content = Common.Content.replace("Calendar:", "");
            history = "Calendar, " + Common.Content;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrCalendarActivity.class));
        } else if (Common.Content.startsWith("instagram")) {
            // Unlike the branches above, Common.Content keeps the "instagram:" prefix, and only
            // the history entry uses the stripped text. Twitter below does the same, and both open
            // the URL screen.
            String insta = Common.Content.replace("instagram:", "");
            history = "Instagram, " + insta;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrUrlActivity.class));
        } else if (Common.Content.startsWith("twitter")) {
            String twitter = Common.Content.replace("twitter:", "");
            history = "Twitter, " + twitter;
            appSessionManager.setScanQrHistory(history);
            startActivity(new Intent(activity, ScannedQrUrlActivity.class));
        } else {
            // Anything unmatched is recorded as Other using the original decoded text.
            history = "Other, " + result.getText();
            appSessionManager.setScanQrHistory(history);

            try {
                // Shows the barcode format and text, then asks the Google Search app to look the
                // text up.
                Toast.makeText(activity, result.getBarcodeFormat().toString() + " :" + result.getText(), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                // The intent names one exact activity; if it is not installed, startActivity
                // throws ActivityNotFoundException and the catch shows a toast instead.
                intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                intent.putExtra(SearchManager.QUERY, result.getText());
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No activity found.", Toast.LENGTH_SHORT).show();
            }

        }

    }

    /**
     * onResume registers this fragment for results and opens the camera, and onPause closes it, so
     * the camera is held only while the fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set before startCamera so decoded frames already have a handler.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The detector is made anew with each view, so each one is released with its view.
        detector.release();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than HomeActivity.
        activity = (HomeActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the gallery request, and only on API 19 (KitKat) and up; other results skip
        // straight to the super call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && requestCode == SELECT_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK, data is expected to carry the Uri of the picked image.
                Uri imageUri = data.getData();

                // The beep plays before decoding, so it sounds even when the image holds no code.
                if (appSessionManager.getScannerBeep() == true) {
                    ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
                    toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
                    new Handler(Looper.getMainLooper()).postDelayed(toneGenerator::release, 300);
                }

                // Stays null if opening or decoding fails; the IOException is only printed, so a
                // bad pick ends with no message.
                Bitmap myBitmap = null;
                try {
                    myBitmap = decodeBitmapUri(activity, imageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // Nothing happens if the detector is not operational or the bitmap is null.
                if (detector.isOperational() && myBitmap != null) {
                    Frame frame = new Frame.Builder().setBitmap(myBitmap).build();
                    // detect returns every code found in the frame and the loop handles each one.
                    // An image with two codes can record two history entries and start two
                    // screens.
                    SparseArray<Barcode> barcodes = detector.detect(frame);
                    for (int index = 0; index < barcodes.size(); index++) {
                        Barcode code = barcodes.valueAt(index);
                        // Each raw value is copied in turn, so with several codes the clipboard
                        // ends with the last one.
                        copyIfSet(code.rawValue);

                        // Switches on the parsed content type (valueFormat), not on the symbology.
                        switch (barcodes.valueAt(index).valueFormat) {
                            case Barcode.CONTACT_INFO:
                                // Keeps the raw text minus its "MECARD:" marker, the same text the
                                // live MECARD branch stores.
                                Common.Content = code.rawValue.replace("MECARD:", "");
                                history = "MECARD, " + Common.Content;
                                appSessionManager.setScanQrHistory(history);
                                startActivity(new Intent(activity, ScannedQrMeCardActivity.class));
                                Log.i(TAG, String.valueOf(code.contactInfo.title));
                                break;
                            case Barcode.EMAIL:
                                // Email uses the parsed display value rather than the raw text.
                                Common.Content = code.displayValue;
                                history = "EMAIL, " + Common.Content;
                                appSessionManager.setScanQrHistory(history);
                                startActivity(new Intent(activity, ScannedQrEmailActivity.class));
                                Log.i(TAG, code.displayValue);
                                break;
                            // ISBN, product, geo, calendar event and driver licence results are
                            // only logged: apart from the clipboard copy they get no history entry
                            // and no screen.
                            case Barcode.ISBN:
                                Log.i(TAG, code.rawValue);
                                break;
                            case Barcode.PHONE:
                                // Phone stores the parsed number rather than the raw text.
                                Common.Content = code.phone.number;
                                history = "Telephone, " + Common.Content;
                                appSessionManager.setScanQrHistory(history);
                                startActivity(new Intent(activity, PhoneActivity.class));
                                Log.i(TAG, code.phone.number);
                                break;
                            case Barcode.PRODUCT:
                                Log.i(TAG, code.rawValue);
                                break;
                            case Barcode.SMS:
                                // Joins number and message around the literal "sms": number
                                // "5551234" with message "Hi" gives "5551234smsHi".
                                Common.Content = code.sms.phoneNumber + "sms" + code.sms.message;
                                history = "SMS, " + Common.Content;
                                appSessionManager.setScanQrHistory(history);
                                startActivity(new Intent(activity, ScannedQrSmsActivity.class));
                                Log.i(TAG, code.sms.message);
                                break;
                            case Barcode.TEXT:
                                // Plain text goes through prefix checks like handleResult's, but
                                // this list has no WIFI, http, phone or MECARD checks.
                                if (code.displayValue.startsWith("youtub")) {
                                    Common.Content = code.displayValue.replace("youtub:", "");
                                    history = "Youtube, " + Common.Content;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrYoutubeActivity.class));
                                } else if (code.displayValue.startsWith("facebook")) {
                                    Common.Content = code.displayValue.replace("facebook:", "");
                                    history = "Facebook, " + Common.Content;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrFacebookActivity.class));
                                } else if (code.displayValue.startsWith("whatsapp")) {
                                    Common.Content = code.displayValue.replace("whatsapp:", "");
                                    history = "Whatsapp, " + Common.Content;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrWhatsappActivity.class));
                                } else if (code.displayValue.startsWith("contactinfo")) {
                                    Common.Content = code.displayValue.replace("contactinfo:", "");
                                    history = "Contact info, " + Common.Content;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrContactActivity.class));
                                } else if (code.displayValue.startsWith("sms")) {
                                    Common.Content = code.displayValue.replace("sms:", "");
                                    history = "SMS, " + Common.Content;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrSmsActivity.class));
                                } else if (code.displayValue.startsWith("Calendar")) {
                                    Common.Content = code.displayValue.replace("Calendar:", "");
                                    history = "Calendar, " + Common.Content;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrCalendarActivity.class));
                                } else if (code.displayValue.startsWith("instagram")) {

                                    // As in the live path, Common.Content keeps the "instagram:"
                                    // prefix and only the history entry is stripped.
                                    Common.Content = code.displayValue;
                                    String insta = Common.Content.replace("instagram:", "");
                                    history = "Instagram, " + insta;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrUrlActivity.class));
                                } else if (code.displayValue.startsWith("twitter")) {

                                    Common.Content = code.displayValue;
                                    String twitter = Common.Content.replace("twitter:", "");
                                    history = "Twitter, " + twitter;
                                    appSessionManager.setScanQrHistory(history);
                                    startActivity(new Intent(activity, ScannedQrUrlActivity.class));
                                } else {

                                    // Unmatched text is recorded as Other and sent to the search
                                    // app, without the toast the live path shows.
                                    history = "Other, " + code.rawValue;
                                    appSessionManager.setScanQrHistory(history);

                                    try {
                                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                                        intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                                        intent.putExtra(SearchManager.QUERY, code.rawValue);
                                        startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(activity, "No activity found.", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                Log.i(TAG, code.displayValue);
                                break;
                            case Barcode.URL:
                                // URL stores the display value rather than the raw text.
                                Common.Content = code.displayValue;

                                history = "Website, " + Common.Content;
                                appSessionManager.setScanQrHistory(history);
                                startActivity(new Intent(activity, ScannedQrUrlActivity.class));

                                Log.i(TAG, "url: " + code.displayValue);
                                break;
                            case Barcode.WIFI:
                                // Stores the raw text minus "WIFI:", as the live path does; the
                                // parsed SSID is only logged.
                                Common.Content = code.rawValue.replace("WIFI:", "");
                                history = "WIFI, " + Common.Content;
                                appSessionManager.setScanQrHistory(history);
                                startActivity(new Intent(activity, ScannedQrWifiActivity.class));
                                Log.i(TAG, code.wifi.ssid);
                                break;
                            case Barcode.GEO:
                                Log.i(TAG, code.geoPoint.lat + ":" + code.geoPoint.lng);
                                break;
                            case Barcode.CALENDAR_EVENT:
                                Log.i(TAG, String.valueOf(code.calendarEvent.description));
                                break;
                            case Barcode.DRIVER_LICENSE:
                                Log.i(TAG, code.driverLicense.licenseNumber);
                                break;
                            default:
                                // Any other content type is recorded as Other and searched; the
                                // toast shows " :" and the raw value, with no format name.
                                history = "Other, " + code.rawValue;
                                appSessionManager.setScanQrHistory(history);

                                try {
                                    Toast.makeText(activity, " :" + code.rawValue, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                                    intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                                    intent.putExtra(SearchManager.QUERY, code.rawValue);
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(activity, "No activity found.", Toast.LENGTH_SHORT).show();
                                }
                                Log.i(TAG, code.rawValue);
                                break;
                        }
                    }
                }

            }
        }
        // Reached for every request code, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Puts the scanned text on the clipboard while the clipboard-copy setting is on.
     */
    private void copyIfSet(String text) {
        if (appSessionManager.getClipboardCopy()) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the current primary clip; "label" is the ClipData label, not part of the
            // copied text.
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        }
    }

    /**
     * Decodes the picked image at reduced size in two passes: the first pass reads only the
     * dimensions, the second decodes pixels using a sample size computed from them. The stream is
     * opened twice because the bounds pass consumes the first one; each is closed after its pass.
     */
    private Bitmap decodeBitmapUri(Context ctx, Uri uri) throws IOException {
        // Target size used only in the scale calculation below.
        int targetW = 600;
        int targetH = 600;
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // Bounds pass: only outWidth and outHeight are filled, and no pixel memory is allocated.
        bmOptions.inJustDecodeBounds = true;
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bmOptions);
        }
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        //Determine how much to scale down the image
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        // Example: a 2400x1800 photo gives min(2400/600, 1800/600) = min(4, 3) = 3. BitmapFactory
        // rounds a sample size down to a power of two, so it decodes at 1200x900. Any image under
        // 600 on either side gives 0, which the decoder treats as 1, meaning full size.
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;

        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null when the content is not a decodable image; the caller's
            // null check then skips detection.
            return BitmapFactory.decodeStream(in, null, bmOptions);
        }
    }

}
