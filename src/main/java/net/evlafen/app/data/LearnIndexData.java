/*
 * One page of the learning index: the list items plus tpp and maxpage, which LearnIndexFragment
 * uses to place rows and to stop paging.
 */
package net.evlafen.app.data;

import java.util.List;

public class LearnIndexData {
    public List<IndexItem> list;
    public int tpp;
    public int maxpage;

    public class IndexItem {
        public int sid;
        public String title;
        public String type;
        public int lessonnum;
        public int price;
        public int buyer;
        public String teacherlist;
    }
}
