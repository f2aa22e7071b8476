/*
 * Lists saved QR creation history in a vertical RecyclerView. AppSessionManager supplies the
 * history as one string of newline-separated records; SetCreateQrHistoryItems turns each record
 * into a CreateQrItemHistoryModel and hands the list to CreateQrItemHistoryAdapter. When no
 * history is stored the list stays empty and no adapter is set.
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
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history.adapter.CreateQrItemHistoryAdapter;

import java.util.ArrayList;

public class CreateQrHistoryFragment extends Fragment {

    ArrayList<CreateQrItemHistoryModel> createQrItemHistoryModels =new ArrayList<>();
    String[] history;
    RecyclerView recyclerView;
    AppSessionManager appSessionManager;
    private CreateQrHistoryViewModel mViewModel;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.create_qr_history_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        appSessionManager = new AppSessionManager(getActivity());
        // The same check is repeated inside SetCreateQrHistoryItems so that method can also be
        // called on its own.
        if(appSessionManager.getCreateQrHistory()!=null) {
            SetCreateQrHistoryItems();
        }
            return view;
    }
    public void SetCreateQrHistoryItems(){
        if(appSessionManager.getCreateQrHistory()!=null){
            // The first comma splits a line. For example, "Hello,/a.png" gives title "Hello",
            // path "/a.png" and type "Hello"; later commas stay in the path, and a line without a
            // comma has an empty path.
            history = appSessionManager.getCreateQrHistory().split("\n");
            // The list is refilled on each call, so a recreated view shows each record once.
            createQrItemHistoryModels.clear();
            // String.split drops trailing empty strings, so "a,/x.png\n" gives one record, while
            // an empty history "" still gives one record with an empty title and path.
            for(int i=0;i<history.length;i++){
                String parts[]=history[i].split(",", 2);
                CreateQrItemHistoryModel createQrItemHistoryModel = new CreateQrItemHistoryModel(parts[0],parts.length > 1 ? parts[1].trim() : "",parts[0]);
                createQrItemHistoryModels.add(createQrItemHistoryModel);
                }
            // A new adapter is built over the same list on each call, replacing any earlier one.
            CreateQrItemHistoryAdapter adapter=new CreateQrItemHistoryAdapter(createQrItemHistoryModels,getContext());
            recyclerView.hasFixedSize();
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
            recyclerView.setAdapter(adapter);
        }

    }
}
