package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * A kind of QR content. generateString gives the text the app's own scanner reads back.
 */
public abstract class Schema {

    public abstract String generateString();
}
