package com.chat.common.bean.event;

public class TaskFinishResult {
    public String clubAudit;
    public String friendAudit;
    public int timeline;
}
