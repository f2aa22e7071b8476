/*
 * Builds an SMS QR code from a number field and a message field and hands the image to the save
 * screen. onCreate sets up the Up arrow, the ad banner and both fields, and the menu's action view
 * forwards taps to onOptionsItemSelected. That method requires both fields, fills an SMS scheme
 * object, renders it with QRCode into the static Common.bitmap, stores history and starts
 * SaveQrActivity. Common.bitmap must be set before the start, since the Intent passes no data.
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

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.SMS;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CreateQrSmsActivity extends AppCompatActivity {

    /**
     * editTextClipboard supplies the phone number and editTextMessage the text, while mesg holds
     * the message read on the last successful create tap.
     */
    EditText editTextClipboard,editTextMessage;
    String mesg;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    AppSessionManager appSessionManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_sms);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);

        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());

        // The banner is hidden, then shown and loaded only while the "inApp" preference is false
        // or was never set.
        mAdView.setVisibility(View.GONE);

        if (!getPrefForInAPPPurchase("inApp")) {

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
        editTextMessage = findViewById(R.id.edit_clipboard_msg);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up acts as Back, and returning true signals that it was handled.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // A custom action view does not call onOptionsItemSelected on its own, so the listener
        // does; item 0 must have an action view.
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

            // Both fields must be non-empty; TextUtils.isEmpty treats whitespace-only text as
            // non-empty, so spaces pass.
            if (!TextUtils.isEmpty(editTextClipboard.getText().toString()) && !TextUtils.isEmpty(editTextMessage.getText().toString())) {
                try {

                    mesg = editTextMessage.getText().toString();
                    // With number "12345" and message "hi" the entry reads "SMS, 12345:hi".
                    String history = "SMS, " + editTextClipboard.getText().toString() + ":" + mesg;

                    SMS sms = new SMS();
                    sms.setNumber(editTextClipboard.getText().toString());
                    // The message reaches the SMS scheme through setSubject, the only text setter
                    // called here.
                    sms.setSubject(mesg);
                    Common.bitmap = QRCode.from(sms).bitmap();
                    // Saved only once the code is made.
                    appSessionManager.setCreateQrHistory(history);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // finish() removes the form so Back from the save screen does not return to
                    // it.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                // One toast covers either field being empty.
                Toast.makeText(getApplicationContext(), "No / Message must not be empty", Toast.LENGTH_SHORT).show();
            }

            // The tap counts as handled whichever branch ran.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private boolean getPrefForInAPPPurchase(String key) {
        // Reads a private preferences file, where a missing key gives false.
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

}
