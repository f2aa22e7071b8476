/*
 * Collects a telephone number and turns it into a QR image. The in-layout create button and the
 * toolbar action run the same steps. Each path rejects an empty field, wraps the text in a
 * Telephone scheme, encodes it with QRCode into the shared static Common.bitmap, appends a history
 * line through AppSessionManager, then opens SaveQrActivity and finishes. The ad banner is shown
 * and loaded only when the "inApp" flag in the "inAppPurchase" preferences is missing or false.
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
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Telephone;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CreateQrTelephoneActivity extends AppCompatActivity {
    AppSessionManager appSessionManager;
    /**
     * The single input field for the number; both create paths read its current text at click
     * time.
     */
    EditText  editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_telephone);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);
        AdView adView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        // Hiding the banner first keeps it hidden, with no ad request sent, whenever the flag read
        // below is true.
        adView.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
        // The layout button and the toolbar item share the id R.id.create_qr. This listener serves
        // the button, and onOptionsItemSelected serves the toolbar.
        buttonCreateQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only zero-length text, so input made only of spaces
                // passes and is encoded as it is.
                if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "No must not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // For an input of 5551234 the stored history line is "Telephone, 5551234".
                        String history = "Telephone, " + editTextClipboard.getText().toString();
                        Telephone telephone = new Telephone();
                        telephone.setTelephone(editTextClipboard.getText().toString());
                        // SaveQrActivity reads the image from Common.bitmap, so it must be set
                        // before startActivity. History is written only once encoding succeeded.
                        Common.bitmap = QRCode.from(telephone).bitmap();
                        appSessionManager.setCreateQrHistory(history);
                        Intent intent = new Intent(getApplicationContext(), SaveQrActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to whichever screen launched this one; returning true
        // reports the navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.create_qr);
        // A menu item with an action view does not pass its clicks to onOptionsItemSelected on its
        // own, so this listener forwards them with the create_qr item. It relies on the first
        // inflated item having an action view.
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
        // Only create_qr is handled here and every other id goes to the superclass. The branch
        // repeats the button listener's steps and also moves focus to the empty field.
        switch (item.getItemId()) {
            case R.id.create_qr:
                if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                    editTextClipboard.requestFocus();
                    Toast.makeText(getApplicationContext(), "No must not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    String history = "Telephone, " + editTextClipboard.getText().toString();
                    try {
                        Telephone telephone = new Telephone();
                        telephone.setTelephone(editTextClipboard.getText().toString());
                        Common.bitmap = QRCode.from(telephone).bitmap();
                        appSessionManager.setCreateQrHistory(history);
                        Intent i = new Intent(getApplicationContext(), SaveQrActivity.class);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                // Returns true in every case: created, rejected as empty, or failed.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reads a boolean from the private (mode 0) "inAppPurchase" preferences. It defaults to false
     * when the key was never written, so a fresh install shows the banner.
     */
    private boolean getPrefForInAPPPurchase(String prefName) {
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        return data.getBoolean(prefName, false);
    }
}
