/*
 * Turns free text into a QR code, with the box prefilled from the system clipboard when it holds
 * text. onCreate shows a banner unless the stored "inApp" flag is true, binds the box and copies
 * the first clip item's text into it. The action-bar item reaches onOptionsItemSelected, which
 * passes the text unchanged to Common.CreateQr. Only when that returns true does it record history
 * and close.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class CreateQrClipboardActivity extends AppCompatActivity {

    AppSessionManager appSessionManager;
    EditText editTextClipboard;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_clipboard);
        dgForinApp = new DialogForInApp(getApplicationContext());

        RelativeLayout relativeLayout = findViewById(R.id.adMobView);
        relativeLayout.setVisibility(View.GONE);
        // Same banner rule as the other create screens: the ad shows only when the purchase flag
        // reads false or is missing.
        if (!getPrefForInAPPPurchase("inApp")) {
            relativeLayout.setVisibility(View.VISIBLE);
            AdView googleBannerAD = new AdView(getApplicationContext());
            googleBannerAD.setAdSize(AdSize.BANNER);
            googleBannerAD.setAdUnitId(getString(R.string.banner_id));
            relativeLayout.addView(googleBannerAD);
            AdsUtils.showGoogleBannerAd(CreateQrClipboardActivity.this, googleBannerAD);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        buttonCreateQR = findViewById(R.id.create_qr);
        appSessionManager = new AppSessionManager(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // The clipboard is read once, when the screen is created, so later changes to it do not
        // reach the box.
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);

        // Prefill the field with the current clipboard content, if any.
        if (!(clipboard.getPrimaryClip() == null)) {
            // Only the first item of the clip is used. getPrimaryClip is called a second time
            // here, which is why the result is wrapped in requireNonNull.
            ClipData.Item item = Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0);

            // Gets the clipboard as text.
            if (item.getText() != null) {
                // Reached only when the item has text. An item holding just a URI or an intent has
                // none, and the box then stays empty.
                String pasteData = item.getText().toString();
                editTextClipboard.setText(pasteData);
            }
        }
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
        // Taps on the action view are not item selections, so this listener forwards them as the
        // create_qr item.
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

            // Text made only of spaces passes this check and is encoded as it is.
            if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Credentials must not be empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The history prefix is "Clipboard, " with a trailing space. The text itself
                    // is the QR payload, unchanged. History waits for the code to be made; on a
                    // failure CreateQr shows a toast and the screen stays open.
                    if (Common.CreateQr(CreateQrClipboardActivity.this, editTextClipboard.getText().toString())) {
                        appSessionManager.setCreateQrHistory("Clipboard, " + editTextClipboard.getText().toString());
                        finish();
                    }
                } catch (Exception e) {
                    // Exceptions are only printed; the screen stays open with no extra message.
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
