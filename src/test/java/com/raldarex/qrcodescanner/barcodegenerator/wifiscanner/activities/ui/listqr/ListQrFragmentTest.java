/*
 * Opens the create tab of HomeActivity and taps each of the 18 tiles of its grid in turn, checking
 * that every tap starts the form activity listed at the same index in FORMS. Before each tap the
 * grid is scrolled, measured and laid out so that the tile's view holder exists, and the started
 * intent is taken from the shadow right after that tap.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListQrFragmentTest {

    /**
     * Expected form for each grid position, in grid order. Indexes 0 and 6 both open
     * CreateQrClipboardActivity, and the tile at 6 is the one titled Text.
     */
    private static final Class<?>[] FORMS = {
            CreateQrClipboardActivity.class, CreateQrWebsiteActivity.class, CreateQrWifiActivity.class,
            CreateQrFacebookActivity.class, CreateQrYoutubeActivity.class, CreateQrWhatsappActivity.class,
            CreateQrClipboardActivity.class, CreateQrContactsActivity.class, CreateQrTelephoneActivity.class,
            CreateQrEmailActivity.class, CreateQrSmsActivity.class, CreateQrCardActivity.class,
            CreateQrCalendarActivity.class, CreateQrTwitterActivity.class, CreateQrInstaActivity.class,
            CreateQrPaypalActivity.class, CreateQrSpotipyActivity.class, CreateQrViberActivity.class};

    /** Ads are not bought, so every third tap also goes through the interstitial step. */
    @Test
    public void eachOfTheEighteenTilesOpensItsForm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = home.findViewById(R.id.recyclerview);
        assertEquals(18, grid.getAdapter().getItemCount());

        for (int i = 0; i < FORMS.length; i++) {
            // Scrolling to position i and then laying out the grid at 1080 by 1920 gives tile i a
            // view holder, even when it lies past the first screenful of tiles.
            grid.scrollToPosition(i);
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 1920);
            View tile = grid.findViewHolderForAdapterPosition(i).itemView;
            // Tile 6 is also checked by its title, because it shares its form with tile 0 and the
            // started class alone would not tell the two apart.
            if (i == 6) {
                assertEquals("Text", ((TextView) tile.findViewById(R.id.title)).getText().toString());
            }
            tile.performClick();
            assertEquals(FORMS[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
