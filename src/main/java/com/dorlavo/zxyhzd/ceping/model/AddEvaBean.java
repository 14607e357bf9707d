/*
 * Reply model whose body is a single string rather than an object.
 */
package com.dorlavo.zxyhzd.ceping.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class AddEvaBean extends BaseBean {

    private String body;

    public String getBody() {
        return body;
    }
}
