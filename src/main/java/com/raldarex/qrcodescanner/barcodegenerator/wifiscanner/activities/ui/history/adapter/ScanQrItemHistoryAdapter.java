/*
 * Backs a RecyclerView list of scanned-QR history rows. It uses CreateQrItemHistoryModel and the
 * same row layout as the create-history list. Binding fills in the title and path, picks an icon
 * from the title, and sets a click handler. A click stores the row's path, sometimes with a
 * prefix, in the shared Common.Content field and starts the scanned-result activity that matches
 * the title. A title with no match is sent as a web-search query instead. Titles are compared
 * ignoring case.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.adapter;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.PhoneActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrCalendarActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrContactActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrFacebookActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrMeCardActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrSmsActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrUrlActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrWhatsappActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrWifiActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.scannedqr.ScannedQrYoutubeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.CreateQrItemHistoryModel;

import java.util.ArrayList;

public class ScanQrItemHistoryAdapter extends RecyclerView.Adapter<ScanQrItemHistoryAdapter.ViewHolder> {
    /**
     * The caller's list, stored without copying. Changes to it must be followed by the matching
     * notify call so that the count and the bound rows stay in step.
     */
    private ArrayList<CreateQrItemHistoryModel> data;
    /**
     * Starts every activity from a click and shows the Toast when a search cannot be launched.
     */
    private Context activity;

    /**
     * Keeps references to one inflated row's child views so that binding sets content only. Taps
     * are handled by the listener that onBindViewHolder puts on constraintLayout.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textViewDesc;
        TextView textViewTitle;
        ImageView imageViewIcon;
        ImageView imageViewNext;
        ConstraintLayout constraintLayout;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            textViewDesc = itemView.findViewById(R.id.desc);
            textViewTitle = itemView.findViewById(R.id.title);
            imageViewIcon = itemView.findViewById(R.id.image);
            imageViewNext = itemView.findViewById(R.id.imageview_next);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
        }

        @Override
        public void onClick(View v) {


        }
    }

    public ScanQrItemHistoryAdapter(ArrayList<CreateQrItemHistoryModel> data, Context activity) {
        this.data = data;
        this.activity = activity;
    }

    /**
     * Reuses the create-history row layout, so both lists look alike. With attachToRoot false, the
     * parent supplies layout params and RecyclerView attaches the view.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.create_qr_history_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Declared final so the click listener reads this bind's model. A recycled holder gets a
        // fresh listener for its new item.
        final CreateQrItemHistoryModel tempValues = data.get(position);

        holder.textViewDesc.setText(tempValues.getPath());
        holder.textViewTitle.setText(tempValues.getTitle());
        // The icon chain matches the create-history adapter: the first match wins, "other" shares
        // the website icon, and unmatched titles fall back to the text icon.
        if (tempValues.getTitle().equalsIgnoreCase("clipboard")) {
            holder.imageViewIcon.setImageResource(R.drawable.clipboard);
        } else if (tempValues.getTitle().equalsIgnoreCase("wifi")) {
            holder.imageViewIcon.setImageResource(R.drawable.wifi);

        } else if (tempValues.getTitle().equalsIgnoreCase("website")) {
            holder.imageViewIcon.setImageResource(R.drawable.websit);

        } else if (tempValues.getTitle().equalsIgnoreCase("whatsapp")) {
            holder.imageViewIcon.setImageResource(R.drawable.whatsapp);

        } else if (tempValues.getTitle().equalsIgnoreCase("youtube")) {
            holder.imageViewIcon.setImageResource(R.drawable.youtub);

        } else if (tempValues.getTitle().equalsIgnoreCase("e_mail")) {
            holder.imageViewIcon.setImageResource(R.drawable.e_mail);

        } else if (tempValues.getTitle().equalsIgnoreCase("sms")) {
            holder.imageViewIcon.setImageResource(R.drawable.sms);

        } else if (tempValues.getTitle().equalsIgnoreCase("text")) {
            holder.imageViewIcon.setImageResource(R.drawable.text);

        } else if (tempValues.getTitle().equalsIgnoreCase("twitter")) {
            holder.imageViewIcon.setImageResource(R.drawable.twiter);

        } else if (tempValues.getTitle().equalsIgnoreCase("instagram")) {
            holder.imageViewIcon.setImageResource(R.drawable.instagram);

        } else if (tempValues.getTitle().equalsIgnoreCase("viber")) {
            holder.imageViewIcon.setImageResource(R.drawable.viber);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("paypal")) {
            holder.imageViewIcon.setImageResource(R.drawable.paypal);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("telephone")) {
            holder.imageViewIcon.setImageResource(R.drawable.phone);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("spotipy")) {
            holder.imageViewIcon.setImageResource(R.drawable.spotipy);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("contact")) {
            holder.imageViewIcon.setImageResource(R.drawable.contact);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("facebook")) {
            holder.imageViewIcon.setImageResource(R.drawable.face_book);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("Calendar")) {
            holder.imageViewIcon.setImageResource(R.drawable.calender);
        }
        else if (tempValues.getTitle().equalsIgnoreCase("other")) {
            holder.imageViewIcon.setImageResource(R.drawable.websit);
        }
        else {
            // A title without its own icon, such as MECARD, gets the text icon, so a recycled
            // row never keeps the icon of the row it showed before.
            holder.imageViewIcon.setImageResource(R.drawable.text);
        }

        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each branch sets Common.Content before startActivity. The Intent carries no
                // extras, so the shared field is the only way this code passes the path on.
                if (tempValues.getTitle().equalsIgnoreCase("WIFI")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrWifiActivity.class);
                    activity.startActivity(intent);


                } else if (tempValues.getTitle().equalsIgnoreCase("website")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrUrlActivity.class);
                    activity.startActivity(intent);


                } else if (tempValues.getTitle().equalsIgnoreCase("youtube")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrYoutubeActivity.class);
                    activity.startActivity(intent);

                } else if (tempValues.getTitle().equalsIgnoreCase("facebook")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrFacebookActivity.class);
                    activity.startActivity(intent);

                } else if (tempValues.getTitle().equalsIgnoreCase("whatsapp")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrWhatsappActivity.class);
                    activity.startActivity(intent);

                } else if (tempValues.getTitle().equalsIgnoreCase("Contact info")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrContactActivity.class);
                    activity.startActivity(intent);

                } else if (tempValues.getTitle().equalsIgnoreCase("sms")) {
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrSmsActivity.class);
                    activity.startActivity(intent);


                } else if (tempValues.getTitle().equalsIgnoreCase("Telephone")) {
                    // Telephone rows open PhoneActivity and pass the stored path unchanged.
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, PhoneActivity.class);
                    activity.startActivity(intent);
                }
                else if (tempValues.getTitle().equalsIgnoreCase("MECARD")) {
                    // MECARD has no icon branch of its own, but its click opens a dedicated screen
                    // with the raw path.
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrMeCardActivity.class);
                    activity.startActivity(intent);
                }
                else if(tempValues.getTitle().equalsIgnoreCase("Calendar")){
                    Common.Content = tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrCalendarActivity.class);
                    activity.startActivity(intent);

                }else if(tempValues.getTitle().equalsIgnoreCase("instagram")){
                    // Instagram and Twitter rows reuse the URL screen. Only the "instagram:" or
                    // "twitter:" prefix sets their Common.Content apart from a plain website row.
                    Common.Content = "instagram:"+tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrUrlActivity.class);
                    activity.startActivity(intent);
                }else if(tempValues.getTitle().equalsIgnoreCase("twitter")){
                    Common.Content = "twitter:"+tempValues.getPath();
                    Intent intent = new Intent(activity, ScannedQrUrlActivity.class);
                    activity.startActivity(intent);
                }
                else {
                    // Titles with no screen of their own, such as clipboard, text, e_mail or
                    // paypal, become a web search for the path. The Intent names one search app's
                    // activity explicitly, so startActivity throws ActivityNotFoundException when
                    // that app is absent. The catch turns this into a short Toast instead of a
                    // crash.
                    try {
                        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                        intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity");
                        // ACTION_WEB_SEARCH reads its search text from the SearchManager.QUERY
                        // extra. Here that text is the row's path.
                        intent.putExtra(SearchManager.QUERY, tempValues.getPath());
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        Toast.makeText(activity,"No activity found.", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so the count follows any change to it.
        return data.size();
    }

}
