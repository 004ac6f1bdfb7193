package com.chat.common.bean;

import java.util.List;

// The PKs that wait for an opponent.
public class PkSquareBean {
    public List<PkPanelBean> list;
}
