/*
 * Holds the server base address plus the relative paths of the policy and key-based configuration
 * endpoints.
 */
package com.dallatro.qweas.jianpan.entity;

public class ApiConfig {
    //获取整个程序的隐私协议规则数据
    public final static String getPolicy = "api/getPolicy";
    //外部可用的基址
    public final static String baseUrl = "http://203.0.113.10/m/";
    //根据key查询配置信息
    public final static String queryConfigByKey = "api/queryConfigByKey";
}
