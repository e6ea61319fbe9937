/*
 * Carries an authentication result (token, app id, flag, role names and a UserBean profile); its
 * string and list getters turn null into empty values.
 */
package com.talratro.yxs.bean.login;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthTokenBean implements Serializable {
    private String appId;
    /**
     * Public fields other than appId can be read directly, which skips the null defaults of the
     * getters.
     */
    public boolean flag;
    public List<String> roles;
    public String token;
    public UserBean user;

    public String getAppId() {
        if (appId == null) {
            return "";
        }
        return appId;
    }

    public boolean getFlag() {
        return flag;
    }

    public List<String> getRoles() {
        // A fresh list is returned on each call while roles is null and is never stored, so adding
        // to it does not change the bean.
        if (roles == null) {
            return new ArrayList<>();
        }
        return roles;
    }

    public String getToken() {
        if (token == null) {
            return "";
        }
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
