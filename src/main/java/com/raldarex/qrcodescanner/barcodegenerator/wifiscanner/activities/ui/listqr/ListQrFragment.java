/*
 * Shows the QR-creation entries as a three-column grid. onCreateView inflates the layout, sets the
 * shared toolbar title and observes the DashboardViewModel list; each delivered list gets a new
 * CreateQrItemAdapter attached to the RecyclerView.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.R;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.HomeActivity;
import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr.adapter.CreateQrItemAdapter;

import java.util.ArrayList;

public class ListQrFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same ViewModel and list are returned after a
        // configuration change instead of being rebuilt.
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_list_qr, container, false);
        // Writes to a static view held by HomeActivity, so that field must already be set when
        // this runs.
        HomeActivity.textViewToolbarTitle.setText(getString(R.string.title_dashboard));
        recyclerView=root.findViewById(R.id.recyclerview);
        // The observer is tied to the view lifecycle, so a recreated view does not stack
        // observers. The raw ArrayList type accepts the model list unchecked.
        dashboardViewModel.getText().observe(getViewLifecycleOwner(), new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList s) {
                CreateQrItemAdapter mAdapter = new CreateQrItemAdapter(s,getContext());
                recyclerView.hasFixedSize();
                // With three columns, the 18 entries form six rows.
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                recyclerView.setAdapter(mAdapter);
            }
        });
        return root;
    }
}
