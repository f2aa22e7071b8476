/*
 * Keeps one number and returns it after phone: as the QR text; a number that was never set prints
 * as null.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * Phone number, encoded as "phone:number".
 */
public class Telephone extends Schema {

    private String telephone;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String generateString() {
        return "phone:" + telephone;
    }
}
