/*
 * Carries a reply's code, msg and data. BaseViewModel.request counts only code equal to SUCCESS as
 * success, and a new instance starts with code 0, which counts as failure.
 */
package com.talratro.lib_common.base;

/**
 * 接口返回的统一结构：code、msg、data
 */
public class BaseResponse<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
