package com.chat.common.bean.im;

public class BaseImBean {
}
