/*
 * Parameterized Robolectric test run once per createqr form row: it drives the form through empty,
 * optionally bad, then good input, checking that refused presses only toast, start nothing and
 * write no history, and that good input opens SaveQrActivity with a code decoding to the exact
 * payload plus one history line. Its static helpers pressCreate, fill, history and
 * assertSaveQrShows are shared by the other createqr tests.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.CoreQrTest.decode;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.view.menu.MenuBuilder;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Each form: empty fields give a toast, bad input its toast, good input opens SaveQrActivity with its QR and one history line. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CreateQrFormsTest {

    /**
     * Field id sets shared by the one-field and two-field forms; forms with other fields list
     * their own ids in their row.
     */
    private static final int[] ONE = {R.id.edit_clipboard};
    private static final int[] TWO = {R.id.edit_clipboard, R.id.edit_clipboard_msg};

    /**
     * "{0}" names each run after the row's first column, e.g. createsQrOnlyFromGoodInput[Website].
     */
    @Parameters(name = "{0}")
    public static List<Object[]> forms() {
        // Rows show how payloads are joined: Contacts uses "contact", WhatsApp and Viber use
        // "msg", SMS uses ':' and Spotify ';'. A null bad input skips that step; the e-mail row's
        // bad input "ann@" gets the same toast as empty input.
        return Arrays.asList(new Object[][]{
                // name, form, field ids, good input, payload, empty toast, bad input, bad toast
                {"Website", CreateQrWebsiteActivity.class, ONE, new String[]{"https://example.com"}, "https://example.com", "Url must not be empty", null, null},
                {"Facebook", CreateQrFacebookActivity.class, ONE, new String[]{"facebook.com/acme"}, "facebook:facebook.com/acme", "Url must not be empty", null, null},
                {"Whatsapp", CreateQrWhatsappActivity.class, TWO, new String[]{"5551234", "hello"}, "whatsapp:5551234msghello", "No / Message must not be empty", null, null},
                {"Contacts", CreateQrContactsActivity.class, TWO, new String[]{"5551234", "Ann"}, "contactinfo:5551234contactAnn", "No / Name must not be empty", null, null},
                {"Tel", CreateQrTelephoneActivity.class, ONE, new String[]{"5551234"}, "phone:5551234", "No must not be empty", null, null},
                {"E-mail", CreateQrEmailActivity.class, ONE, new String[]{"ann@example.com"}, "mailto:ann@example.com", "Email must not be empty", new String[]{"ann@"}, "Email must not be empty"},
                {"SMS", CreateQrSmsActivity.class, TWO, new String[]{"5551234", "hello"}, "sms:5551234:hello", "No / Message must not be empty", null, null},
                {"My Card", CreateQrCardActivity.class, new int[]{R.id.edit_clipboard_name, R.id.edit_clipboard_phone, R.id.edit_clipboard_email, R.id.edit_clipboard_address},
                        new String[]{"Ann", "5551234", "ann@example.com", "Main St 1"}, "MECARD:N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:Main St 1;;", "All fields are required!", null, null},
                {"Twitter", CreateQrTwitterActivity.class, ONE, new String[]{"twitter.com/acme"}, "twitter:twitter.com/acme", "Url must not be empty", new String[]{"acme"}, "Url not valid"},
                {"Instagram", CreateQrInstaActivity.class, ONE, new String[]{"instagram.com/acme"}, "instagram:instagram.com/acme", "Url must not be empty", new String[]{"Instagram.com/acme"}, "Url not valid"},
                {"PayPal", CreateQrPaypalActivity.class, ONE, new String[]{"paypal.com/acme"}, "paypal:paypal.com/acme", "Link must not be empty", new String[]{"acme"}, "Link not valid"},
                {"Spotify", CreateQrSpotipyActivity.class, new int[]{R.id.edit_clipboard, R.id.edit_clipboard_song}, new String[]{"Queen", "Bohemian Rhapsody"}, "spotipy:Queen;Bohemian Rhapsody", "Artist/Song Name must not be empty", null, null},
                {"Viber", CreateQrViberActivity.class, TWO, new String[]{"5551234", "hello"}, "viber:5551234msghello", "No / Message must not be empty", null, null},
        });
    }

    private final Class<? extends Activity> form;
    private final int[] ids;
    private final String[] good, bad;
    private final String payload, emptyToast, badToast;

    /**
     * The name column only labels the run and is not kept.
     */
    public CreateQrFormsTest(String name, Class<? extends Activity> form, int[] ids, String[] good, String payload,
                             String emptyToast, String[] bad, String badToast) {
        this.form = form;
        this.ids = ids;
        this.good = good;
        this.payload = payload;
        this.emptyToast = emptyToast;
        this.bad = bad;
        this.badToast = badToast;
    }

    @Test
    public void createsQrOnlyFromGoodInput() throws Exception {
        Activity activity = Robolectric.buildActivity(form).setup().get();
        pressCreate(activity);
        // Pressing with every field empty must give the row's empty-field toast.
        assertEquals(emptyToast, ShadowToast.getTextOfLatestToast());
        if (bad != null) {
            fill(activity, ids, bad);
            pressCreate(activity);
            assertEquals(badToast, ShadowToast.getTextOfLatestToast());
        }
        // getNextStartedActivity pops the recorded intent; null means the refused presses started
        // no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(history());

        fill(activity, ids, good);
        pressCreate(activity);
        assertSaveQrShows(activity, payload);
        // One line proves the refused presses wrote nothing and the good press wrote once.
        assertEquals(1, history().split("\n").length);

        // Telephone and WhatsApp also have a Create button on the form.
        if (form == CreateQrTelephoneActivity.class || form == CreateQrWhatsappActivity.class) {
            // Cleared so the decode below can only pass on a bitmap made by the second press.
            Common.bitmap = null;
            // A fresh activity has no recorded starts; history is not reset, so it grows to two
            // lines.
            Activity second = Robolectric.buildActivity(form).setup().get();
            fill(second, ids, good);
            // create_qr is the on-form button; the toolbar action is not used here.
            second.findViewById(R.id.create_qr).performClick();
            assertSaveQrShows(second, payload);
            assertEquals(2, history().split("\n").length);
        }
    }

    /** Taps the toolbar action the way the form wires it: the action view of menu item 0. */
    static void pressCreate(Activity activity) {
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        // If item 0 has no action view, getActionView() returns null and this line throws.
        menu.getItem(0).getActionView().performClick();
    }

    /**
     * values must be at least as long as ids; extra values are ignored.
     */
    static void fill(Activity activity, int[] ids, String[] values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(values[i]);
        }
    }

    /**
     * A new AppSessionManager each call, so the value read is what was stored, not an in-memory
     * copy; null while nothing is stored.
     */
    static String history() {
        return new AppSessionManager(RuntimeEnvironment.getApplication()).getCreateQrHistory();
    }

    static void assertSaveQrShows(Activity activity, String payload) throws Exception {
        // Pops the next started intent; if none was started, next is null and the following line
        // throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveQrActivity.class.getName(), next.getComponent().getClassName());
        // Decodes whatever Common.bitmap holds now, so the check is on the last code created.
        assertEquals(payload, decode(Common.bitmap));
    }
}
