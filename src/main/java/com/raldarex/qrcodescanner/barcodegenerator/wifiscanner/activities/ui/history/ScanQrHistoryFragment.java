package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.adapter.ScanQrItemHistoryAdapter;

import java.util.ArrayList;

/**
 * Lists scan history using the same row model and layout as the created-QR list.
 */
public class ScanQrHistoryFragment extends Fragment {
    ArrayList<CreateQrItemHistoryModel> createQrItemHistoryModels = new ArrayList<>();
    String[] history;
    RecyclerView recyclerView;
    AppSessionManager appSessionManager;
    private CreateQrHistoryViewModel mViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Reuses the created-QR history layout, which must contain recycler_view.
        View view = inflater.inflate(R.layout.create_qr_history_fragment, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycler_view);

        appSessionManager = new AppSessionManager(getActivity());
        if(appSessionManager.getScanQrHistory()!=null) {
            SetCreateQrHistoryItems();
        }
        return view;
    }
    public void SetCreateQrHistoryItems(){
        if(appSessionManager.getScanQrHistory()!=null){
            // Only NullPointerException is caught. A line without a comma throws
            // ArrayIndexOutOfBoundsException at parts[1], which escapes this block.
            try {
                history = appSessionManager.getScanQrHistory().split("\n");
                for (int i = 0; i < history.length; i++) {
                    // Same line format as created history: the title comes before the first comma
                    // and the path after it. A title containing a comma shifts the fields.
                    String parts[] = history[i].split(",");
                    CreateQrItemHistoryModel createQrItemHistoryModel = new CreateQrItemHistoryModel(parts[0], parts[1].trim(), parts[0]);
                    // Rows append to the field list, so calling this again duplicates every
                    // record.
                    createQrItemHistoryModels.add(createQrItemHistoryModel);
                }
                ScanQrItemHistoryAdapter adapter = new ScanQrItemHistoryAdapter(createQrItemHistoryModels, getContext());
                recyclerView.hasFixedSize();
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }

    }
}
