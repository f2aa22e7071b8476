/*
 * Builds a 400 by 400 QR image from two text fields joined with a semicolon and passes it to the
 * save screen through the static Common.bitmap. onCreate sets up the Up arrow, the ad banner and
 * both fields, and the menu's action view forwards taps to onOptionsItemSelected. That method
 * requires both fields, encodes the joined text with BarcodeEncoder, stores a history entry and
 * starts SaveQrActivity. The bitmap must be assigned before the start, since the Intent carries
 * nothing.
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

public class CreateQrSpotipyActivity extends AppCompatActivity {

    /**
     * editTextClipboard supplies the part before the semicolon and editTextSongName the part after
     * it.
     */
    EditText editTextClipboard,editTextSongName;
    TextView buttonCreateQR;
    DialogForInApp dgForinApp;
    AppSessionManager appSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_spotipy);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle("");
        appSessionManager = new AppSessionManager(this);

        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());

        // The banner starts hidden and is shown and loaded only while the "inApp" flag is false or
        // absent.
        mAdView.setVisibility(View.GONE);

        if (!getPrefForInAPPPurchase("inApp")) {

            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest1);
        }

        editTextClipboard = findViewById(R.id.edit_clipboard);
        editTextSongName = findViewById(R.id.edit_clipboard_song);
        buttonCreateQR = findViewById(R.id.create_qr);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, and returning true reports it as handled.
        onBackPressed();
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // Taps on a custom action view skip onOptionsItemSelected, so this listener calls it; the
        // first inflated item must carry that view.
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

            // Both fields must be non-empty, otherwise the shared toast below is shown.
            if (!TextUtils.isEmpty(editTextClipboard.getText().toString()) && !TextUtils.isEmpty(editTextSongName.getText().toString())) {
                try {
                    // Only the first field goes into history, so inputs "A" and "B" give "Spotipy,
                    // A".
                    String history = "Spotipy, " + editTextClipboard.getText().toString();

                    BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                    barcodeEncoder.encode("spotipy:" + editTextClipboard.getText().toString()+";"+editTextSongName.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);

                    // The payload joins the prefix, the first field, ";" and the song field, so
                    // "A" and "B" encode "spotipy:A;B"; both fields are inserted as typed, with no
                    // escaping of a semicolon inside either one.
                    Common.bitmap = barcodeEncoder.encodeBitmap("spotipy:" + editTextClipboard.getText().toString()+";"+editTextSongName.getText().toString(), BarcodeFormat.QR_CODE, 400, 400);
                    // The entry is written only once encoding has succeeded.
                    appSessionManager.setCreateQrHistory(history);

                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // Closing the form stops Back on the save screen from returning to it.
                    finish();
                } catch (Exception e) {
                    // A failure shows a toast and the screen stays as it was.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Artist/Song Name must not be empty", Toast.LENGTH_SHORT).show();
            }

            // The tap is consumed whether or not a code was created.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences prefs = getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        // Reads the private "inAppPurchase" file, where a missing key yields false.
        return prefs.getBoolean(key, false);
    }

}
