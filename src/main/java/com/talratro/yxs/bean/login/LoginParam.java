/*
 * Groups the five strings of a login request (app id, auth type, credential, identifier,
 * platform), set together by the only constructor and kept as given, null included.
 */
package com.talratro.yxs.bean.login;

public class LoginParam {
    public String appId;
    public String authType;
    public String credential;
    public String identifier;
    public String platform;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles; there is
     * no no-arg constructor, so every instance starts from these values.
     */
    public LoginParam(String appId, String authType, String credential, String identifier, String platform) {
        this.appId = appId;
        this.authType = authType;
        this.credential = credential;
        this.identifier = identifier;
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public String getAuthType() {
        return authType;
    }

    public String getCredential() {
        return credential;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getPlatform() {
        return platform;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
