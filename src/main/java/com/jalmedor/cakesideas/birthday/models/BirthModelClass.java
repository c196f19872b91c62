/*
 * Bean for one design with three String fields: an id, an image and a category. Each field stays
 * null until its setter runs, and ResponseBirth holds a list of these.
 */
package com.jalmedor.cakesideas.birthday.models;

public class BirthModelClass {

    String birthId;
    String birthImage;
    String birthCategory;

    public String getBirthId() {
        return birthId;
    }

    public void setBirthId(String birthId) {
        this.birthId = birthId;
    }

    public String getBirthImage() {
        return birthImage;
    }

    public void setBirthImage(String birthImage) {
        this.birthImage = birthImage;
    }

    public String getBirthCategory() {
        return birthCategory;
    }

    public void setBirthCategory(String birthCategory) {
        this.birthCategory = birthCategory;
    }
}
