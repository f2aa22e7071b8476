/*
 * Builds a QR image from a number and a message, and only the toolbar create action starts this.
 * Both fields must be non-empty. The two are joined into a "viber:" payload and rendered as a 400
 * by 400 pixel bitmap into the shared static Common.bitmap. A lowercase "viber, " history line is
 * then appended before SaveQrActivity opens and this screen finishes. The ad banner is loaded only
 * when the "inApp" preference flag is not true.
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

public class CreateQrViberActivity extends AppCompatActivity {
    AppSessionManager appSessionManager;
    /**
     * editTextClipboard holds the number and editTextMessage the message text.
     */
    EditText editTextMessage, editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    /**
     * Reassigned from the message field right before each encoding, so it never carries an earlier
     * message into a new code.
     */
    String mesg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_viber);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);
        AdView adView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        // The banner starts hidden and is revealed only in the branch below, which also sends the
        // ad request.
        adView.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
        editTextMessage = findViewById(R.id.edit_clipboard_msg);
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
        // Forwards clicks on the first item's action view, which would otherwise not reach
        // onOptionsItemSelected.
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
                // If either field is empty the request is rejected, and focus goes to the number
                // field even when only the message is missing. Text made only of spaces counts as
                // non-empty.
                if (TextUtils.isEmpty(editTextClipboard.getText().toString()) || TextUtils.isEmpty(editTextMessage.getText().toString())) {
                    editTextClipboard.requestFocus();
                    Toast.makeText(getApplicationContext(), "No / Message must not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        mesg = editTextMessage.getText().toString();
                        // Number and message are joined with the literal "msg" and no other
                        // separator. Number 123 with message hi gives the history line "viber,
                        // 123msghi" and the QR text "viber:123msghi".
                        String history = "viber, "+editTextClipboard.getText().toString()+"msg"+mesg;
                        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                        barcodeEncoder.encode("viber:" + editTextClipboard.getText().toString() + "msg" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                        // The image is rendered at 400 by 400 pixels and placed in Common.bitmap
                        // before the save screen is started.
                        Common.bitmap = barcodeEncoder.encodeBitmap("viber:" + editTextClipboard.getText().toString() + "msg" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                        appSessionManager.setCreateQrHistory(history);
                        Intent i = new Intent(getApplicationContext(), SaveQrActivity.class);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {
                        // On failure the form stays open and shows a toast; no history is written.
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
     * Returns the stored "inApp" boolean from the private "inAppPurchase" preferences, or false
     * when absent.
     */
    private boolean getPrefForInAPPPurchase(String prefName) {
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        return data.getBoolean(prefName, false);
    }
}
