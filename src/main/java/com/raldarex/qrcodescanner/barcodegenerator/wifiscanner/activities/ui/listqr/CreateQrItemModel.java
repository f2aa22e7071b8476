/*
 * Holds the title and path of one entry in the QR-creation list, with value equality over both
 * strings.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.listqr;

public class CreateQrItemModel {
    private String Title;
    private String Path;

    public CreateQrItemModel(String title, String path) {
        Title = title;
        Path = path;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CreateQrItemModel)) {
            return false;
        }
        CreateQrItemModel model = (CreateQrItemModel) obj;
        // Compares path first, then title; a null path or title on this object throws
        // NullPointerException.
        return this.getPath().equals(model.getPath()) && this.getTitle().equals(model.getTitle());
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getTitle() {
        return Title;
    }


    public String getPath() {
        return Path;
    }


}
