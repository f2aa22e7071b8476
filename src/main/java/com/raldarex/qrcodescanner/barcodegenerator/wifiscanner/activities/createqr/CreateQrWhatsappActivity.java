/*
 * Builds a QR image from a number and a message, from either the in-layout button or the toolbar
 * action. Both paths require two non-empty fields. They join the fields into a "whatsapp:" payload
 * and render it at 400 by 400 pixels into the shared static Common.bitmap. They then append a
 * "Whatsapp, " history line, open SaveQrActivity and finish. The toolbar path also moves focus to
 * the number field on empty input. The ad banner is loaded only when the "inApp" preference flag
 * is not true.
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

public class CreateQrWhatsappActivity extends AppCompatActivity {
    AppSessionManager appSessionManager;
    /**
     * editTextClipboard holds the number and editTextMessage the message; both are read fresh on
     * every click.
     */
    EditText editTextMessage, editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    /**
     * Refilled from the message field right before each encoding in both create paths.
     */
    String mesg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_whatsapp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);
        AdView adView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        // The banner is hidden by default and shown, with an ad request, only when the flag is not
        // true.
        adView.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
        editTextMessage = findViewById(R.id.edit_clipboard_msg);
        // Serves the layout button, which shares R.id.create_qr with the toolbar item. It builds
        // the same payload as onOptionsItemSelected but builds the history text inline and does
        // not move focus.
        buttonCreateQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number or an empty message is rejected; text made only of spaces
                // passes.
                if (TextUtils.isEmpty(editTextClipboard.getText().toString()) || TextUtils.isEmpty(editTextMessage.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "No / Message must not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        mesg = editTextMessage.getText().toString();
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        // Number 447 with message ok gives the QR text "whatsapp:447msgok", with
                        // "msg" as the only separator.
                        barcodeEncoder.encode("whatsapp:" + editTextClipboard.getText().toString() + "msg" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                        Common.bitmap = barcodeEncoder.encodeBitmap("whatsapp:" + editTextClipboard.getText().toString() + "msg" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                        // Reached only after the bitmap was stored; for the same input the history
                        // line is "Whatsapp, 447msgok".
                        appSessionManager.setCreateQrHistory("Whatsapp, " + editTextClipboard.getText().toString() + "msg" + mesg);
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
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.create_qr);
        // Action-view clicks do not reach onOptionsItemSelected on their own, so they are passed
        // on here with the create_qr item.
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
                // Focus goes to the number field even when only the message is empty.
                if (TextUtils.isEmpty(editTextClipboard.getText().toString()) || TextUtils.isEmpty(editTextMessage.getText().toString())) {
                    editTextClipboard.requestFocus();

                    Toast.makeText(getApplicationContext(), "No / Message must not be empty", Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        mesg = editTextMessage.getText().toString();
                        // The history entry uses the same joined text after "Whatsapp, ", e.g.
                        // "Whatsapp, 123msghi". It is saved only once encoding has succeeded.
                        String history = "Whatsapp, "+editTextClipboard.getText().toString()+"msg"+mesg;
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        barcodeEncoder.encode("whatsapp:" + editTextClipboard.getText().toString() + "msg" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                        // Stored in Common.bitmap before SaveQrActivity is launched.
                        Common.bitmap = barcodeEncoder.encodeBitmap("whatsapp:" + editTextClipboard.getText().toString() + "msg" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                        appSessionManager.setCreateQrHistory(history);
                        Intent intent = new Intent(getApplicationContext(), SaveQrActivity.class);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        // On failure the form stays open and shows a toast.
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
     * Returns the "inApp" flag from the private "inAppPurchase" preferences, with false for a
     * missing key.
     */
    private boolean getPrefForInAPPPurchase(String prefName) {
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        return data.getBoolean(prefName, false);
    }
}
