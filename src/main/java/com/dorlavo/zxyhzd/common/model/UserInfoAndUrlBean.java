/*
 * Maps a reply made of the BaseBean status fields, an int draw, and a data object. That data
 * object holds one user record, a list of menu entries and a list of role functions. Gson, used by
 * JSONBeanUtil, fills these public fields by matching JSON keys to field names, so renaming a
 * field breaks its mapping. When this class is parsed through HttpUtils and Gson throws, the Class
 * overload of JSONBeanUtil yields null and the request ends as a parse failure.
 */
package com.dorlavo.zxyhzd.common.model;

import com.dorlavo.zxyhzd.common.net.BaseBean;

import java.util.List;

public class UserInfoAndUrlBean extends BaseBean {

    public DataBean data;
    public int draw;

    public static class DataBean {

        public UserInfoBean userInfo;
        /**
         * A list stays null, not empty, when its key is missing from the reply.
         */
        public List<RoleMenusBean> roleMenus;
        public List<RoleFunctionBean> roleFunction;

        public static class UserInfoBean {

            public String displayName;
            public String authUrls;
            public String authCode;
            public String userName;
            public String newPassword;
            public long rawAddTime;
            public String rawUpdateTime;
            public long id;
            public String phone;
            public String platformCode;
            /**
             * locked is a primitive boolean, so it reads false when its key is absent.
             */
            public boolean locked;
            public String privateKey;
            public String flag;
            public String salt;
            public long propertyId;
            public String registerDate;
            public String rongyunId;
            public String url;
            public String rongyunToken;
            public String newPhone;
            public String passwordIdentification;
            public String rawCreator;
            public String roleId;
            public String rawModifier;
            public String roleName;
            public String propertyName;
            public String password;
            public int rid;
            public String rongyunType;
            public String type;
        }

        public static class RoleMenusBean {

            public int menuLevel;
            public int menuSource;
            public boolean deleted;
            public String backup3;
            public String backup2;
            public int id;
            public String menuPidName;
            public int ordby;
            public String backup1;
            public String menuName;
            public int state;
            public String rawUpdateTime;
            public String menuUrl;
            public int rawVersion;
            public int menuPid;
            public long rawAddTime;
            public String rawCreator;
            public String rawModifier;
        }

        public static class RoleFunctionBean {

            public String roleFunctionUrl;
            public int id;
            public long rawAddTime;
            public String rawCreator;
            public String rawUpdateTime;
            public String rawModifier;
            public String roleId;
            public String roleFunctionName;
        }
    }
}
