/*
 * Binds the list of create-QR entries to grid cells and turns a tap on a cell into the start of
 * the matching creation screen. onBindViewHolder sets each cell's title from the model and its
 * icon from the position, and ViewHolder.onClick picks the target activity from the same position.
 * The two position tables and the list order built by DashboardViewModel must therefore stay
 * aligned. Before each launch, showInterstitial may show a full-screen ad; a class-wide tap
 * counter and the 'inApp' purchase flag decide when.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.DialogForInApp;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrCalendarActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrCardActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrClipboardActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrContactsActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrEmailActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrFacebookActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrInstaActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrPaypalActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrSmsActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrSpotipyActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrTelephoneActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrTwitterActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrViberActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrWebsiteActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrWhatsappActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrWifiActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.createqr.CreateQrYoutubeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr.CreateQrItemModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class CreateQrItemAdapter  extends RecyclerView.Adapter<CreateQrItemAdapter.ViewHolder>  {
    /**
     * The caller's list, kept by reference; index i here is the position in the grid.
     */
    private ArrayList<CreateQrItemModel> data;
    /**
     * Used for resources, preferences, the ad, toasts and starting activities. ListQrFragment
     * passes getContext(), which need not be an Activity.
     */
    private Context activity;
    DialogForInApp dgForinApp;
    InterstitialAd mInterstitialAd;
    /**
     * Static, so the tap count is shared by every adapter instance and survives the fragment
     * rebuilding its adapter on each LiveData change. It runs from 0 up to 3 and is reset to 0 on
     * reaching 3.
     */
    private static int click_cnt = 0;

    /**
     * Keeps the caller's list and context, then sets up the dialog helper and, when ads are
     * enabled, the interstitial. The first ad load starts here so the ad may be ready by the third
     * tap.
     */
    public CreateQrItemAdapter(ArrayList<CreateQrItemModel> data, Context activity) {
        this.data = data;
        this.activity =activity;
        dgForinApp = new DialogForInApp(this.activity);

        // The interstitial is built and a first load requested only when no purchase flag is
        // stored; otherwise mInterstitialAd stays null, and showInterstitial repeats the same
        // preference check before touching it.
        if (!getPrefForInAPPPurchase("inApp")) {
            mInterstitialAd=new InterstitialAd(this.activity);
            mInterstitialAd.setAdUnitId(this.activity.getResources().getString(R.string.interstitial_id));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public CreateQrItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_qr_item_view, parent, false);
        return new CreateQrItemAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CreateQrItemAdapter.ViewHolder holder, int position) {
        // Only the title comes from the model; the icon below is chosen by position, so reordering
        // the list in DashboardViewModel changes titles but not icons.
        String headerTitle = data.get(position).getTitle();

        // Positions 0 to 17 each map to one drawable; any other position sets no icon.
        if (position==0){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.clipboard));
        }
        else if (position==1){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.websit));
        }
        else if (position==2){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.wifi));
        }
        else if (position==3){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.face_book));
        }
        else if (position==4){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.youtub));
        }
        else if (position==5){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.whatsapp));
        }
        else if (position==6){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.text));
        }
        else if (position==7){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.contact));
        }
        else if (position==8){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.phone));
        }
        else if (position==9){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.e_mail));
        }
        else if (position==10){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.sms));
        }
        else if (position==11){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.my_cord));
        }
        else if (position==12){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.calender));
        }
        else if (position==13){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.twiter));
        }
        else if (position==14){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.instagram));
        }
        else if (position==15){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.paypal));
        }
        else if (position==16){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.spotipy));
        }
        else if (position==17){
            holder.imageViewIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.viber));
        }

        // Set on every bind, because a recycled holder still shows the title from its previous
        // position.
        holder.textViewTitle.setText(headerTitle);



    }

    @Override
    public int getItemCount() {
        // Equals the list size, which is 18 for the list DashboardViewModel builds, so every bound
        // position falls in the 0 to 17 tables.
        return data.size();
    }

    /**
     * An inner, non-static class, so onClick can reach the adapter's context and showInterstitial.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView textViewTitle;
        ImageView imageViewIcon;


        ViewHolder(View itemView) {
            super(itemView);
            // The holder itself is the listener, so one listener per cell serves every position
            // the cell is rebound to; the position is read at click time, not at creation.
            itemView.setOnClickListener(this);
            // Looked up once per holder and cached, so onBindViewHolder does no view searches
            // while scrolling.
            textViewTitle = itemView.findViewById(R.id.title);
            imageViewIcon = itemView.findViewById(R.id.image);
        }

        @Override
        public void onClick(View view) {

                // Each branch calls showInterstitial before starting its activity, so the tap
                // counter advances on every tap of a listed entry.
                if (getAdapterPosition()==0) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrClipboardActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context
                    // that is not an Activity. Combined with FLAG_ACTIVITY_MULTIPLE_TASK, it asks
                    // for a new task on each launch rather than reusing one.
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==1) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrWebsiteActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==2) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrWifiActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==3) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrFacebookActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==4) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrYoutubeActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==5) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrWhatsappActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==6) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrClipboardActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==7) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrContactsActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==8) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrTelephoneActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==9) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrEmailActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==10) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrSmsActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==11) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrCardActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==12) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrCalendarActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==13) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrTwitterActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==14) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrInstaActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==15) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrPaypalActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==16) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrSpotipyActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else if (getAdapterPosition()==17) {
                    showInterstitial();
                    Intent setIntent = new Intent(activity, CreateQrViberActivity.class);
                    setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    activity.startActivity(setIntent);
                }
                else
                {
                    // Reached when getAdapterPosition is RecyclerView.NO_POSITION (-1), for
                    // example while the item is being removed or rebound, or for any position
                    // above 17. The tap counter does not change here.
                    Toast.makeText(activity,"Coming Soon",Toast.LENGTH_SHORT).show();
                }

        }
    }



    /**
     * Reads a boolean from the private 'inAppPurchase' preferences file. A missing key yields
     * false, so ads stay enabled until the key is stored as true.
     */
    private boolean getPrefForInAPPPurchase(String key)
    {
        SharedPreferences getPrefs = activity.getSharedPreferences("inAppPurchase", Context.MODE_PRIVATE);
        return getPrefs.getBoolean(key, false);
    }

    // Shows an interstitial on every third click unless ads were removed by purchase.
    private void showInterstitial() {
        // Checked on each call, not cached, so a flag set to true after construction stops further
        // counting and ads at once.
        if (!getPrefForInAPPPurchase("inApp")) {

            click_cnt++;
            // From 0, taps one and two raise the count to 1 and 2 with no ad. Tap three reaches 3,
            // resets it to 0 and shows the ad if loaded. If the ad is not loaded yet, a new load
            // is requested instead, and the next chance is tap six.
            if (click_cnt==3) {
                click_cnt = 0;
                // isLoaded is false while a load is still in progress or after a load has failed.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    // No ad shows on this tap; the request only prepares the ad for a later third
                    // tap.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }


}
