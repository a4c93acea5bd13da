/*
 * Holds tpp and page with two lists: data, of inner P rows, and ofpuz, of OfficalPuzzlelist
 * objects from the bean package. Each P has seventeen fields, and both lists are null until
 * assigned. P is not static, so constructing one directly needs a HomePuzzleData instance.
 */
package net.evlafen.app.data;

import java.util.List;

import net.evlafen.app.bean.OfficalPuzzlelist;

public class HomePuzzleData {
    public int tpp;
    public int page;

    public List<P> data;
    public List<OfficalPuzzlelist> ofpuz;

    public class P {
        public int tid;

        public int sortid;

        public int authorid;

        public String subject;

        public String threadimage;

        public String lastpost;

        public String allreplies;

        public int isfav;

        public int favtimes;

        public int recommend_add;

        public int iconid;

        public int islike;

        public int recommend;

        public String type;

        public String authoravt;

        public String author;

        public String message;

    }
}
