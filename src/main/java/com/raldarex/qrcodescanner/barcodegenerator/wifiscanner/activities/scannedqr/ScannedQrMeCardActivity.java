/*
 * Splits the shared scanned MeCard text on ';', shows each recognised name, phone, e-mail and
 * address field on its own line, and puts the same values into one add-contact intent that the
 * inherited open button starts unchanged.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

/**
 * Shows the fields of a scanned MeCard from Common.Content, which holds them without "MECARD:"
 * (e.g. "N:Ann;TEL:555;EMAIL:a@b.c;ADR:Main St;;"), and opens the contacts app to add it.
 */
public class ScannedQrMeCardActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the loop so each matched field can add its extra; the listener reuses this
        // one object.
        final Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        String shown = "";
        // Fields are found by their tag in any order; unknown or empty ones are skipped.
        for (String field : Common.Content.split(";")) {
            // The tag's length is cut off, e.g. "TEL:555" gives "555". A repeated tag adds a
            // second display line, but its extra replaces the first value. A value holding ';' is
            // split apart.
            if (field.startsWith("N:")) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, field.substring(2));
                shown += "Name: " + field.substring(2) + "\n";
            } else if (field.startsWith("TEL:")) {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, field.substring(4));
                shown += "Phone: " + field.substring(4) + "\n";
            } else if (field.startsWith("EMAIL:")) {
                intent.putExtra(ContactsContract.Intents.Insert.EMAIL, field.substring(6));
                shown += "E-mail: " + field.substring(6) + "\n";
            } else if (field.startsWith("ADR:")) {
                intent.putExtra(ContactsContract.Intents.Insert.POSTAL, field.substring(4));
                shown += "Address: " + field.substring(4) + "\n";
            }
        }
        // trim drops the newline after the last line; with no known field the text is empty and
        // the intent carries no extras.
        textViewContent.setText(shown.trim());
        ((TextView) findViewById(R.id.open_text)).setText("Add contact");
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }
}
