/*
 * Collects four contact fields through setters and joins them, always in the same order, into one
 * MECARD string when the QR text is requested.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * Contact card, encoded as "MECARD:N:name;TEL:telephone;EMAIL:email;ADR:address;;".
 */
public class MeCard extends Schema {

    private String name;
    private String telephone;
    private String email;
    private String address;

    public void setName(String name) {
        this.name = name;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String generateString() {
        // Values go in as they are, and a field that was never set prints as null, for example
        // N:null when setName was not called.
        return "MECARD:N:" + name + ";TEL:" + telephone + ";EMAIL:" + email + ";ADR:" + address + ";;";
    }
}
