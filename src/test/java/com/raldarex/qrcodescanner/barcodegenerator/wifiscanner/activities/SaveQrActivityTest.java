/*
 * Checks that SaveQrActivity shows the bitmap held in Common.bitmap and that its save button
 * writes it as a PNG that still decodes to the same payload.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Telephone;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.CoreQrTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveQrActivityTest {

    @Test
    public void showsTheQrAndSaveWritesItAsPng() throws Exception {
        Telephone telephone = new Telephone();
        telephone.setTelephone("5551234");
        // Set before the activity is built, since the screen shows this bitmap once it is created.
        Common.bitmap = QRCode.from(telephone).bitmap();
        SaveQrActivity activity = Robolectric.buildActivity(SaveQrActivity.class).setup().get();
        ImageView image = activity.findViewById(R.id.image_qr);
        // assertSame: the exact bitmap object is shown, not a copy.
        assertSame(Common.bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        activity.findViewById(R.id.save_qr).performClick();

        // The save lands in the app's external Pictures folder; exactly one file there shows a
        // single write.
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertEquals("Saved to " + files[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Reading the file back and decoding it proves the PNG keeps the code readable.
        assertEquals("phone:5551234", CoreQrTest.decode(BitmapFactory.decodeFile(files[0].getPath())));
    }
}
