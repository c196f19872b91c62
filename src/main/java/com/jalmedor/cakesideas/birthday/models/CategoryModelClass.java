package com.jalmedor.cakesideas.birthday.models;

/**
 * One category from the network; each field is null when the response leaves it out.
 */
public class CategoryModelClass {

    /**
     * Gson fills these fields by name, so each name must match its JSON key, as in
     * {"categoryList":[{"categoryId":"1","categoryName":"Birthday"}]}.
     */
    String categoryId;
    String categoryName;
    String categoryImage;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
