package com.chat.common.bean;

import java.util.List;

// The gifts a new PK can be played for.
public class PkInitBean {
    public List<GuessingInitBean.GuessGift> gifts;
}
