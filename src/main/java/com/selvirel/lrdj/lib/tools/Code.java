/*
 * Integer result codes for requests: success, failure and cancellation, held as static constants.
 */
package com.selvirel.lrdj.lib.tools;

public class Code {

    /**
     * 请求成功返回码
     */
    public final static int SUCCESS = 200;
    /**
     * 请求失败返回码
     */
    public final static int FAILURE = 220;
    /**
     * 请求取消返回码
     */
    public final static int CANCEL = 9999;
}
