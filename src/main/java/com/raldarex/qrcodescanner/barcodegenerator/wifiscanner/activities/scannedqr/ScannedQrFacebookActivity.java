package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

/**
 * Shows what followed "facebook:" in a scanned code and opens it, exactly as the URL screen does.
 */
public class ScannedQrFacebookActivity extends ScannedQrUrlActivity {
}
