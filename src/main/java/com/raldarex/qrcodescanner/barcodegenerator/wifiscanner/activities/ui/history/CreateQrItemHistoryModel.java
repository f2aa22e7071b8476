/*
 * Holds one history entry as a title, a path and a type, with plain getters and setters.
 */
package com.raldarex.qrcodescanner.barcodegenerator.wifiscanner.activities.ui.history;

public class CreateQrItemHistoryModel {

    private String Title;
    private String Path;
    private String Type;


    public CreateQrItemHistoryModel(String Title, String Path, String Type) {
        this.Title = Title;
        this.Path = Path;
        this.Type = Type;
    }

    /**
     * Equality ignores the type: ("A", "/p", "A") equals ("A", "/p", "QR"). This object's path and
     * title must be non-null, since equals is called on them.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof CreateQrItemHistoryModel)){
            return false;
        }
        CreateQrItemHistoryModel other = (CreateQrItemHistoryModel)obj;
        return this.getPath().equals(other.getPath()) && this.getTitle().equals(other.getTitle()) ;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getTitle() {
        return Title;
    }

    public String getPath() {
        return Path;
    }

    public String getType() {
        return Type;
    }
}
