/*
 * Server base URL plus relative endpoint paths; baseUrl ends in a slash, so baseUrl + path joins
 * them.
 */
package com.application.hide.computer.entity;

public class ApiConfig {

    public static final String baseUrl = "http://203.0.113.10/m/";
    public static final String getPolicyInfo = "api/getPolicyInfo";

    public static final String queryConfigByKey = "api/queryConfigByKey";

}
