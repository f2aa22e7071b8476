/*
 * Builds a MECARD QR code from a name, phone, email and address, all four required. onCreate shows
 * a banner unless the stored "inApp" flag is true and binds the four boxes. The action-bar item
 * reaches onOptionsItemSelected, which fills a MeCard, renders it with QRCode into the static
 * Common.bitmap, writes a history entry and opens SaveQrActivity. The code is rendered here rather
 * than through Common.CreateQr, so this screen shows its own failure toast.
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

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.MeCard;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AdsUtils;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CreateQrCardActivity extends AppCompatActivity {

    AppSessionManager appSessionManager;
    DialogForInApp dgForinApp;
    EditText editTextClipboardPhone, editTextName, editTextEmail, editTextAddress;
    TextView buttonCreateQR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_card);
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
            AdsUtils.showGoogleBannerAd(CreateQrCardActivity.this, googleBannerAD);
        }

        editTextClipboardPhone = findViewById(R.id.edit_clipboard_phone);
        buttonCreateQR = findViewById(R.id.create_qr);
        editTextName = findViewById(R.id.edit_clipboard_name);
        editTextEmail = findViewById(R.id.edit_clipboard_email);
        editTextAddress = findViewById(R.id.edit_clipboard_address);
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
        // Taps on the item's action view do not count as item selections, so they are forwarded
        // here. The view is taken from the first menu item, while the forwarded item is found by
        // create_qr.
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

            // TextUtils.isEmpty only tests for null or zero length, so a box holding only spaces
            // passes.
            if (!TextUtils.isEmpty(editTextClipboardPhone.getText().toString()) &&
                    !TextUtils.isEmpty(editTextName.getText().toString()) &&
                    !TextUtils.isEmpty(editTextAddress.getText().toString()) &&
                    !TextUtils.isEmpty(editTextEmail.getText().toString())) {

                try {
                    // The MeCard takes each field as typed; turning it into the payload text
                    // happens inside the MeCard and QRCode classes.
                    MeCard card = new MeCard();
                    card.setAddress(editTextAddress.getText().toString());
                    card.setEmail(editTextEmail.getText().toString());
                    card.setName(editTextName.getText().toString());
                    card.setTelephone(editTextClipboardPhone.getText().toString());
                    // Rendering comes first, so if it throws, no history entry is written and
                    // SaveQrActivity is not started.
                    Common.bitmap = QRCode.from(card).bitmap();

                    // The history order is name;phone;email;address, for example
                    // "MECARD,name;phone;email;address". Fields are joined with ';' as-is.
                    String credential = editTextName.getText().toString() + ";"
                            + editTextClipboardPhone.getText().toString() + ";"
                            + editTextEmail.getText().toString() + ";"
                            + editTextAddress.getText().toString();
                    appSessionManager.setCreateQrHistory("MECARD," + credential);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // Finishing removes the form from the back stack, so leaving the save screen
                    // does not return to it.
                    finish();
                } catch (Exception e) {
                    // A failure shows a toast and the screen stays open.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                // One message covers every missing field and does not say which one is empty.
                Toast.makeText(getApplicationContext(), "All fields are required!", Toast.LENGTH_SHORT).show();
            }
            // True is returned for create_qr even when validation fails, so the event is consumed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
