/*
 * Shows the settings screen. It binds the scanner-beep and clipboard-copy switches to values kept
 * by AppSessionManager, and wires rows to send feedback by email, open the privacy page, rate the
 * app and share it. It shows an animated remove-ads icon only while the stored purchase flag is
 * false. onAttach must run before onCreateView, because the attached HomeActivity is used for the
 * session manager, the purchase dialog, the animation and the preferences.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Utils;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.NotificationsViewModel;

public class SettingFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;
    DialogForInApp dgForinApp;
    Switch aSwitchBeep, aSwitchCopy;
    LinearLayout linearLayoutRateus, linearLayoutShare, linearLayoutFeedback, linearLayoutPrivacyPolicy, linearLayoutLanguage;
    String list;
    ImageView imageViewRemoveAds;
    HomeActivity activity;
    AppSessionManager appSessionManager;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ViewModelProviders.of(this) scopes the view model to this fragment, not to the host
        // activity.
        notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_setting, container, false);
        // Writes into a static text view on HomeActivity, so that view must already be set before
        // this fragment's view is created.
        HomeActivity.textViewToolbarTitle.setText(getString(R.string.title_activity_settings));
        // Must be created before initial(), which reads the saved switch states from it.
        appSessionManager = new AppSessionManager(activity);
        initial(root);
        return root;
    }

    void initial(View view) {
        dgForinApp = new DialogForInApp(activity);
        imageViewRemoveAds = view.findViewById(R.id.image_remove_ads);
        linearLayoutFeedback = view.findViewById(R.id.linear_feedback);
        linearLayoutPrivacyPolicy = view.findViewById(R.id.linear_privacy);
        linearLayoutLanguage = view.findViewById(R.id.linear_language_options);
        linearLayoutRateus = view.findViewById(R.id.linear_rateus);
        linearLayoutShare = view.findViewById(R.id.linear_share);
        aSwitchBeep = view.findViewById(R.id.switch_beep);
        aSwitchCopy = view.findViewById(R.id.switch_copy);
        // The icon starts hidden and is shown only when no purchase is recorded. A missing key
        // reads as false, so a fresh install shows it.
        imageViewRemoveAds.setVisibility(View.GONE);
        if (!getPrefForInAPPPurchase("inApp")) {
            imageViewRemoveAds.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ad_anim);
            imageViewRemoveAds.startAnimation(animation);
        }
        // Each switch gets its checked state before its listener is attached, so restoring the
        // saved value does not fire a write back to AppSessionManager.
        aSwitchBeep.setChecked(appSessionManager.getScannerBeep());
        aSwitchCopy.setChecked(appSessionManager.getClipboardCopy());
        // Each toggle is saved at once through the session manager; nothing is saved when the
        // fragment closes.
        aSwitchBeep.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appSessionManager.setScannerBeep(isChecked);
            }
        });
        aSwitchCopy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                appSessionManager.setClipboardCopy(isChecked);
            }
        });
        linearLayoutFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sendEmailToUs(activity);
            }
        });
        linearLayoutLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The language row only shows a short toast and changes no setting.
                Toast.makeText(activity, "Coming Soon!", Toast.LENGTH_SHORT).show();
            }
        });
        linearLayoutPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure to start the intent, such as no app able to handle a view of
                // Common.Privacy_Url, is only logged and does not crash the screen.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Common.Privacy_Url));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Log.d("WebsiteTag", "onClick: " + e);
                }
            }
        });
        imageViewRemoveAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the same "inApp" key that getPrefForInAPPPurchase reads, so the purchase
                // dialog and the icon's visibility refer to one flag.
                dgForinApp.showinAppPurchaseRealdialog(activity, "inApp");
            }
        });
        linearLayoutRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.RateApp(activity);
            }
        });
        linearLayoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.ShareApp(activity);
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The host is cast to HomeActivity before super.onAttach, so attaching to any other
        // activity throws ClassCastException.
        activity = (HomeActivity) context;
        super.onAttach(context);
    }

    /**
     * Reads a boolean from the private "inAppPurchase" preferences file and returns false when the
     * key is absent. For example, no stored "inApp" value gives false, so the remove-ads icon is
     * shown.
     */
    private boolean getPrefForInAPPPurchase(String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }
}
