/*
 * Builds an email QR code from one text field and hands the image to the save screen. onCreate
 * sets up the Up arrow, the ad banner and the field, and onCreateOptionsMenu makes the menu's
 * action view forward taps to onOptionsItemSelected. That method checks the text, encodes it with
 * the EMail scheme into the static Common.bitmap, stores a history entry and opens SaveQrActivity.
 * The bitmap must be assigned before that activity starts, because the Intent carries no extras
 * and Common.bitmap is the only thing passed across.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.EMail;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CreateQrEmailActivity extends AppCompatActivity {

    EditText editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    AppSessionManager appSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_email);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);

        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());

        // The banner starts hidden and is shown and loaded only when the "inApp" flag reads false,
        // which includes the case where the flag was never written.
        mAdView.setVisibility(View.GONE);

        if (!getPrefForInAPPPurchase("inApp")) {

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
    }


    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled as Back, and returning true tells the framework the navigation was dealt
        // with.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // A menu item with a custom action view does not pass taps to onOptionsItemSelected on its
        // own, so this listener forwards them; it relies on the first inflated item having an
        // action view and being the create_qr item found above.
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

            // Empty text and text that fails the address pattern both take this branch and show
            // the same toast.
            if (TextUtils.isEmpty(editTextClipboard.getText().toString()) || !isEmailValid(editTextClipboard.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Email must not be empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    String history = "Email, " + editTextClipboard.getText().toString();

                    EMail email = new EMail();
                    email.setEmail(editTextClipboard.getText().toString());
                    Common.bitmap = QRCode.from(email).bitmap();
                    // The history entry is stored only once encoding has succeeded.
                    appSessionManager.setCreateQrHistory(history);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // finish() removes this form from the back stack, so Back from the save screen
                    // does not return to it.
                    finish();

                } catch (Exception e) {
                    // A failure shows a toast and the screen stays open.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // true is returned for create_qr whether or not a code was made, so the tap counts as
            // consumed either way.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private boolean getPrefForInAPPPurchase(String key) {
        // Reads the private "inAppPurchase" preferences file, where a missing key yields false.
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

}
