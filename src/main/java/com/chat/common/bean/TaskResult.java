package com.chat.common.bean;

import java.util.List;

public class TaskResult {
    public String commulative;
    public String daily;
    public String grade;
    public List<TaskBean> list;
    public String monthly;
}
