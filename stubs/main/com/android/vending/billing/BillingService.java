// Stand-in for the store's billing service (in-app purchases). The real service is not part of
// this build. It answers every purchase as unpaid; only a test's own call to setPaidForTest makes
// it answer paid. The app never calls that setter.
package com.android.vending.billing;

import android.app.Activity;

public class BillingService {

    private static boolean paid = false;

    public static boolean purchase(Activity activity, String productId) {
        return paid;
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
