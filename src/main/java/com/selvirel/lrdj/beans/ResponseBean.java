/*
 * Envelope of a server reply. Status code and error arrive as arrays, while page and body stay as
 * unparsed JSON text for later conversion.
 */
package com.selvirel.lrdj.beans;

/**
 * 服务器返回的报文：code、error 取第一个元素，page、body 为 JSON 文本
 */
public class ResponseBean extends BaseBean {

    /**
     * Callers read index 0, so check for null and for length first, because an empty array has no
     * first element.
     */
    private String[] code;

    private String[] error;

    private String page;

    /**
     * Unparsed text that needs a second parse into a specific bean.
     */
    private String body;

    public String[] getCode() {
        return code;
    }

    public void setCode(String[] code) {
        this.code = code;
    }

    public String[] getError() {
        return error;
    }

    public void setError(String[] error) {
        this.error = error;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
