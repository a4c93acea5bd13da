/*
 * One page of MySubjectItem entries with tpp and maxpage; each item has the same seven values that
 * LearnMysubjectlist takes.
 */
package net.evlafen.app.data;

import java.util.List;

public class LearnMysubjectData {
    public List<MySubjectItem> list;
    public int tpp;
    public int maxpage;

    public class MySubjectItem {
        public int sid;
        public String title;
        public int lessonnum;
        public int lastlid;
        public int lastorder;
        public String ltitle;
        public String lastdateline;
    }
}
