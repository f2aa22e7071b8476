/*
 * Turns a typed Twitter address into a QR image, and only the toolbar create action starts this.
 * The handler requires non-empty text containing "twitter.com" and prefixes it with "twitter:". It
 * then renders a 400 by 400 pixel QR bitmap into the shared static Common.bitmap, appends a
 * history line, opens SaveQrActivity and finishes. The ad banner is shown only when the "inApp"
 * preference flag is not true.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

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

public class CreateQrTwitterActivity extends AppCompatActivity {
    AppSessionManager appSessionManager;
    EditText  editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_twitter);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);
        AdView adView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        // Starts hidden so that no ad is requested when the flag is true.
        adView.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.create_qr);
        // Clicks on an action view skip onOptionsItemSelected, so they are forwarded here with the
        // create_qr item; this assumes the first inflated item has an action view.
        menu.getItem(0).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);

            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_qr:
                // Checks run in order, emptiness first and then the substring test. Only text
                // passing both reaches the encoder.
                if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Url must not be empty", Toast.LENGTH_SHORT).show();
                } else if (!editTextClipboard.getText().toString().contains("twitter.com")) {
                    Toast.makeText(getApplicationContext(), "Url not valid", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        // History is saved only once encoding has succeeded.
                        String history = "Twitter, "+editTextClipboard.getText().toString();
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        barcodeEncoder.encode("twitter:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);
                        // The bitmap is stored in Common.bitmap before SaveQrActivity is started,
                        // so it is in place when that screen opens.
                        Common.bitmap = barcodeEncoder.encodeBitmap("twitter:" + editTextClipboard.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);
                        appSessionManager.setCreateQrHistory(history);
                        Intent i = new Intent(getApplicationContext(), SaveQrActivity.class);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reads the flag from the private "inAppPurchase" preferences, giving false when it was never
     * stored.
     */
    private boolean getPrefForInAPPPurchase(String prefName) {
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        return data.getBoolean(prefName, false);
    }
}
