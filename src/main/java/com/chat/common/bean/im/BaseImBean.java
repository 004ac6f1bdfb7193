package com.chat.common.bean.im;

import com.google.gson.Gson;

/**
 * One socket message: action A, optional tag S and payload D; toString() gives its JSON.
 */
public class BaseImBean<T> {
    public String A;
    public String S;
    public T D;

    public BaseImBean(String action, T data) {
        this.A = action;
        this.D = data;
    }

    public BaseImBean(String action, String tag, T data) {
        this.A = action;
        this.S = tag;
        this.D = data;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
