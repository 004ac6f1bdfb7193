/*
 * Holds task type tabs and a selected index; type 1 is a daily task and type 3 a club task.
 */
package com.chat.common.bean;

import java.util.List;

public class TaskTypeResult {
    public int index;
    public List<TaskTypeResult.TaskType> lists;

    public static class TaskType {
        public String name;
        public int type;

        public boolean isDailyTask() {
            return type == 1;
        }

        public boolean isClubTask() {
            return type == 3;
        }
    }
}
