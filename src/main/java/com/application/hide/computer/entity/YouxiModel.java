/*
 * LitePal-persisted record of nine public string fields, so values such as score are stored and
 * read back as text.
 */
package com.application.hide.computer.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {

    public String biaoqian;
    public String huamian;
    public String image;
    public String renqi;
    public String score;
    public String sysId;
    public String title;
    public String type;
    public String yunyingshang;
}
