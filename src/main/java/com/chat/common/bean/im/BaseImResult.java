package com.chat.common.bean.im;

public class BaseImResult {
    public int A;
    public String C;
    public String D;
    public String E;
    public String T;
}
