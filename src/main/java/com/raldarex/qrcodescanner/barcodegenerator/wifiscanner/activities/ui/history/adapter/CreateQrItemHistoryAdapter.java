/*
 * Backs a RecyclerView list of saved QR-creation history rows, each a CreateQrItemHistoryModel
 * with a title and a path. onCreateViewHolder inflates one row layout. onBindViewHolder fills in
 * the title and path, picks an icon from the title, and sets a click handler that rebuilds the QR
 * content from the path. Depending on the title, a click either renders a bitmap through QRCode
 * into the shared Common.bitmap and then starts SaveQrActivity, or passes a prefixed string to
 * Common.CreateQr. Titles are always compared ignoring case.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.android.QRCode;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.MeCard;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.SMS;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Telephone;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Url;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.Wifi;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.QrCodeGenerator.core.scheme.YouTube;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.Common;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.SaveQrActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.CreateQrItemHistoryModel;

import java.util.ArrayList;

public class CreateQrItemHistoryAdapter extends RecyclerView.Adapter<CreateQrItemHistoryAdapter.ViewHolder> {
    /**
     * The caller's list, stored without copying. getItemCount and onBindViewHolder read it
     * directly, so any change to it must be followed by the matching notify call on this adapter.
     */
    private ArrayList<CreateQrItemHistoryModel> data;
    /**
     * The context used for every launch from a click, both in open_activity and in
     * Common.CreateQr. It is not the parent view's context.
     */
    private Context activity;

    /**
     * Keeps references to one inflated row's child views so that binding never looks them up
     * again. Taps are handled by the listener that onBindViewHolder sets on constraintLayout.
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

    public CreateQrItemHistoryAdapter(ArrayList<CreateQrItemHistoryModel> data, Context activity) {
        this.data = data;
        this.activity = activity;
    }

    /**
     * Every row uses the same layout, whatever viewType is. Inflating with attachToRoot false lets
     * the parent supply layout params while RecyclerView attaches the view itself.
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

        // Declared final so the click listener below reads the model from this bind. Rebinding a
        // recycled holder replaces the listener with one for its new item.
        final CreateQrItemHistoryModel tempValues = data.get(position);

        holder.textViewDesc.setText(tempValues.getPath());
        holder.textViewTitle.setText(tempValues.getTitle());
        // The first matching title wins. Both "website" and "other" get the website icon.
        if (tempValues.getTitle().equalsIgnoreCase("clipboard")) {
            holder.imageViewIcon.setImageResource(R.drawable.clipboard);
        } else if (tempValues.getTitle().equalsIgnoreCase("wifi")) {
            holder.imageViewIcon.setImageResource(R.drawable.wifi);

        } else if (tempValues.getTitle().equalsIgnoreCase("website")) {
            holder.imageViewIcon.setImageResource(R.drawable.websit);

        } else if (tempValues.getTitle().equalsIgnoreCase("whatsapp")) {
            holder.imageViewIcon.setImageResource(R.drawable.whatsapp);

        } else if (tempValues.getTitle().equalsIgnoreCase("YouTube")) {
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

        // A new listener is set on each bind, so the branch it takes always follows the current
        // row's title.
        holder.constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The path holds "ssid;password". "Home;secret" gives SSID Home with WPA and key
                // secret. "Home" or "Home;" gives one field, because split drops trailing empty
                // strings, so the network is built with no password.
                if (tempValues.getTitle().equalsIgnoreCase("WIFI")) {
                    String[] split = tempValues.getPath().split(";");
                    Wifi wifi = new Wifi();
                    wifi.setSsid(split[0]);
                    if (split.length < 2) {
                        wifi.withAuthentication(Wifi.Authentication.nopass);
                    } else {
                        wifi.setPsk(split[1]);
                        wifi.withAuthentication(Wifi.Authentication.WPA);
                    }
                    // The bitmap goes into the shared Common.bitmap before open_activity runs. The
                    // Intent carries no extras, so that field is the only way this code hands the
                    // code to SaveQrActivity.
                    Common.bitmap = QRCode.from(wifi).bitmap();
                    open_activity(activity);

                } else if (tempValues.getTitle().equalsIgnoreCase("website")) {
                    Url url = new Url();
                    // The stored path is passed as the URL unchanged, with no parsing or prefix.
                    url.setUrl(tempValues.getPath());
                    Common.bitmap = QRCode.from(url).bitmap();
                    open_activity(activity);

                } else if (tempValues.getTitle().equalsIgnoreCase("YouTube")) {
                    YouTube yt = new YouTube();
                    // The path is used as the video id exactly as stored.
                    yt.setVideoId(tempValues.getPath());
                    Common.bitmap = QRCode.from(yt).bitmap();
                    open_activity(activity);

                } else if (tempValues.getTitle().equalsIgnoreCase("facebook")) {
                    // These types are not built as scheme objects here. The string "type:" plus
                    // the raw path goes to Common.CreateQr with the adapter's context, and this
                    // branch never starts SaveQrActivity.
                    Common.CreateQr(activity, "facebook:" + tempValues.getPath());
                } else if (tempValues.getTitle().equalsIgnoreCase("whatsapp")) {
                    Common.CreateQr(activity, "whatsapp:" + tempValues.getPath());
                } else if (tempValues.getTitle().equalsIgnoreCase("contact")) {
                    Common.CreateQr(activity, "contactinfo:" + tempValues.getPath());
                } else if (tempValues.getTitle().equalsIgnoreCase("sms")) {
                    // The path holds "number:subject". "5551234:Hi" gives number 5551234 and
                    // subject Hi. Only the first colon splits, so the subject keeps its own colons
                    // and may be empty.
                    String[] sms = tempValues.getPath().split(":", 2);
                    SMS smsobj = new SMS();
                    smsobj.setNumber(sms[0]);
                    smsobj.setSubject(sms[1]);
                    Common.bitmap = QRCode.from(smsobj).bitmap();
                    open_activity(activity);

                } else if (tempValues.getTitle().equalsIgnoreCase("Telephone")) {
                    // The whole path is taken as the number, with no splitting.
                    Telephone telephone = new Telephone();
                    telephone.setTelephone(tempValues.getPath());
                    Common.bitmap = QRCode.from(telephone).bitmap();
                    open_activity(activity);
                }
                else if (tempValues.getTitle().equalsIgnoreCase("MECARD")) {

                    // The path holds four ';'-separated fields in this order: name, telephone,
                    // email, address. Empty trailing fields are kept.
                    String[] card = tempValues.getPath().split(";", -1);
                    MeCard me = new MeCard();
                    me.setName(card[0]);
                    me.setTelephone(card[1]);
                    me.setEmail(card[2]);
                    me.setAddress(card[3]);
                    // Same hand-off as the other scheme branches: render into Common.bitmap first,
                    // then start the save screen.
                    Common.bitmap = QRCode.from(me).bitmap();
                    open_activity(activity);

                }
                else if(tempValues.getTitle().equalsIgnoreCase("Calendar")){
                    // Calendar, instagram and twitter follow the facebook pattern, each with its
                    // own prefix.
                    Common.CreateQr(activity,"Calendar:"+tempValues.getPath());

                }else if(tempValues.getTitle().equalsIgnoreCase("instagram")){
                    Common.CreateQr(activity,"instagram:"+tempValues.getPath());

                }else if(tempValues.getTitle().equalsIgnoreCase("twitter")){
                    Common.CreateQr(activity,"twitter:"+tempValues.getPath());
                }
                else {
                    // Any title not matched above, such as clipboard, text, e_mail or viber, ends
                    // up here with an "other:" prefix.
                    Common.CreateQr(activity,"other:"+tempValues.getPath());
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so the count changes as soon as that list does.
        return data.size();
    }

    /**
     * Starts SaveQrActivity from the given context with an Intent that has no extras. Callers set
     * Common.bitmap before calling this.
     */
    void open_activity(Context context) {
        Intent qr = new Intent(context, SaveQrActivity.class);
        context.startActivity(qr);
    }

}
