/*
 * Shows the shared scanned text as an e-mail address and makes the inherited open button start a
 * compose screen addressed to it.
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
 * Shows a scanned e-mail address from Common.Content and opens a new e-mail to it.
 */
public class ScannedQrEmailActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here; the listener uses this copy, so a later change to Common.Content does
        // not reach the click.
        final String address = Common.Content;
        textViewContent.setText(address);
        ((TextView) findViewById(R.id.open_text)).setText("Send e-mail");
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
            }
        });
    }
}
