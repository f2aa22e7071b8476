/*
 * Builds the fixed list of QR-creation entries once and publishes it through LiveData to the list
 * screen. The constructor fills createQrItemList via SetQrItems and sets that same list as the
 * LiveData value. getText hands out the read-only LiveData view that ListQrFragment observes.
 * Titles are set here, while icons and click targets are picked by position in
 * CreateQrItemAdapter, so the order below is what ties the three together.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class DashboardViewModel extends ViewModel {

    /**
     * Holds the list for observers; it is set once in the constructor and not changed afterwards
     * by this class.
     */
    private MutableLiveData<ArrayList<CreateQrItemModel>> createQrItemModels;
    /**
     * Backing list filled by SetQrItems. The LiveData value is this same object, so changes to it
     * are seen by anyone holding the value but do not notify observers.
     */
    ArrayList<CreateQrItemModel> createQrItemList =new ArrayList<>();

    public DashboardViewModel() {
        createQrItemModels = new MutableLiveData<>();
        // setValue is called from the constructor, so the ViewModel must be created on the main
        // thread; observers that attach later receive this value at once.
        createQrItemModels.setValue(SetQrItems());
    }

    /**
     * Returns the LiveData typed as read-only, so callers can observe it but cannot set a new
     * list.
     */
    public LiveData<ArrayList<CreateQrItemModel>> getText() {
        return createQrItemModels;
    }

    /**
     * Appends to the createQrItemList field and returns that same list object. Only indices 0
     * to 17 add an entry, so the loop's final pass (i == 18) adds nothing and the list ends with
     * 18 items.
     */
    public ArrayList<CreateQrItemModel> SetQrItems() {
        // Each call appends another full set, so a second call leaves the list with 36 entries,
        // each title twice.
        for (int i =0; i<=18; i++) {

            if (i==0){
                // The path is the empty string for every entry here, so equals on these models
                // compares by title alone.
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Clipboard","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==1){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Website","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==2){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Wifi","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==3){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Facebook","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==4){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Youtube","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==5){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Whatsapp","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==6){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Text","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==7){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Contacts","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==8){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Tel","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==9){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("E-mail","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==10){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("SMS","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==11){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("My Card","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==12){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Calendar","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==13){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Twitter","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==14){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Instagram","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==15){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("PayPal","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==16){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Spotify","");

                createQrItemList.add(createQrItemModel);
            }
            else if (i==17){
                CreateQrItemModel createQrItemModel=new CreateQrItemModel("Viber","");

                createQrItemList.add(createQrItemModel);
            }
        }
        return createQrItemList;
    }
}
