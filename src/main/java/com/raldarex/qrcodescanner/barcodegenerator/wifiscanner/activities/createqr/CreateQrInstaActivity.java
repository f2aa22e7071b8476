/*
 * Turns an Instagram link into a 400 by 400 QR image and hands it to the save screen through the
 * static Common.bitmap. onCreate sets up the Up arrow, the ad banner and the input field, and the
 * menu's action view forwards taps to onOptionsItemSelected. That method checks that the text is
 * present and mentions instagram.com, encodes it with a prefix using BarcodeEncoder, records
 * history and starts SaveQrActivity. Common.bitmap has to be set before the start, since the
 * Intent passes no data.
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

public class CreateQrInstaActivity extends AppCompatActivity {

    EditText editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    AppSessionManager appSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_insta);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appSessionManager = new AppSessionManager(this);
        setTitle("");

        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());

        // The banner is hidden by default and is shown and loaded only while the "inApp" flag is
        // false or missing.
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
        // Up behaves like Back, and returning true reports that it was handled.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // A custom action view does not trigger onOptionsItemSelected by itself, so taps are
        // forwarded here; item 0 is assumed to carry that view.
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

            // The checks run in order, emptiness first and then the domain test, so an empty field
            // gets "must not be empty" rather than "not valid".
            if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Url must not be empty", Toast.LENGTH_SHORT).show();
            } else if (!editTextClipboard.getText().toString().contains("instagram.com")) {
                Toast.makeText(getApplicationContext(), "Url not valid", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The history keeps the link as typed, without the payload prefix.
                    String history = "Instagram, " + editTextClipboard.getText().toString();

                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    barcodeEncoder.encode("instagram:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);

                    // The payload is "instagram:" followed by the whole link as typed, including
                    // its instagram.com part, drawn at 400 by 400 pixels.
                    Common.bitmap = barcodeEncoder.encodeBitmap("instagram:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);
                    // The entry is saved only once encoding has succeeded.
                    appSessionManager.setCreateQrHistory(history);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // finish() keeps Back on the save screen from reopening this form.
                    finish();
                } catch (Exception e) {
                    // A failure shows a toast and the form stays open.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // The tap is consumed whether validation passed, failed or encoding threw.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private boolean getPrefForInAPPPurchase(String key) {
        // Reads a private preferences file, where a missing key yields false.
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

}
