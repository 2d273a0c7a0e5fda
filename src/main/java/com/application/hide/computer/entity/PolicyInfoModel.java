/*
 * Wraps a policy response: an int code, a message and a PolicyInfoObjModel payload.
 */
package com.application.hide.computer.entity;

public final class PolicyInfoModel {
    private int code;
    /**
     * These start as an empty string and an empty payload, so a fresh instance never returns null
     * here; only an explicit null passed to a setter makes them null.
     */
    private String msg = "";
    private PolicyInfoObjModel obj = new PolicyInfoObjModel();

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final PolicyInfoObjModel getObj() {
        return this.obj;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final void setObj(PolicyInfoObjModel obj) {
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "PolicyInfoModel(code=" + this.code + ", msg='" + this.msg + "', obj=" + this.obj + ')';
    }
}
