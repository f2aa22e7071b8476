package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

/**
 * Shows a scanned SMS from Common.Content and opens the messaging app with its number and text.
 */
public class ScannedQrSmsActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera hands over "number:message"; the gallery joins them with the literal "sms".
        // Only the first separator counts, so the message may hold either.
        String[] parts = Common.Content.split(":|sms", 2);
        final String number = parts[0];
        final String message = parts.length > 1 ? parts[1] : "";
        textViewContent.setText("Number: " + number + "\nMessage: " + message);
        ((TextView) findViewById(R.id.open_text)).setText("Send SMS");
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
                intent.putExtra("sms_body", message);
                startActivity(intent);
            }
        });
    }
}
