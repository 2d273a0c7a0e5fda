/*
 * Names a list of Integer values held under imagelist.
 */
package com.application.hide.computer.entity;

import java.util.ArrayList;

public class Scmodel {
    private String name;
    private ArrayList<Integer> imagelist;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getImagelist.
     */
    public Scmodel(String name, ArrayList<Integer> imagelist) {
        this.name = name;
        this.imagelist = imagelist;
    }

    public ArrayList<Integer> getImagelist() {
        return imagelist;
    }

    public String getName() {
        return name;
    }

    public void setImagelist(ArrayList<Integer> imagelist) {
        this.imagelist = imagelist;
    }

    public void setName(String name) {
        this.name = name;
    }

}
