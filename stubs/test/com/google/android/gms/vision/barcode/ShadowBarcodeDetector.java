// Stand-in for Google Play services' barcode detector, which needs Play services on the device and is
// never operational without them. A Robolectric shadow, registered in robolectric.properties: it is
// operational, reads the frame's bitmap with ZXing and fills the Barcode fields that ScannerFragment reads.
package com.google.android.gms.vision.barcode;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BarcodeDetector.class)
public class ShadowBarcodeDetector {

    @Implementation
    protected boolean isOperational() {
        return true;
    }

    @Implementation
    protected SparseArray<Barcode> detect(Frame frame) {
        SparseArray<Barcode> barcodes = new SparseArray<>();
        Bitmap bitmap = frame.getBitmap();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            barcodes.put(0, barcodeOf(text));
        } catch (NotFoundException e) {
            // no code in the image: nothing is found
        }
        return barcodes;
    }

    /** The value format follows the text's scheme, as the detector reads it. */
    private static Barcode barcodeOf(String text) {
        Barcode code = new Barcode();
        code.rawValue = text;
        code.displayValue = text;
        code.valueFormat = Barcode.TEXT;
        if (text.startsWith("http")) {
            code.valueFormat = Barcode.URL;
        } else if (text.startsWith("WIFI:")) {
            code.valueFormat = Barcode.WIFI;
            code.wifi = new Barcode.WiFi();
            code.wifi.ssid = field(text, "S:");
        } else if (text.startsWith("MECARD:")) {
            code.valueFormat = Barcode.CONTACT_INFO;
            code.contactInfo = new Barcode.ContactInfo();
            code.contactInfo.title = field(text, "TITLE:");
        } else if (text.startsWith("mailto:")) {
            code.valueFormat = Barcode.EMAIL;
            code.displayValue = text.substring("mailto:".length());
        } else if (text.startsWith("tel:")) {
            code.valueFormat = Barcode.PHONE;
            code.phone = new Barcode.Phone();
            code.phone.number = text.substring("tel:".length());
        } else if (text.startsWith("smsto:")) {
            String[] parts = text.split(":", 3);
            code.valueFormat = Barcode.SMS;
            code.sms = new Barcode.Sms();
            code.sms.phoneNumber = parts[1];
            code.sms.message = parts.length > 2 ? parts[2] : "";
        }
        return code;
    }

    /** The value of a "KEY:value;" field after the scheme, or "" where the code has none. */
    private static String field(String text, String key) {
        for (String part : text.substring(text.indexOf(':') + 1).split(";")) {
            if (part.startsWith(key)) {
                return part.substring(key.length());
            }
        }
        return "";
    }
}
