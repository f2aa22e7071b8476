package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;

/**
 * Values handed between screens: the QR image to show, the scanned text, the camera in use.
 */
public class Common {

    public static Bitmap bitmap;
    public static String Content;
    public static int CameraID;
    public static String Privacy_Url = "https://example.com/privacy";
    public static final String NOT_CREATED = "QR code could not be created";

    /**
     * Encodes the text as a 400x400 QR code into bitmap and opens SaveQrActivity. On an encoding
     * failure it shows a toast and returns false.
     */
    public static boolean CreateQr(Context context, String text) {
        try {
            bitmap = new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 400, 400);
            context.startActivity(new Intent(context, SaveQrActivity.class));
            return true;
        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(context, NOT_CREATED, Toast.LENGTH_SHORT).show();
            return false;
        }
    }
}
