/*
 * Carries the payload of a policy response: an int id and seven strings for the privacy uid and
 * content, the channel id, name and type, a page URL and a creation date.
 */
package com.application.hide.computer.entity;

public final class PolicyInfoObjModel {
    private int id;
    /**
     * Every string starts as "", so the getters return an empty string rather than null unless a
     * setter was given null.
     */
    private String privUid = "";
    private String privContent = "";
    /**
     * channelId is a String here, while ChannelIdConfig.getValue returns an Integer, so comparing
     * the two needs a conversion.
     */
    private String channelId = "";
    private String channelName = "";
    private String channelType = "";
    private String pageUrl = "";
    private String createDate = "";

    public final String getChannelId() {
        return this.channelId;
    }

    public final String getChannelName() {
        return this.channelName;
    }

    public final String getChannelType() {
        return this.channelType;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final int getId() {
        return this.id;
    }

    public final String getPageUrl() {
        return this.pageUrl;
    }

    public final String getPrivContent() {
        return this.privContent;
    }

    public final String getPrivUid() {
        return this.privUid;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public final void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public final void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public final void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public final void setPrivContent(String privContent) {
        this.privContent = privContent;
    }

    public final void setPrivUid(String privUid) {
        this.privUid = privUid;
    }

    @Override
    public String toString() {
        // Prints only pageUrl; the other fields appear neither here nor in
        // PolicyInfoModel.toString, which embeds this text.
        return "PolicyInfoObjModel(pageUrl='" + this.pageUrl + "')";
    }
}
