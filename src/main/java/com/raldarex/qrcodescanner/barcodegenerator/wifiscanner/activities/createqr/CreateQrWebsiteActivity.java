/*
 * Builds a QR image for a web address, and only the toolbar create action starts this. Non-empty
 * text is wrapped in a Url scheme, encoded by QRCode into the shared static Common.bitmap and
 * recorded in history, and then SaveQrActivity is opened. This screen does not call finish after
 * success, so going back from the save screen returns here with the text still filled in. The ad
 * banner is loaded only when the "inApp" preference flag is not true.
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

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Url;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CreateQrWebsiteActivity extends AppCompatActivity {
     EditText editTextClipboard;
    TextView buttonCreateQR;
    AppSessionManager appSessionManager;
    DialogForInApp dgForinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_website);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appSessionManager = new AppSessionManager(this);
        AdView adView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        adView.setVisibility(View.GONE);
        // The banner was hidden just above; only an unset or false flag shows it and requests an
        // ad.
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        setTitle("");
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
        // Routes clicks on the first item's action view to onOptionsItemSelected, which such views
        // do not reach by themselves.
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
                // Only emptiness is checked here. Any further rejection can come only from Url or
                // QRCode throwing, which the catch reports as "Url not valid".
                if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Url must not be empty", Toast.LENGTH_SHORT).show();
                    editTextClipboard.requestFocus();
                } else {
                    try{
                        String textInput = editTextClipboard.getText().toString();
                        // History is written only once the text has been encoded.
                        String history = "Website, "+editTextClipboard.getText().toString();
                        // For the input "example.com" the history line is "Website, example.com";
                        // the encoded content is whatever the Url scheme builds from that text.
                        Url urlScheme = new Url();
                        urlScheme.setUrl(textInput);
                        Common.bitmap = QRCode.from(urlScheme).bitmap();
                        appSessionManager.setCreateQrHistory(history);
                        // With no finish here, this form stays on the back stack beneath the save
                        // screen.
                        startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));

                    } catch (Exception e) {
                        // Every exception, including ones not caused by the address itself, shows
                        // the same "Url not valid" toast.
                        Toast.makeText(getApplicationContext(), "Url not valid", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                  return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reads the flag from the private "inAppPurchase" preferences and treats a missing key as
     * false.
     */
    private boolean getPrefForInAPPPurchase(String prefName) {
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        return data.getBoolean(prefName, false);
    }
}
