package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the create and scan history and the scanner settings in the private "AppSession"
 * preferences. Each history is one string with a record a line (a record's own line breaks are
 * kept as spaces); it reads null while empty.
 */
public class AppSessionManager {

    private static final String PREF_NAME = "AppSession";
    private static final String KEY_CREATE_HISTORY = "createQrHistory";
    private static final String KEY_SCAN_HISTORY = "scanQrHistory";
    private static final String KEY_SCANNER_BEEP = "scannerBeep";
    private static final String KEY_CLIPBOARD_COPY = "clipboardCopy";

    private SharedPreferences pref;

    public AppSessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setCreateQrHistory(String record) {
        addLine(KEY_CREATE_HISTORY, record);
    }

    public String getCreateQrHistory() {
        return pref.getString(KEY_CREATE_HISTORY, null);
    }

    public void setScanQrHistory(String record) {
        addLine(KEY_SCAN_HISTORY, record);
    }

    public String getScanQrHistory() {
        return pref.getString(KEY_SCAN_HISTORY, null);
    }

    /**
     * The scanner beeps unless the user turned it off in the settings.
     */
    public boolean getScannerBeep() {
        return pref.getBoolean(KEY_SCANNER_BEEP, true);
    }

    public void setScannerBeep(boolean beep) {
        pref.edit().putBoolean(KEY_SCANNER_BEEP, beep).apply();
    }

    public boolean getClipboardCopy() {
        return pref.getBoolean(KEY_CLIPBOARD_COPY, false);
    }

    public void setClipboardCopy(boolean copy) {
        pref.edit().putBoolean(KEY_CLIPBOARD_COPY, copy).apply();
    }

    private void addLine(String key, String record) {
        String old = pref.getString(key, null);
        record = record.replaceAll("\\R", " ");
        pref.edit().putString(key, old == null ? record : old + "\n" + record).apply();
    }
}
