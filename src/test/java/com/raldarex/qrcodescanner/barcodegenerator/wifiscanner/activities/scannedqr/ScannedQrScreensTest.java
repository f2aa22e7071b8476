/*
 * Drives each scanned-result screen under Robolectric by putting a payload into the static
 * Common.Content, building the activity, then clicking its buttons and checking what each click
 * leaves behind: the started intent, the clipboard, a toast or the configured Wi-Fi networks. The
 * helpers have to be used in order. open writes Common.Content before setup, and setup runs the
 * screen's creation, so the payload is already shown when open returns. click takes the next
 * intent the shadow recorded, so each click is checked before the next one. Because Common.Content
 * is static, every test writes it afresh.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;
import java.util.List;

/** Each scanned-result screen, opened with Common.Content as ScannerFragment or the scan history leaves it. */
@RunWith(RobolectricTestRunner.class)
public class ScannedQrScreensTest {

    /**
     * setup() runs create, start and resume, so the payload must be in place before the activity
     * is built.
     */
    private static Activity open(Class<? extends Activity> screen, String content) {
        Common.Content = content;
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Clicks the view with the given id and pops the next intent the activity started from the
     * shadow's queue; a click that starts nothing yields null, or an older intent that no earlier
     * check took.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads the R.id.content view, where each screen shows its parsed payload.
     */
    private static String shown(Activity activity) {
        return ((TextView) activity.findViewById(R.id.content)).getText().toString();
    }

    /**
     * Expects at least one clip to exist and returns the text of its first item.
     */
    private static String clip(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void wifiConnectsSharesAndCopiesPassword() {
        // The payload starts after the WIFI: tag, as the scanner leaves it: T is the security
        // type, S the SSID and P the key.
        Activity activity = open(ScannedQrWifiActivity.class, "T:WPA;S:Home;P:secret;;");
        assertEquals("Home", ((EditText) activity.findViewById(R.id.edit_ssid)).getText().toString());

        // The create_qr button both adds a network to the WifiManager and opens the Wi-Fi settings
        // screen; the checks below read the configured list back from the same manager.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(activity, R.id.create_qr).getAction());
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
        assertEquals(1, networks.size());
        // SSID and key are stored wrapped in double quotes, the text form WifiConfiguration uses,
        // and type WPA turns on the RSN protocol.
        assertEquals("\"Home\"", networks.get(0).SSID);
        assertEquals("\"secret\"", networks.get(0).preSharedKey);
        assertTrue(networks.get(0).allowedProtocols.get(WifiConfiguration.Protocol.RSN));

        // Sharing wraps a send intent in a chooser; the inner text is the raw payload, two line
        // breaks, then the store link built from this app's package name.
        Intent shared = click(activity, R.id.share_url).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T:WPA;S:Home;P:secret;;\n\nhttps://play.google.com/store/apps/details?id="
                + activity.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));

        // On this screen open_url copies the key rather than opening anything, and confirms with a
        // toast.
        click(activity, R.id.open_url);
        assertEquals("secret", clip(activity));
        assertEquals("Password Copy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiReadsAnyFieldOrderAndJoinsOpenNetworks() {
        // The camera matches the tag in any case but strips only "WIFI:".
        assertEquals("Home", ((EditText) open(ScannedQrWifiActivity.class, "wifi:S:Home;T:WPA;P:secret;;")
                .findViewById(R.id.edit_ssid)).getText().toString());

        // A payload with only S has no security type, so the network is added as open: key
        // management NONE is set and WPA_PSK is not.
        Activity activity = open(ScannedQrWifiActivity.class, "S:Cafe;;");
        assertEquals("Cafe", ((EditText) activity.findViewById(R.id.edit_ssid)).getText().toString());
        click(activity, R.id.create_qr);
        WifiConfiguration open = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .getConfiguredNetworks().get(0);
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertFalse(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void youtubeOpensSharesAndCopies() {
        // The YouTube screen shows the link unchanged and has separate open, share and copy
        // buttons.
        Activity activity = open(ScannedQrYoutubeActivity.class, "https://youtu.be/abc");
        assertEquals("https://youtu.be/abc", shown(activity));
        Intent opened = click(activity, R.id.open_url);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://youtu.be/abc"), opened.getData());
        // Unlike the Wi-Fi share, this share text is the bare link with nothing appended.
        Intent shared = click(activity, R.id.share_url);
        assertEquals(Intent.ACTION_CHOOSER, shared.getAction());
        assertEquals("https://youtu.be/abc", ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        click(activity, R.id.copy);
        assertEquals("https://youtu.be/abc", clip(activity));
    }

    @Test
    public void urlOpensLinkWithoutItsTag() {
        // The payload keeps a tag such as instagram: before the link; the screen drops it both for
        // display and for the view intent.
        Activity activity = open(ScannedQrUrlActivity.class, "instagram:https://instagram.com/acme");
        assertEquals("https://instagram.com/acme", shown(activity));
        Intent opened = click(activity, R.id.open_url);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://instagram.com/acme"), opened.getData());
    }

    @Test
    public void facebookOpensLink() {
        // The Facebook screen takes a bare link and opens it with a view intent.
        Intent opened = click(open(ScannedQrFacebookActivity.class, "https://facebook.com/acme"), R.id.open_url);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://facebook.com/acme"), opened.getData());
    }

    @Test
    public void whatsappOpensChatWithNumberAndMessage() {
        // Number and message are split at the literal msg, so 5551234msghello you gives 5551234
        // and hello you; in the chat URL the message is percent-encoded, so the space becomes %20.
        Activity activity = open(ScannedQrWhatsappActivity.class, "5551234msghello you");
        assertEquals("Number: 5551234\nMessage: hello you", shown(activity));
        Intent opened = click(activity, R.id.open_url);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=5551234&text=hello%20you", opened.getDataString());
    }

    @Test
    public void contactAddsNumberAndName() {
        // Here the literal contact is the separator: the part before it is the phone number and
        // the part after it is the name.
        Intent insert = click(open(ScannedQrContactActivity.class, "5551234contactAnn"), R.id.open_url);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("5551234", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("Ann", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void smsSendsMessageToNumber() {
        // Only the first colon separates number from body, so 5551234:hi: there keeps hi: there
        // whole as the sms_body extra.
        Intent send = click(open(ScannedQrSmsActivity.class, "5551234:hi: there"), R.id.open_url);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:5551234", send.getDataString());
        assertEquals("hi: there", send.getStringExtra("sms_body"));
    }

    @Test
    public void phoneDialsNumber() {
        // The raw payload becomes a tel: URI on a DIAL intent, which opens the dialer rather than
        // placing the call.
        Intent dial = click(open(PhoneActivity.class, "5551234"), R.id.open_url);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5551234", dial.getDataString());
    }

    @Test
    public void meCardShowsFieldsAndAddsContact() {
        // Each MeCard field N, TEL, EMAIL and ADR becomes one labelled display line and the
        // matching contact insert extra.
        Activity activity = open(ScannedQrMeCardActivity.class, "N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:Main St 1;;");
        assertEquals("Name: Ann\nPhone: 5551234\nE-mail: ann@example.com\nAddress: Main St 1", shown(activity));
        Intent insert = click(activity, R.id.open_url);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
        assertEquals("Ann", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("5551234", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("ann@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("Main St 1", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
    }

    @Test
    public void calendarAddsEventOnItsMonth() {
        // Dates are year/month/day hour:minute with unpadded parts, so 14:5 means 14:05; D holds
        // the description.
        Activity activity = open(ScannedQrCalendarActivity.class, "T:Party;S:2020/9/24 12:30;E:2020/9/24 14:5;D:Bring cake");
        // Only the title line and the start label are compared; the text after them is not
        // checked.
        assertTrue(shown(activity).startsWith("Title: Party\nStart: "));
        Intent insert = click(activity, R.id.open_url);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, insert.getData());
        assertEquals("Party", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Bring cake", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        // Month 9 is September.
        assertEquals(new GregorianCalendar(2020, GregorianCalendar.SEPTEMBER, 24, 12, 30).getTimeInMillis(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end time 14:5 traces to 14:05 on the same day; both times are compared as epoch
        // milliseconds in the default time zone that GregorianCalendar uses.
        assertEquals(new GregorianCalendar(2020, GregorianCalendar.SEPTEMBER, 24, 14, 5).getTimeInMillis(),
                insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void emailWritesToAddress() {
        // The address alone becomes a mailto: URI on a SENDTO intent; no subject or body is
        // checked.
        Intent send = click(open(ScannedQrEmailActivity.class, "ann@example.com"), R.id.open_url);
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("mailto:ann@example.com", send.getDataString());
    }

    @Test
    public void parsingRules() {
        // Parsing rules checked one at a time. The first two cases show that the tag is dropped
        // and that a link without a scheme gets https, so both payloads open the same link.
        assertEquals("https://twitter.com/acme",
                click(open(ScannedQrUrlActivity.class, "twitter:https://twitter.com/acme"), R.id.open_url).getDataString());
        // A link the forms let through without a scheme opens as https.
        assertEquals("https://twitter.com/acme",
                click(open(ScannedQrUrlActivity.class, "twitter:twitter.com/acme"), R.id.open_url).getDataString());
        // The gallery joins an SMS's number and message with the literal "sms".
        Intent sms = click(open(ScannedQrSmsActivity.class, "5551234smshi"), R.id.open_url);
        assertEquals("smsto:5551234", sms.getDataString());
        assertEquals("hi", sms.getStringExtra("sms_body"));
        // Only the first "msg" splits; a code without one is a number alone.
        assertEquals("Number: 5551234\nMessage: msg me", shown(open(ScannedQrWhatsappActivity.class, "5551234msgmsg me")));
        // The Message label is still shown, with nothing after it.
        assertEquals("Number: 5551234\nMessage: ", shown(open(ScannedQrWhatsappActivity.class, "5551234")));
        // MeCard fields are found by tag in any order; missing ones are left out.
        Intent card = click(open(ScannedQrMeCardActivity.class, "TEL:5551234;N:Ann;;"), R.id.open_url);
        assertEquals("Ann", card.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // A missing field adds no extra at all rather than an empty one, so hasExtra is false for
        // EMAIL.
        assertFalse(card.hasExtra(ContactsContract.Intents.Insert.EMAIL));
    }
}
