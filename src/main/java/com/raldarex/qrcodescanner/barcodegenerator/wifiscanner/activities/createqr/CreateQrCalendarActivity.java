/*
 * Builds a calendar-event QR code from a title, a start, an end and an optional description.
 * onCreate shows a banner ad unless the stored "inApp" flag is true. It also binds the form and
 * gives the start and end boxes date-then-time pickers that fill the int fields. The action-bar
 * item reaches onOptionsItemSelected, which checks the title, start and end boxes and builds a
 * "Calendar:T:…;S:…;E:…;D:…" payload from the int fields rather than from the boxes' text. That
 * payload goes to Common.CreateQr, and only when it returns true is the entry saved to history and
 * the screen closed.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AdsUtils;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class CreateQrCalendarActivity extends AppCompatActivity {

    EditText editTextClipboard,
            editTextStart,
            editTextEnd,
            editTextDesc;
    TextView buttonCreateQR;
    AppSessionManager appSessionManager;
    DialogForInApp dgForinApp;

    Calendar calendar = null;
    /**
     * Both pickers share these two fields, so they hold the most recently opened dialogs. Each
     * date callback dismisses its dialog through the field and then replaces the time dialog.
     */
    DatePickerDialog datePickerDialog;
    TimePickerDialog timePickerDialog;
    /**
     * These hold the picked start and end. They stay 0 until a pick completes. DatePickerDialog
     * gives 0-based months; they are stored 1-based, so September is stored and written as 9.
     */
    int _year, _month, _day, _hour, _minute, _sec;
    /**
     * These are the end counterparts of the fields above, filled only by the end picker and with
     * the same 1-based month.
     */
    int end_year, end_month, end_day, end_hour, end_minute, end_sec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_qr_calendar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");

        dgForinApp = new DialogForInApp(getApplicationContext());

        // The ad container starts hidden and is shown only when the purchase flag reads false.
        // With no stored flag the default is false, so the banner appears.
        RelativeLayout relativeLayout = findViewById(R.id.adMobView);
        relativeLayout.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            relativeLayout.setVisibility(View.VISIBLE);
            AdView googleBannerAD = new AdView(getApplicationContext());
            googleBannerAD.setAdSize(AdSize.BANNER);
            googleBannerAD.setAdUnitId(getString(R.string.banner_id));
            relativeLayout.addView(googleBannerAD);
            AdsUtils.showGoogleBannerAd(CreateQrCalendarActivity.this, googleBannerAD);
        }

        appSessionManager = new AppSessionManager(this);
        editTextClipboard = findViewById(R.id.edit_clipboard);
        editTextStart = findViewById(R.id.edit_start);
        editTextEnd = findViewById(R.id.edit_end);
        editTextDesc = findViewById(R.id.edit_desc);
        buttonCreateQR = findViewById(R.id.create_qr);

        editTextStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking is two-step: the time dialog opens only from the date callback. The
                // date is kept only once a time is set, so a cancelled time dialog changes nothing.
                datePickerDialog = new DatePickerDialog(CreateQrCalendarActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        datePickerDialog.dismiss();

                        // The time dialog opens at 12:30 on a 24-hour clock, so the hour arrives
                        // as 0 to 23.
                        timePickerDialog = new TimePickerDialog(CreateQrCalendarActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                _day = day;
                                _month = month + 1;
                                _year = year;
                                _hour = hour;
                                _minute = minute;
                                // No zero padding is applied, so 24 Sept at 9:05 shows as "24/9
                                // 9:5".
                                editTextStart.setText(_day + "/" + _month + "   " + _hour + ":" + _minute);
                            }
                        }, 12, 30, true);
                        timePickerDialog.show();

                    }
                }, 2020, 8, 24);
                // The date dialog opens on 24 September 2020, because the month argument 8 is
                // 0-based.
                datePickerDialog.show();


            }
        });

        // Mirrors the start picker but writes the end_ fields and the end box. Nothing compares
        // end with start, so an end earlier than the start is accepted.
        editTextEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog = new DatePickerDialog(CreateQrCalendarActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        datePickerDialog.dismiss();

                        timePickerDialog = new TimePickerDialog(CreateQrCalendarActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                end_day = day;
                                end_month = month + 1;
                                end_year = year;
                                end_hour = hour;
                                end_minute = minute;
                                editTextEnd.setText(end_day + "/" + end_month + "   " + end_hour + ":" + end_minute);
                            }
                        }, 12, 30, true);
                        timePickerDialog.show();

                    }
                }, 2020, 8, 24);
                datePickerDialog.show();


            }
        });
    }

    /**
     * Reads a boolean from the private "inAppPurchase" preferences file (mode 0); a missing key
     * gives false.
     */
    private boolean getPrefForInAPPPurchase(String name) {
        SharedPreferences preferences = getSharedPreferences("inAppPurchase", 0);
        return preferences.getBoolean(name, false);
    }

    /**
     * Up in the action bar acts as Back, and returning true marks the event handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.create_clipboard_qr_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.create_qr);
        // The create item shows an action view, and taps on such a view are not delivered as item
        // selections, so this listener forwards them. The listener goes on the first menu item's
        // view, while the item it passes on is looked up by create_qr.
        menu.getItem(0).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionsItemSelected(menuItem);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for create_qr whether or not the form passes, so a failed check still
        // consumes the event.
        if (item.getItemId() == R.id.create_qr) {

            // Only the title, start and end boxes are checked, so an empty description yields "D:"
            // with nothing after it.
            if (TextUtils.isEmpty(editTextClipboard.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Title must not be empty", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(editTextStart.getText().toString())) {
                Toast.makeText(getApplicationContext(), "Start must not be empty", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(editTextEnd.getText().toString())) {
                Toast.makeText(getApplicationContext(), "End must not be empty", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    String summary, start, end, description;
                    summary = "T:"+ editTextClipboard.getText().toString();
                    // With the sample pick this gives "S:2020/9/24 12:30".
                    start = "S:" + _year + "/" + _month + "/" + _day + " " + _hour + ":" + _minute;
                    end = "E:" + end_year + "/" + end_month + "/" + end_day + " " + end_hour + ":" + end_minute;
                    description = "D:"+ editTextDesc.getText().toString();

                    // Fields are joined with ';' as-is. History entries use the "Calendar,"
                    // prefix, while the QR payload uses "Calendar:". Both wait for the code to be
                    // made; on a failure CreateQr shows a toast and the form stays open.
                    if (Common.CreateQr(CreateQrCalendarActivity.this, "Calendar:" + summary + ";" + start + ";" + end + ";" + description)) {
                        appSessionManager.setCreateQrHistory("Calendar," + summary + ";" + start + ";" + end + ";" + description);

                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
