/*
 * Builds the same created-history list as CreateQrHistoryFragment and publishes it through
 * LiveData; getText parses the stored history and returns the LiveData holding the result. Each
 * call appends to one field list without clearing it, so calling twice lists every record twice.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.Utils.AppSessionManager;

import java.util.ArrayList;

public class CreateQrHistoryViewModel extends ViewModel {
    ArrayList<CreateQrItemHistoryModel> createQrItemHistoryModels =new ArrayList<>();

    AppSessionManager appSessionManager;
    String[] history;
    private MutableLiveData<ArrayList<CreateQrItemHistoryModel>> createQrItemHistoryModelsList = new MutableLiveData<>();

    public LiveData<ArrayList<CreateQrItemHistoryModel>> getText(Activity activity) {
        SetCreateQrHistoryItems(activity);
        return createQrItemHistoryModelsList;
    }
    public ArrayList<CreateQrItemHistoryModel> SetCreateQrHistoryItems(Activity activity){
        appSessionManager = new AppSessionManager(activity);
            // getCreateQrHistory must return non-null here, and setValue below must run on the
            // main thread.
            history = appSessionManager.getCreateQrHistory().split("\n");
            for(int i=0;i<history.length;i++){
                // Without a limit, parts[1] is only the text between the first and second commas:
                // "Hi,/a.png,x" gives path "/a.png". Every line must contain a comma.
                String parts[]=history[i].split(",");
                CreateQrItemHistoryModel createQrItemHistoryModel = new CreateQrItemHistoryModel(parts[0],parts[1],parts[0]);
                createQrItemHistoryModels.add(createQrItemHistoryModel);
            }
        createQrItemHistoryModelsList.setValue(createQrItemHistoryModels);
        return createQrItemHistoryModels;

    }
}
