package net.evlafen.app.data;

import java.util.List;

public class SearchForumData {
    public int maxpage;
    public int perpage;
    public int count;
    public int searchid; // kept by ui.SearchForumActivity; its later pages are asked by keyword and page
    public List<F> threadlist;

    public class F {
        public String subject;
        public String forumname;
        public String author;
        public int replies;
        public int tid;
        public int prcount;
        public int typeid;
        public String message;
    }
}
