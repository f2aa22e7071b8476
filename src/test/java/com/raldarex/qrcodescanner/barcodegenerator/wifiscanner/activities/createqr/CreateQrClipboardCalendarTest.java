/*
 * Tests two createqr forms fed from outside input: the clipboard form prefills from the system
 * clipboard, and the calendar form takes start and end from date and time dialogs. Both refuse
 * empty input without writing history, then open SaveQrActivity with the expected payload and one
 * history line.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFormsTest.assertSaveQrShows;
import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFormsTest.history;
import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFormsTest.pressCreate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateQrClipboardCalendarTest {

    @Test
    public void clipboardFormEncodesTheCopiedText() throws Exception {
        // The clipboard is empty here, so the form's field starts empty.
        CreateQrClipboardActivity empty = Robolectric.buildActivity(CreateQrClipboardActivity.class).setup().get();
        pressCreate(empty);
        assertEquals("Credentials must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(history());

        // The clip must be set before the form is built, because the field is filled from it at
        // creation.
        Context context = RuntimeEnvironment.getApplication();
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("copied", "Copied text 42"));
        CreateQrClipboardActivity form = Robolectric.buildActivity(CreateQrClipboardActivity.class).setup().get();
        assertEquals("Copied text 42", ((EditText) form.findViewById(R.id.edit_clipboard)).getText().toString());
        pressCreate(form);
        // The clipboard text is encoded verbatim, without a prefix; the history line adds
        // "Clipboard, " with a space.
        assertSaveQrShows(form, "Copied text 42");
        assertEquals("Clipboard, Copied text 42", history());
    }

    @Test
    public void calendarFormTakesStartAndEndFromThePickers() throws Exception {
        CreateQrCalendarActivity form = Robolectric.buildActivity(CreateQrCalendarActivity.class).setup().get();
        pressCreate(form);
        assertEquals("Title must not be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_clipboard)).setText("Meeting");
        // The title sits in edit_clipboard; with only the start picked, the next press stops at
        // the end check.
        pick(form, R.id.edit_start, 2021, 2, 5, 9, 5);
        pressCreate(form);
        assertEquals("End must not be empty", ShadowToast.getTextOfLatestToast());
        assertNull(history());

        // The picker's month 2 is March, written as 3.
        pick(form, R.id.edit_end, 2021, 2, 6, 17, 30);
        // The field shows "day/month   hour:minute" with three spaces and no zero padding, so 9:05
        // on 5 March reads "5/3   9:5".
        assertEquals("5/3   9:5", ((EditText) form.findViewById(R.id.edit_start)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_desc)).setText("Room 1");
        pressCreate(form);
        // Payload fields are T, S, E and D in that order with year/month/day dates; the QR text is
        // prefixed "Calendar:" while history uses "Calendar," with no space.
        String fields = "T:Meeting;S:2021/3/5 9:5;E:2021/3/6 17:30;D:Room 1";
        assertSaveQrShows(form, "Calendar:" + fields);
        assertEquals("Calendar," + fields, history());
    }

    /** Taps the field, sets the date dialog and presses OK, then the time dialog and OK. */
    private static void pick(CreateQrCalendarActivity form, int field, int year, int month, int day, int hour, int minute) {
        // The tap opens the date dialog; its OK opens the time dialog.
        form.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listener through a main-looper message, so idling runs
        // the date handler and shows the time dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the time handler writes the field before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
