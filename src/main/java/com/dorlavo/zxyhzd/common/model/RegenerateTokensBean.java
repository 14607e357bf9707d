/*
 * Reply shape: the BaseBean status fields, an int draw, and data holding ryId and ryToken.
 */
package com.dorlavo.zxyhzd.common.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

public class RegenerateTokensBean extends BaseBean {

    public DataBean data;
    public int draw;

    public static class DataBean {

        public String ryId;
        public String ryToken;
    }
}
