/*
 * LitePal-persisted record with two public strings, title and image.
 */
package com.application.hide.computer.entity;

import org.litepal.crud.LitePalSupport;

public class DataModel extends LitePalSupport {
    public String title;
    public String image;
}
