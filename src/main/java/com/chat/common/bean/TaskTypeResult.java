package com.chat.common.bean;

import java.util.List;

public class TaskTypeResult {
    public int index;
    public List<TaskTypeResult.TaskType> lists;

    public static class TaskType {
    }
}
