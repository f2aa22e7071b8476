/*
 * Shows the bitmap that a create screen left in Common.bitmap. It writes that bitmap to
 * app-specific external storage when the save button is tapped, and shows a banner ad unless the
 * inApp purchase flag is set. The screen keeps no copy of its own, because both showing and saving
 * read the shared static field. That field must therefore be set before this screen starts.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the QR code in Common.bitmap and saves it as a PNG in the app's Pictures folder.
 */
public class SaveQrActivity extends AppCompatActivity {

    ImageView imageViewQr;
    TextView buttonSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_qr);
        // Shows the up arrow, which onSupportNavigateUp handles below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        AdView adView = findViewById(R.id.adView);
        // Ads are hidden by default and shown only while the purchase flag is not stored as true.
        adView.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        imageViewQr = findViewById(R.id.image_qr);
        buttonSave = findViewById(R.id.save_qr);
        // Shows whatever Common.bitmap holds when the screen is created.
        imageViewQr.setImageBitmap(Common.bitmap);
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveQr();
            }
        });
    }

    /**
     * Writes Common.bitmap as QR_<time>.png and tells the user the full path.
     */
    void saveQr() {
        // Files under getExternalFilesDir need no storage permission and are removed when the app
        // is uninstalled. The millisecond timestamp gives each save its own name.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "QR_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            Common.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            Toast.makeText(getApplicationContext(), "Saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not save the image", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back and returns to whichever screen is below, not to a fixed parent.
        onBackPressed();
        return true;
    }

    private boolean getPrefForInAPPPurchase(String prefName) {
        // Mode 0 is MODE_PRIVATE. A flag that was never stored reads as false, so ads show until a
        // purchase stores true.
        SharedPreferences data = getSharedPreferences("inAppPurchase", 0);
        return data.getBoolean(prefName, false);
    }
}
