/*
 * Holds the per-request values that HttpUtils passes from building a request through the cache
 * lookup, the network post and reply parsing: the page number, the business code that picks the
 * URL and cache rule, and the cache key.
 */
package com.selvirel.lrdj.core.http;

public class HttpParamsBean {
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    private String page;

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    private String businessCode;

    public String getCache_key() {
        return cache_key;
    }

    public void setCache_key(String cache_key) {
        this.cache_key = cache_key;
    }

    /**
     * Built as userId_code; for DJ100040010 with overStatus 2 and user 7 it becomes
     * 7_DJ100040010_2.
     */
    private String cache_key;

    public String getCache_value() {
        return cache_value;
    }

    public void setCache_value(String cache_value) {
        this.cache_value = cache_value;
    }

    private String cache_value;

    public boolean isResponse_control() {
        return response_control;
    }

    public void setResponse_control(boolean response_control) {
        this.response_control = response_control;
    }

    private boolean response_control;

}
