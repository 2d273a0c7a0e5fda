/*
 * Simpler response shape whose nested Obj carries only privContent, with the same status constants
 * as AdConfigModel.
 */
package com.application.hide.computer.entity;

public class PolicyModel {
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;

    public int code;
    public String msg;
    public Obj obj;

    public static class Obj {
        public String privContent;
    }

}
