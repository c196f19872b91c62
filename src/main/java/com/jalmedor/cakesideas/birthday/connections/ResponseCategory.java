/*
 * Holds a list of CategoryModelClass items returned by myapi's getCategory call. getCategoryList
 * returns the stored list itself, so callers share one list with this object.
 */
package com.jalmedor.cakesideas.birthday.connections;

import com.jalmedor.cakesideas.birthday.models.CategoryModelClass;

import java.util.List;

public class ResponseCategory {


    List<CategoryModelClass> categoryList ;

    public ResponseCategory(List<CategoryModelClass> categoryList) {
        this.categoryList = categoryList;
    }

    public List<CategoryModelClass> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryModelClass> categoryList) {
        this.categoryList = categoryList;
    }
}
