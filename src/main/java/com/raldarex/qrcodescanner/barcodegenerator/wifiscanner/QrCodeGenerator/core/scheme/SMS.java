/*
 * Keeps a number and a message text and joins them with colons after sms: to make the QR text.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * Text message, encoded as "sms:number:text".
 */
public class SMS extends Schema {

    private String number;
    private String subject;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String generateString() {
        // For example, number 555 and text hi give sms:555:hi.
        return "sms:" + number + ":" + subject;
    }
}
