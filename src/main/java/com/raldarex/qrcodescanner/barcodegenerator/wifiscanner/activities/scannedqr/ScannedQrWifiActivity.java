/*
 * Shows the Wi-Fi network held in a scanned QR payload, Common.Content, and lets the user join it,
 * share it or copy its password. onCreate pulls the SSID and password out of the payload into the
 * ssid and pswd fields and the two edit boxes, then wires three buttons. The click listeners read
 * those fields, not the edit boxes, so text typed into the boxes does not change what is joined or
 * copied. A banner ad loads unless the "inApp" flag in the "inAppPurchase" preferences is true.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringTokenizer;

public class ScannedQrWifiActivity extends AppCompatActivity {
    TextView buttonCreateQR;
    CardView buttonOpenUrl;
    CardView buttonShare;
    EditText editTextPassword;
    EditText editTextSSID;
    DialogForInApp dgForinApp;
    /**
     * Stays null when the payload has no "P:" token; the join button then sets up an open network.
     */
    String pswd;
    /**
     * Tokens of the payload after the "WIFI:" tag, kept as a field after onCreate.
     */
    String[] split;
    String ssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_scanned_qr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("");
        AdView mAdView = findViewById(R.id.adView);
        dgForinApp = new DialogForInApp(getApplicationContext());
        // The ad starts hidden and is shown and loaded only when the purchase flag is not true;
        // with no stored value the flag reads false, so ads show.
        mAdView.setVisibility(View.GONE);
        boolean inApp = getPrefForInAPPPurchase("inApp");
        if (!inApp) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        editTextSSID = findViewById(R.id.edit_ssid);
        editTextPassword = findViewById(R.id.edit_password);
        buttonCreateQR = findViewById(R.id.create_qr);
        buttonOpenUrl = findViewById(R.id.open_url);
        buttonShare = findViewById(R.id.share_url);

        // contentParsing's returned list is not used here.
        contentParsing(Common.Content);

        // Fields are found by prefix after splitting on ';', once a leading "WIFI:" tag in any
        // case is dropped. For example, "WIFI:S:Home;T:WPA;P:abc;;" yields "S:Home" and "P:abc",
        // so ssid is "Home" and pswd is "abc".
        split = Common.Content.replaceFirst("^(?i)WIFI:", "").split(";");

        for (int i = 0; i < split.length; i++) {
            // Covers a space after the separator, as in "T:WPA; S:Home", whose token " S:Home"
            // gives "Home". When several tokens match, the last one wins.
            if (split[i].startsWith(" S:")) {
                ssid = split[i].substring(3);
                // Backslashes are dropped, so "Cafe\:1" becomes "Cafe:1"; an escaped ';' was
                // already split on, so "S:A\;B" gives only "A".
                ssid = ssid.replace("\\","");
            } else if (split[i].startsWith("S:")) {
                ssid = split[i].substring(2);
                ssid = ssid.replace("\\","");
            }else if (split[i].startsWith("P:")) {
                // The password keeps any backslashes, and a token with a leading space, such as "
                // P:x", is not matched.
                pswd = split[i].substring(2);
            }
        }

        editTextSSID.setText(ssid);
        editTextPassword.setText(pswd);
        buttonCreateQR.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WifiManager wifimanager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!wifimanager.isWifiEnabled()) {
                    // Wi-Fi is switched on first so the network can be added and enabled below.
                    wifimanager.setWifiEnabled(true);
                }
                WifiConfiguration wifiConfig = new WifiConfiguration();
                // The configuration takes an ASCII SSID wrapped in double quotes, so "Home" is
                // stored as "\"Home\""; the key below is wrapped the same way.
                wifiConfig.SSID = String.format("\"%s\"", ssid);
                wifiConfig.status = WifiConfiguration.Status.ENABLED;

                // A network without a password is open; any other takes its key over WPA or WPA2.
                if (TextUtils.isEmpty(pswd)) {
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                } else {
                    wifiConfig.preSharedKey = String.format("\"%s\"", pswd);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                    wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                    wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                }

                // addNetwork returns -1 on failure; the lookup then falls back to a saved network
                // with the same quoted SSID.
                int netId = wifimanager.addNetwork(wifiConfig);
                if(netId == -1){
                    netId = getExistingNetworkId(wifiConfig.SSID);
                }
                // Disconnecting first and enabling with disableOthers=true makes the following
                // reconnect target netId. With no network to join the current one is kept. The
                // Settings screen opens afterwards.
                if (netId != -1) {
                    wifimanager.disconnect();
                    wifimanager.enableNetwork(netId, true);
                    wifimanager.reconnect();
                }
                // Opens whether or not a network id was found.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        buttonShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The sent text is the raw payload, a blank line, then a store listing address
                // built from this app's package name; the leading "\n" here supplies the blank
                // line.
                String shareBody = "\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);

                intent.setType("text/plain");
                String sharedText = Common.Content;
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, sharedText + "\n" + shareBody);
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        buttonOpenUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the parsed password, not the text now in the password box.
                ClipData clip = ClipData.newPlainText("label", pswd);
                // requireNonNull throws a NullPointerException if no clipboard service is
                // returned, rather than failing inside setPrimaryClip.
                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "Password Copy", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads tokens by position and returns [type, ssid]. For "WIFI:T:WPA;S:Home;P:x" the result is
     * ["WPA", "Home"]. It relies on T coming before S, and an SSID containing ':' or ';' is cut at
     * that character. With fewer than five tokens the list is empty.
     */
    public ArrayList<String> contentParsing(String data) {
        ArrayList<String> arrayList = new ArrayList<>();
        StringTokenizer st = new StringTokenizer(data, ":;");
        if (st.countTokens() < 5) {
            return arrayList;
        }
        st.nextToken();// ignore 'WIFI' identifier
        st.nextToken();// ignore 'T' identifier
        String wifiType = st.nextToken();
        st.nextToken();// ignore 'S' identifier
        String ssid = st.nextToken();
        arrayList.add(wifiType);
        arrayList.add(ssid);

        return arrayList;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as the back button; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    /**
     * Returns the networkId of the first saved configuration whose SSID equals the given string,
     * or -1 when none matches or the saved list is null. The argument must carry the same quotes
     * as saved entries, e.g. "\"Home\"".
     */
    private int getExistingNetworkId(String SSID) {
        WifiManager wifiManager= (WifiManager)super.getSystemService(WIFI_SERVICE);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (existingConfig.SSID.equals(SSID)) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }
    /**
     * Reads a boolean from the private "inAppPurchase" preferences file; an absent key gives
     * false.
     */
    private boolean getPrefForInAPPPurchase(String inApp) {
        SharedPreferences prefs = this.getSharedPreferences("inAppPurchase", MODE_PRIVATE);
        return prefs.getBoolean(inApp, false);
    }

}
