/*
 * Turns typed Facebook text into a 400 by 400 QR image and passes it to the save screen through
 * the static Common.bitmap. onCreate prepares the Up arrow, the ad banner and the input field, and
 * the menu's action view forwards taps to onOptionsItemSelected. That method rejects empty input,
 * encodes the prefixed text with the ZXing-based BarcodeEncoder, stores a history entry and starts
 * SaveQrActivity. The bitmap must be assigned before that start, since the Intent itself carries
 * nothing.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class CreateQrFacebookActivity extends AppCompatActivity {

    EditText editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    AppSessionManager appSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_facebook);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);

        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());

        // The banner is hidden first, then shown and loaded only while the "inApp" preference is
        // false or absent.
        mAdView.setVisibility(View.GONE);

        if (!getPrefForInAPPPurchase("inApp")) {

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // Taps on a custom action view bypass onOptionsItemSelected, so this listener calls it
        // directly; the code relies on item 0 having an action view.
        View actionView = menu.getItem(0).getActionView();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.create_qr) {

            // Only emptiness is checked here, so any non-empty text is accepted as typed.
            if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Url must not be empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The history line holds the raw text, without the "facebook:" prefix that the
                    // payload uses.
                    String history = "Facebook, " + editTextClipboard.getText().toString();

                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    barcodeEncoder.encode("facebook:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);

                    // The payload is "facebook:" followed by the text, so input "mypage" encodes
                    // "facebook:mypage" in a 400 by 400 pixel image.
                    Common.bitmap = barcodeEncoder.encodeBitmap("facebook:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);
                    // The entry is saved only once encoding has succeeded.
                    appSessionManager.setCreateQrHistory(history);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // Closing this activity stops Back on the save screen from returning to the
                    // form.
                    finish();
                } catch (Exception e) {
                    // A failure shows a toast and the form stays open.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // The tap counts as handled even when encoding fails and the form stays open.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private boolean getPrefForInAPPPurchase(String key) {
        // Reads a private preferences file and returns false when the key was never stored.
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
}
