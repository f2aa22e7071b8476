/*
 * Reuses the parent result screen for a scanned phone number and changes only its text, its button
 * label and its button action.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

/**
 * Shows a scanned phone number from Common.Content and opens the dialer with it.
 */
public class PhoneActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept in a final local, so the button dials the number shown at creation even if
        // Common.Content changes later.
        final String number = Common.Content;
        textViewContent.setText(number);
        ((TextView) findViewById(R.id.open_text)).setText("Call");
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer and leaves the call to the user, so no call
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
            }
        });
    }
}
