/*
 * Response whose body is typed Object, so callers must check and cast its content themselves.
 */
package com.dorlavo.zxyhzd.login.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class SMSBean extends BaseBean {

    private Object body;

    public Object getBody() {
        return body;
    }
}
