/*
 * Builds a QR code from two required boxes, a number or name and a message. onCreate shows a
 * banner unless the stored "inApp" flag is true and binds the boxes. The action-bar item reaches
 * onOptionsItemSelected, which joins the two texts, encodes them with BarcodeEncoder and stores
 * the image in the static Common.bitmap. It then writes a history entry, opens SaveQrActivity and
 * closes this form.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AdsUtils;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;

public class CreateQrContactsActivity extends AppCompatActivity {

    AppSessionManager appSessionManager;
    DialogForInApp dgForinApp;
    EditText editTextClipboard, editTextMessage;
    TextView buttonCreateQR;
    /**
     * Holds the message text from the latest create attempt; it is set and read only inside
     * onOptionsItemSelected.
     */
    String mesg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_contact);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        appSessionManager = new AppSessionManager(this);
        dgForinApp = new DialogForInApp(getApplicationContext());

        RelativeLayout relativeLayout = findViewById(R.id.adMobView);
        relativeLayout.setVisibility(View.GONE);
        // The banner is added only when the purchase flag is false, which is also its value when
        // the key is missing.
        if (!getPrefForInAPPPurchase("inApp")) {
            relativeLayout.setVisibility(View.VISIBLE);
            AdView googleBannerAD = new AdView(getApplicationContext());
            googleBannerAD.setAdSize(AdSize.BANNER);
            googleBannerAD.setAdUnitId(getString(R.string.banner_id));
            relativeLayout.addView(googleBannerAD);
            AdsUtils.showGoogleBannerAd(CreateQrContactsActivity.this, googleBannerAD);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
        editTextMessage = findViewById(R.id.edit_clipboard_msg);
    }

    /**
     * Reads the boolean from the private "inAppPurchase" preferences file; a missing key gives
     * false.
     */
    private boolean getPrefForInAPPPurchase(String name) {
        SharedPreferences preferences = getSharedPreferences("inAppPurchase", 0);
        return preferences.getBoolean(name, false);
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
        // Taps on the action view are not item selections, so they are forwarded here as the
        // create_qr item found above.
        menu.getItem(0).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_qr) {

            // Both boxes must be non-empty, and text made only of spaces counts as filled.
            if (!TextUtils.isEmpty(editTextClipboard.getText().toString()) &&
                    !TextUtils.isEmpty(editTextMessage.getText().toString())) {

                try {


                    mesg = editTextMessage.getText().toString();
                    // The two fields are joined by the literal "contact" with no separator. "555"
                    // and "hi" give "Contact, 555contacthi" here and "contactinfo:555contacthi" in
                    // the payload.
                    // The image is encoded at 400x400 and stored in the static Common.bitmap
                    // before SaveQrActivity starts. An encoding failure lands in the catch below,
                    // before the history entry is written.
                    Common.bitmap = new BarcodeEncoder().encodeBitmap("contactinfo:" + editTextClipboard.getText().toString() + "contact" + mesg, BarcodeFormat.QR_CODE, 400, 400);
                    appSessionManager.setCreateQrHistory("Contact, " + editTextClipboard.getText().toString() + "contact" + mesg);
                    // The intent carries no extras; the image is left in Common.bitmap.
                    final Intent intent = new Intent(getApplicationContext(), SaveQrActivity.class);
                    startActivity(intent);

                    // Finishing removes the form from the back stack, so leaving the save screen
                    // does not return to it.
                    finish();
                } catch (Exception e) {
                    // A failure shows a toast and the screen stays open.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                // One message covers either missing box.
                Toast.makeText(getApplicationContext(), "No / Name must not be empty", Toast.LENGTH_SHORT).show();
            }
            // True is returned for create_qr even when validation fails, so the event is consumed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
