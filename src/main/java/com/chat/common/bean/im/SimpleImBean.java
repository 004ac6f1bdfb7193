package com.chat.common.bean.im;

public class SimpleImBean {
}
