/*
 * Holds a count and a tasklist of F rows; count is not tied to the list size.
 */
package net.evlafen.app.data;

import java.util.List;

public class TaskData {
    public int count;
    public List<F> tasklist;

    public class F {
        public float csc;
        public int taskid;
        public String icon;
        public String name;
        public String description;
        public String taskreward;
    }
}
