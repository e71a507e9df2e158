/*
 * ActiveAndroid table row caching an interface response: key combines the user id and business
 * code, value holds the raw response text, stored in columns named "key" and "value".
 */
package com.selvirel.lrdj.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * 接口数据缓存：key 为 userId_业务码，value 为返回的报文
 */
public class CacheData extends Model {

    @Column(name = "key")
    private String key;

    @Column(name = "value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
