/*
 * Response shape for a list of activities: a public data list of ActivityItem entries, each
 * carrying the same six values that Activitieslist holds.
 */
package net.evlafen.app.data;

import java.util.List;

public class ActivitiesData {
    public List<ActivityItem> data;
    public class ActivityItem{
        public String type;
        public int tid;
        public String subject;
        public String status;
        public String actime;
        public String img;
    }
}
