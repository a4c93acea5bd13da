/*
 * Holds an allowapply int and one F task, which is null until assigned.
 */
package net.evlafen.app.data;

public class TaskDetailData {
    public int allowapply;
    public F task;

    public class F {
        /**
         * csc is a float, and no range is checked here.
         */
        public float csc;
        public String description;
        public String grouprequired;
        public String name;
        public int taskid;
        public String taskreward;
        public String viewmessage;
    }
}
