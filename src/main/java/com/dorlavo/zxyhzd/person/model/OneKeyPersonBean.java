/*
 * Response model whose body is a list of entries, each pairing a name with a phone string; the
 * fields have getters only, so callers cannot change them.
 */
package com.dorlavo.zxyhzd.person.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class OneKeyPersonBean extends BaseBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
