package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

/**
 * Shows a scanned link from Common.Content and opens it in a browser. Instagram and Twitter codes
 * arrive with their "instagram:" or "twitter:" tag still on, which is dropped before the link is
 * shown and opened. Share and copy are inherited.
 * The forms let a link without a scheme through ("twitter.com/acme"), which no browser takes, so
 * such a link is opened as https.
 */
public class ScannedQrUrlActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String link = Common.Content.replaceFirst("^(instagram|twitter):", "");
        textViewContent.setText(link);
        final Uri uri = Uri.parse(link.contains("://") ? link : "https://" + link);
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
    }
}
