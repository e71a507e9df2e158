/*
 * Generic request envelope whose single payload can be any object, so readers must cast content
 * back to the type they expect.
 */
package com.selvirel.lrdj.beans;

import java.io.Serializable;

public class RequestBean extends BaseBean implements Serializable {

    /**
     * Fixed at 1L so the serialized form keeps matching while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private Object content;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
