package com.chat.common.bean;

public class FamilyIncomeResult {
    public String income;
    public BankCard bank;
    /** The withdrawal still waiting, empty when none. */
    public String rid;
    public String pending;
}
