package com.jalmedor.cakesideas.birthday.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class FavouriteDesign {

    /**
     * A bId of 0 is inserted as NULL so SQLite picks the next key. Any other value is stored as
     * given.
     */
    @PrimaryKey(autoGenerate = true)
    public int bId;

    @ColumnInfo(name = "birthId")
    public String birthId;

    @ColumnInfo(name = "birthCategory")
    public String birthCategory;

    @ColumnInfo(name = "birthImage")
    public String birthImage;

    public FavouriteDesign(int bId, String birthId, String birthCategory, String birthImage) {
        this.bId = bId;
        this.birthId = birthId;
        this.birthCategory = birthCategory;
        this.birthImage = birthImage;
    }

    public int getbId() {
        return bId;
    }

    public void setbId(int bId) {
        this.bId = bId;
    }

    public String getBirthId() {
        return birthId;
    }

    public void setBirthId(String birthId) {
        this.birthId = birthId;
    }

    public String getBirthCategory() {
        return birthCategory;
    }

    public void setBirthCategory(String birthCategory) {
        this.birthCategory = birthCategory;
    }

    public String getBirthImage() {
        return birthImage;
    }

    public void setBirthImage(String birthImage) {
        this.birthImage = birthImage;
    }
}
