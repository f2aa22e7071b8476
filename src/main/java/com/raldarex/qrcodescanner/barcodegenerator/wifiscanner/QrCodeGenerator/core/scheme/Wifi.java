package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme;

/**
 * Wi-Fi network, encoded as "WIFI:T:type;S:ssid;P:key;;". T comes before S and P is always
 * written (empty for an open network), because ScannedQrWifiActivity reads the fields by position.
 */
public class Wifi extends Schema {

    public enum Authentication { WPA, nopass }

    private String ssid;
    private String psk = "";
    private Authentication authentication = Authentication.WPA;

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public Wifi withAuthentication(Authentication authentication) {
        this.authentication = authentication;
        return this;
    }

    @Override
    public String generateString() {
        return "WIFI:T:" + authentication + ";S:" + ssid + ";P:" + psk + ";;";
    }
}
