/*
 * Checks the two history tabs of HomeActivity. Records stored through AppSessionManager before the
 * activity opens become rows in the create list or the scan list. Tapping a create row rebuilds
 * the QR code into the static Common.bitmap and starts SaveQrActivity; the test decodes that
 * bitmap to see exactly which code text the row produced. Tapping a scan row sets Common.Content
 * and starts the matching result screen. The helpers run in order: openHistory switches to the
 * history tab, list finds and lays out one tab's RecyclerView, and row reads a laid-out row.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.CoreQrTest;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryTabsTest {

    @Test
    public void createTabListsCodesAndATapShowsTheQrAgain() throws Exception {
        // Both records are stored before HomeActivity is built, so the list already holds them
        // when the tab first loads.
        AppSessionManager session = new AppSessionManager(RuntimeEnvironment.getApplication());
        session.setCreateQrHistory("MECARD,Ann;5551234;ann@example.com;Main St 1");
        session.setCreateQrHistory("WIFI,Cafe;");
        HomeActivity home = openHistory();
        assertEquals("History", HomeActivity.textViewToolbarTitle.getText().toString());

        RecyclerView list = list(home, CreateQrHistoryFragment.class);
        // Rows keep the order in which records were stored: MECARD, stored first, is row 0, and
        // its title is the type before the comma.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("MECARD", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        row(list, 0).findViewById(R.id.constraintLayout).performClick();
        assertEquals(SaveQrActivity.class.getName(), next(home).getComponent().getClassName());
        assertEquals("MECARD:N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:Main St 1;;", CoreQrTest.decode(Common.bitmap));

        // An empty key is an open network.
        row(list, 1).findViewById(R.id.constraintLayout).performClick();
        assertEquals(SaveQrActivity.class.getName(), next(home).getComponent().getClassName());
        // The record Cafe; has nothing after the semicolon, which traces to T:nopass and an empty
        // P field.
        assertEquals("WIFI:T:nopass;S:Cafe;P:;;", CoreQrTest.decode(Common.bitmap));
    }

    @Test
    public void createTabKeepsCommasColonsAndEmptyFields() throws Exception {
        AppSessionManager session = new AppSessionManager(RuntimeEnvironment.getApplication());
        // The SMS records have a space after the comma, and one message holds further colons and a
        // comma; the desc of row 0 is everything after the first comma and space, unchanged.
        session.setCreateQrHistory("SMS, 5551234:Meet at 10:30, room 2");
        session.setCreateQrHistory("SMS, 5551234: ");
        session.setCreateQrHistory("MECARD,Ann;5551234;ann@example.com; ");
        HomeActivity home = openHistory();
        RecyclerView list = list(home, CreateQrHistoryFragment.class);
        assertEquals("5551234:Meet at 10:30, room 2", ((TextView) row(list, 0).findViewById(R.id.desc)).getText().toString());

        // Expected code text for rows 0 to 2: an SMS message of one space ends up empty after the
        // second colon, and a MECARD address of one space ends up as an empty ADR.
        String[] codes = {"sms:5551234:Meet at 10:30, room 2", "sms:5551234:",
                "MECARD:N:Ann;TEL:5551234;EMAIL:ann@example.com;ADR:;;"};
        for (int i = 0; i < codes.length; i++) {
            row(list, i).findViewById(R.id.constraintLayout).performClick();
            assertEquals(SaveQrActivity.class.getName(), next(home).getComponent().getClassName());
            assertEquals(codes[i], CoreQrTest.decode(Common.bitmap));
        }
    }

    @Test
    public void scanTabListsCodesAndATapOpensTheirScreen() {
        // A scan record is the type label, a comma and a space, then the payload exactly as
        // Common.Content will hold it.
        new AppSessionManager(RuntimeEnvironment.getApplication()).setScanQrHistory("Contact info, 5551234contactAnn");
        HomeActivity home = openHistory();
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Selecting the second tab and then idling the main looper lets that tab's fragment be
        // created before it is looked up.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = list(home, ScanQrHistoryFragment.class);
        row(list, 0).findViewById(R.id.constraintLayout).performClick();
        assertEquals(ScannedQrContactActivity.class.getName(), next(home).getComponent().getClassName());
        // The tap puts the raw payload into Common.Content for the contact screen to read.
        assertEquals("5551234contactAnn", Common.Content);
    }

    @Test
    public void aRecordWithLineBreaksStaysOneRow() {
        AppSessionManager session = new AppSessionManager(RuntimeEnvironment.getApplication());
        // Each tab shows a single row for its record despite the line break, and the stored scan
        // text shows the \r\n replaced by one space.
        session.setCreateQrHistory("Clipboard, first line\nsecond line");
        session.setScanQrHistory("Other, first line\r\nsecond line");
        HomeActivity home = openHistory();
        assertEquals(1, list(home, CreateQrHistoryFragment.class).getAdapter().getItemCount());
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list(home, ScanQrHistoryFragment.class).getAdapter().getItemCount());
        assertEquals("Other, first line second line", session.getScanQrHistory());
    }

    /**
     * Builds HomeActivity, taps the history item of the bottom navigation, then idles the main
     * looper so the history fragment and its tab pages exist before any lookup.
     */
    private static HomeActivity openHistory() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Finds the page of the given type among the child fragments of the fragment in
     * nav_host_fragment, then measures and lays out its list at 480 by 800 pixels. Without that
     * layout pass the RecyclerView binds no view holders and row would find none.
     */
    private static RecyclerView list(HomeActivity home, Class<? extends Fragment> tab) {
        Fragment history = home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment page : history.getChildFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                RecyclerView list = page.getView().findViewById(R.id.recycler_view);
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list;
            }
        }
        // Reached when no page of the requested type is attached to the history fragment.
        throw new AssertionError("no " + tab.getSimpleName() + " page");
    }

    /**
     * Only positions bound during the layout in list have a view holder.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Pops the next intent the activity started, or null if none is left.
     */
    private static Intent next(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity();
    }
}
