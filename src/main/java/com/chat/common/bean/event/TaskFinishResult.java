package com.chat.common.bean.event;

public class TaskFinishResult {
    public int clubAudit;
    public int friendAudit;
    public int timeline;
    public int task;

    public boolean showRed() {
        return task > 0 || clubAudit > 0 || friendAudit > 0;
    }

    public boolean showTask() {
        return task > 0;
    }
}
