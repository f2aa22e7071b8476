/*
 * Builds the home screen. It stores the title view in a static field, asks for the camera
 * permission if it is not yet granted, and swaps tab fragments into nav_host_fragment as bottom
 * navigation items are picked. Each pick builds a new fragment and replaces the current one, so a
 * tab keeps no state when the user leaves it and comes back. On a fresh start the scanner tab is
 * added; after recreation the fragment manager restores the tab that was shown.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.HistoryFragment;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr.ListQrFragment;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.scanner.ScannerFragment;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.setting.SettingFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The launcher: a title bar, the tab in view and a bottom navigation over the scanner, create,
 * history and settings tabs. The scanner tab shows first.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * Request code sent with the camera permission prompt.
     */
    private static final int CAMERA_REQUEST = 1;
    /**
     * The title bar's text, which each tab fragment sets when its view is made. It is assigned
     * before any fragment is added.
     */
    public static TextView textViewToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        textViewToolbarTitle = findViewById(R.id.toolbar_title);

        // The scanner tab needs the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The prompt is asynchronous, so the scanner fragment below is added before the user
            // answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST);
        }

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_create:
                        showFragment(new ListQrFragment());
                        return true;
                    case R.id.navigation_history:
                        showFragment(new HistoryFragment());
                        return true;
                    case R.id.navigation_setting:
                        showFragment(new SettingFragment());
                        return true;
                    // Every id not listed above ends up here, so the scanner tab is the fallback.
                    default:
                        showFragment(new ScannerFragment());
                        return true;
                }
            }
        });
        // Skipped on recreation, because the fragment manager restores the earlier tab and a new
        // scanner fragment would replace the tab the user was on.
        if (savedInstanceState == null) {
            showFragment(new ScannerFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // commit is asynchronous, so the new fragment's view, and the title it sets, appear after
        // this call returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }
}
