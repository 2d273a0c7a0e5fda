/*
 * Holds a configuration response: an int status code with its message, a map of string settings
 * under obj, and two int flags, closeAd and vacation, all filled through plain setters.
 */
package com.application.hide.computer.entity;

import java.util.Map;


public class AdConfigModel {

    /**
     * The same three values as PolicyModel's constants; a fresh instance reads code 0, equal to
     * ERRORCODE, until setCode runs.
     */
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;



    private int closeAd;
    private int code;
    private String msg;
    private Map<String, String> obj;
    private int vacation;

    public int getCloseAd() {
        return closeAd;
    }


    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored map itself, so a caller's changes show in this model; it is null until
     * setObj runs.
     */
    public Map<String, String> getObj() {
        return obj;
    }

    public int getVacation() {
        return vacation;
    }

    public void setCloseAd(int closeAd) {
        this.closeAd = closeAd;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setObj(Map<String, String> obj) {
        this.obj = obj;
    }

    public void setVacation(int vacation) {
        this.vacation = vacation;
    }
}
