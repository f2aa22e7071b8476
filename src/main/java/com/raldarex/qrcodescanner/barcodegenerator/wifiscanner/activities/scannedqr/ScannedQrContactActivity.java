/*
 * Turns the shared scanned text into a phone number and a name, shows both in the inherited
 * content view, relabels the inherited open button and makes it launch the system add-contact
 * screen prefilled with them.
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
 * Shows a scanned contact from Common.Content and opens the contacts app to add it.
 */
public class ScannedQrContactActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first because the inherited textViewContent and buttonOpenUrl are used right after
        // it.
        super.onCreate(savedInstanceState);
        // CreateQrContactsActivity joins number and name with the literal "contact", e.g. "555contactAnn".
        String[] parts = Common.Content.split("contact", 2);
        final String number = parts[0];
        // Limit 2 keeps a name that itself holds "contact" whole; with no separator the whole text
        // is the number and the name is empty.
        final String name = parts.length > 1 ? parts[1] : "";
        textViewContent.setText("Name: " + name + "\nNumber: " + number);
        ((TextView) findViewById(R.id.open_text)).setText("Add contact");
        // Replaces any click listener the parent set on the same button.
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                startActivity(intent);
            }
        });
    }
}
