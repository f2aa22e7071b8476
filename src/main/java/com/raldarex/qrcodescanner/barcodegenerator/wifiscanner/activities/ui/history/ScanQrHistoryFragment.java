/*
 * Lists saved scan history in a vertical RecyclerView, the same way created history is shown, but
 * reading getScanQrHistory and using ScanQrItemHistoryAdapter. It reuses the created-history
 * layout, and each record becomes a CreateQrItemHistoryModel. Nothing is listed when no scan
 * history is stored.
 */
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

public class ScanQrHistoryFragment extends Fragment {
    ArrayList<CreateQrItemHistoryModel> createQrItemHistoryModels = new ArrayList<>();
    String[] history;
    RecyclerView recyclerView;
    AppSessionManager appSessionManager;
    private CreateQrHistoryViewModel mViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Same layout as the created-history tab; only the recycler_view inside it is used.
        View view = inflater.inflate(R.layout.create_qr_history_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        appSessionManager = new AppSessionManager(getActivity());
        // The check is repeated inside SetScanQrHistoryItems so that method can also be called
        // directly.
        if(appSessionManager.getScanQrHistory()!=null) {
            SetScanQrHistoryItems();
        }
        return view;
    }
    public void SetScanQrHistoryItems(){
        if(appSessionManager.getScanQrHistory()!=null){
            try {
                history = appSessionManager.getScanQrHistory().split("\n");
                // The list is refilled on each call, so a recreated view shows each record once.
                createQrItemHistoryModels.clear();
                for (int i = 0; i < history.length; i++) {
                    // Same line format as created history: the title comes before the first comma
                    // and the path, later commas included, after it; a line without one has an
                    // empty path.
                    String parts[] = history[i].split(",", 2);
                    CreateQrItemHistoryModel createQrItemHistoryModel = new CreateQrItemHistoryModel(parts[0], parts.length > 1 ? parts[1].trim() : "", parts[0]);
                    createQrItemHistoryModels.add(createQrItemHistoryModel);
                }
                // A new adapter over the same list replaces any earlier one on each call.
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
