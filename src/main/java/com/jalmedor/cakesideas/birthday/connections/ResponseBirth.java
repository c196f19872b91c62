/*
 * Holds a list of BirthModelClass items. The allDesigns call in myapi returns it, and the list is
 * set through the constructor or setter.
 */
package com.jalmedor.cakesideas.birthday.connections;

import com.jalmedor.cakesideas.birthday.models.BirthModelClass;

import java.util.List;

public class ResponseBirth {

    List<BirthModelClass> birthList ;

    public ResponseBirth(List<BirthModelClass> birthList) {
        this.birthList = birthList;
    }

    public List<BirthModelClass> getBirthList() {
        return birthList;
    }

    public void setBirthList(List<BirthModelClass> birthList) {
        this.birthList = birthList;
    }
}
