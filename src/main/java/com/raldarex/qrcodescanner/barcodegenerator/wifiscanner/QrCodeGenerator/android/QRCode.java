package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Schema;

/**
 * Draws a scheme's text as a 400x400 QR bitmap, the size the forms use.
 */
public class QRCode {

    private final String text;

    private QRCode(String text) {
        this.text = text;
    }

    public static QRCode from(Schema schema) {
        return new QRCode(schema.generateString());
    }

    /**
     * Encoding failures come out as an unchecked exception, since some callers have no try block.
     */
    public Bitmap bitmap() {
        try {
            return new BarcodeEncoder().encodeBitmap(text, BarcodeFormat.QR_CODE, 400, 400);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }
}
