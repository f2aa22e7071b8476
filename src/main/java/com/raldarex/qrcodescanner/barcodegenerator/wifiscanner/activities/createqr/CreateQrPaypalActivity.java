/*
 * Turns a PayPal link into a 400 by 400 QR image and passes it to the save screen through the
 * static Common.bitmap. onCreate sets up the Up arrow, the ad banner and the input field, and the
 * menu's action view forwards taps to onOptionsItemSelected. That method requires non-empty text
 * containing paypal.com, encodes it with a prefix through BarcodeEncoder, records a history entry
 * and starts SaveQrActivity. The bitmap must be assigned before the start, because the Intent
 * carries nothing else.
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

public class CreateQrPaypalActivity extends AppCompatActivity {

    EditText editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    AppSessionManager appSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_paypal);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appSessionManager = new AppSessionManager(this);
        setTitle("");

        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());

        // The banner stays hidden unless the "inApp" flag is false or absent, in which case it is
        // shown and an ad is loaded.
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
        // Up is treated as Back, and returning true marks it handled.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // Taps on a custom action view never reach onOptionsItemSelected unaided, so this listener
        // calls it; the first inflated item must have an action view.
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

            // Emptiness is tested before the domain, so a blank field gets "Link must not be
            // empty" rather than "Link not valid".
            if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Link must not be empty", Toast.LENGTH_SHORT).show();
            } else if (!editTextClipboard.getText().toString().contains("paypal.com")) {
                Toast.makeText(getApplicationContext(), "Link not valid", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The history stores the link as typed, without the "paypal:" prefix.
                    String history = "Paypal, " + editTextClipboard.getText().toString();

                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    barcodeEncoder.encode("paypal:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);

                    // The payload is "paypal:" followed by the full link as typed, rendered at 400
                    // by 400 pixels.
                    Common.bitmap = barcodeEncoder.encodeBitmap("paypal:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);
                    // The entry is saved only once encoding has succeeded.
                    appSessionManager.setCreateQrHistory(history);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // Closing the form means Back from the save screen does not return here.
                    finish();
                } catch (Exception e) {
                    // A failure shows a toast and the form stays open.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // true is returned for create_qr even when a toast was shown instead of a code.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private boolean getPrefForInAPPPurchase(String key) {
        // Reads the private "inAppPurchase" file, defaulting to false when the key is missing.
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

}
