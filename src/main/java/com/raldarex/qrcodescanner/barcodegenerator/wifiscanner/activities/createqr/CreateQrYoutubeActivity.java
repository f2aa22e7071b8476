/*
 * Reads one link from a text field. When the toolbar create action is used, it wraps the link in a
 * YouTube scheme, renders it through QRCode into Common.bitmap, adds a history record and opens
 * SaveQrActivity. The form then finishes, so Back from the saved code skips it. A banner ad loads
 * unless the inApp purchase flag is set.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.YouTube;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Form that turns a video link into a YouTube QR code ("youtub:" plus the link).
 */
public class CreateQrYoutubeActivity extends AppCompatActivity {

    EditText editTextClipboard;
    AppSessionManager appSessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_youtube);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        // Opens the AppSession preferences, where the create history is appended.
        appSessionManager = new AppSessionManager(this);
        AdView adView = findViewById(R.id.adView);
        // Ads are hidden by default and shown only while the purchase flag is not stored as true.
        adView.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        editTextClipboard = findViewById(R.id.edit_clipboard);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);
        // Declared final so the click listener below can pass this same item back.
        final MenuItem menuItem = menu.findItem(R.id.create_qr);
        // Taps on the action view do not reach onOptionsItemSelected on their own, so they are
        // forwarded. create_qr must stay the first menu item.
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
        if (item.getItemId() == R.id.create_qr) {
            String link = editTextClipboard.getText().toString();
            // An empty link is rejected before anything is built, and the focus moves to the field
            // so the user can fill it in.
            if (TextUtils.isEmpty(link)) {
                editTextClipboard.requestFocus();
                Toast.makeText(getApplicationContext(), "Link must not be empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    YouTube youTube = new YouTube();
                    // The text goes in unchanged, with no check that it is a video id or link, so
                    // abc gives youtub:abc.
                    youTube.setVideoId(link);
                    // bitmap throws IllegalStateException when encoding fails. Because this call
                    // comes first, the catch below runs before any history is stored or any screen
                    // is opened.
                    Common.bitmap = QRCode.from(youTube).bitmap();
                    // CreateQrItemHistoryAdapter rebuilds the code with the path as the video id.
                    appSessionManager.setCreateQrHistory("YouTube," + link);
                    // SaveQrActivity shows Common.bitmap, which was set just above.
                    startActivity(new Intent(getApplicationContext(), SaveQrActivity.class));
                    // Takes the form off the back stack.
                    finish();
                } catch (Exception e) {
                    // The form stays open with the link, so the user can try again.
                    Toast.makeText(getApplicationContext(), Common.NOT_CREATED, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            // The item is consumed whether or not a code was made.
            return true;
        }
        // Other items go to the default handling; AppCompat sends the home arrow from there to
        // onSupportNavigateUp.
        return super.onOptionsItemSelected(item);
    }

    private boolean getPrefForInAPPPurchase(String prefName) {
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        // Mode 0 is MODE_PRIVATE. A flag that was never stored reads as false, so the ad shows.
        return data.getBoolean(prefName, false);
    }
}
