package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

/**
 * Shows a scanned WhatsApp code from Common.Content and opens a chat with its number and message.
 */
public class ScannedQrWhatsappActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CreateQrWhatsappActivity joins number and message with the literal "msg", e.g. "123msghi".
        String[] parts = Common.Content.split("msg", 2);
        final String number = parts[0];
        final String message = parts.length > 1 ? parts[1] : "";
        textViewContent.setText("Number: " + number + "\nMessage: " + message);
        ((TextView) findViewById(R.id.open_text)).setText("Open chat");
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone="
                        + Uri.encode(number) + "&text=" + Uri.encode(message))));
            }
        });
    }
}
