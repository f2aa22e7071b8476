/*
 * Splits the scanned text on semicolons and picks each field by its two-letter prefix, in any
 * order. It turns the start and end into epoch milliseconds, then shows a readable summary. It
 * also prepares a calendar insert intent that the button fires.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Shows a scanned event from Common.Content ("T:title;S:start;E:end;D:description", as
 * CreateQrCalendarActivity writes it) and opens the calendar app to add it.
 */
public class ScannedQrCalendarActivity extends ScannedQrYoutubeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        // These defaults stay for any absent field: an empty title or description, and time 0 for
        // a missing start or end.
        String title = "", description = "";
        long begin = 0, end = 0;
        // Fields with other prefixes are ignored, and if a prefix appears twice the later value
        // wins.
        for (String field : Common.Content.split(";")) {
            if (field.startsWith("T:")) {
                title = field.substring(2);
            } else if (field.startsWith("S:")) {
                begin = millis(field.substring(2));
            } else if (field.startsWith("E:")) {
                end = millis(field.substring(2));
            } else if (field.startsWith("D:")) {
                description = field.substring(2);
            }
        }
        intent.putExtra(CalendarContract.Events.TITLE, title);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
        // Medium date with short time, in the device's locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        // A missing start or end stays 0 and so shows as the epoch.
        textViewContent.setText("Title: " + title + "\nStart: " + format.format(new Date(begin))
                + "\nEnd: " + format.format(new Date(end)) + "\nDescription: " + description);
        ((TextView) findViewById(R.id.open_text)).setText("Add event");
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    /**
     * Reads "yyyy/M/d H:m" in local time. The month is written 1-based and GregorianCalendar
     * takes it 0-based, so "2020/9/24 12:30" is 24 September.
     */
    private static long millis(String time) {
        // Splits on runs of slashes, spaces and colons, so any mix of them yields five parts in
        // this order: year, month, day, hour, minute.
        String[] p = time.trim().split("[/ :]+");
        return new GregorianCalendar(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]),
                Integer.parseInt(p[3]), Integer.parseInt(p[4])).getTimeInMillis();
    }
}
