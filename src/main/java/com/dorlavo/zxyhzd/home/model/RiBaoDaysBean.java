/*
 * Wraps a response whose body is a plain list of strings, null until it is filled.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class RiBaoDaysBean extends BaseBean {

    private List<String> body;

    public List<String> getBody() {
        return body;
    }
}
