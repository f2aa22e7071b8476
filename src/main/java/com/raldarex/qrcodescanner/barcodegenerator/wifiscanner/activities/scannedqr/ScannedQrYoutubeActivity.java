/*
 * Shows scanned QR content from Common.Content and offers three actions on it: open it as a URI,
 * share it as plain text and copy it to the clipboard. Each listener reads Common.Content when
 * tapped, not when it is set up, so it uses whatever the shared field holds at that moment. As on
 * the Wi-Fi result screen, a banner ad shows unless the "inApp" flag in the "inAppPurchase"
 * preferences is true.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class ScannedQrYoutubeActivity extends AppCompatActivity {


    TextView textViewCopy,textViewContent;

    CardView buttonOpenUrl;
    CardView buttonShare;
    DialogForInApp dgForinApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_scanned_qr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        // Hidden first and shown only when the stored purchase flag is not true; with no stored
        // value, ads load.
        mAdView.setVisibility(View.GONE);
        boolean inApp = getPrefForInAPPPurchase("inApp");
        if (!inApp) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
        textViewContent = findViewById(R.id.content);
        textViewCopy = findViewById(R.id.copy);
        buttonOpenUrl = findViewById(R.id.open_url);
        buttonShare = findViewById(R.id.share_url);

        buttonShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/plain");
                String sharedText = Common.Content;
                // Unlike the Wi-Fi screen, the subject is a fixed string and no store link is
                // appended.
                intent.putExtra(Intent.EXTRA_SUBJECT, "QR Scanner Result");
                intent.putExtra(Intent.EXTRA_TEXT, sharedText);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse does not check the text, so any content is tried as a link;
                // startActivity throws ActivityNotFoundException when no app handles the resulting
                // URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Common.Content));
                startActivity(intent);
            }
        });

        textViewCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", Common.Content);
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Copy", Toast.LENGTH_SHORT).show();
            }
        });


        // The text view is filled once at creation; later changes to Common.Content are not shown
        // here.
        textViewContent.setText(Common.Content);


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts as back; true marks the event handled.
        onBackPressed();
        return true;
    }
    /**
     * An absent key reads as false, so ads are the default.
     */
    private boolean getPrefForInAPPPurchase(String inApp) {
        SharedPreferences prefs = this.getSharedPreferences("inAppPurchase", MODE_PRIVATE);
        return prefs.getBoolean(inApp, false);
    }
}
