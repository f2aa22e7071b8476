/*
 * Returns the stored address unchanged as the QR text, or null if setUrl was never called.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * Web address, encoded as it is.
 */
public class Url extends Schema {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String generateString() {
        return url;
    }
}
