/*
 * Keeps one address from setEmail and returns it after mailto: as the QR text.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * E-mail address, encoded as "mailto:address".
 */
public class EMail extends Schema {

    private String email;

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String generateString() {
        // An address that was never set prints as null.
        return "mailto:" + email;
    }
}
