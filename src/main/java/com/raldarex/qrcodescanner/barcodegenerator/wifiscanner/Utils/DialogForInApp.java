/*
 * Asks the user to confirm the ad-removal purchase. On Buy it asks BillingService to purchase the
 * given key. The flag is written only when that call returns true, and the result is reported in a
 * toast either way. Cancel closes the dialog and changes nothing.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.vending.billing.BillingService;

/**
 * Offers removing the ads. Only a paid answer from the store's billing service stores the flag
 * in the "inAppPurchase" preferences that every screen reads.
 */
public class DialogForInApp {

    /**
     * Used only to open the purchase preferences; the activity passed to the dialog method shows
     * the dialog and the toasts.
     */
    Context context;

    public DialogForInApp(Context context) {
        this.context = context;
    }

    /**
     * key is both the product sent to BillingService and the preference name written, so screens
     * that read inApp hide their ads only when key is inApp.
     */
    public void showinAppPurchaseRealdialog(final Activity activity, final String key) {
        new AlertDialog.Builder(activity)
                .setTitle("Remove Ads")
                .setMessage("Buy once to remove all ads from the app.")
                .setPositiveButton("Buy", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (BillingService.purchase(activity, key)) {
                            SharedPreferences.Editor editor = context.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE).edit();
                            editor.putBoolean(key, true);
                            // apply puts the value in memory at once and writes it to disk in the
                            // background.
                            editor.apply();
                            Toast.makeText(activity, "Ads removed", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "Purchase not completed, ads stay on", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
