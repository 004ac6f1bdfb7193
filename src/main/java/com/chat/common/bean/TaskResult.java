/*
 * Holds task lists, daily and monthly text, and a club grade.
 */
package com.chat.common.bean;

import java.util.List;

public class TaskResult {
    public List<TaskBean> commulative;
    public String daily;
    public ClubLevelBean grade;
    public List<TaskBean> list;
    public String monthly;
}
