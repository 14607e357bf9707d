/*
 * Wraps a list body whose elements reuse HomeBean's article fields through an empty subclass.
 */
package com.dorlavo.zxyhzd.home.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class PiccArticlesBean extends BaseBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean extends HomeBean.BodyBean.PiccArticlesBean {
    }
}
