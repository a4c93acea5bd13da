/*
 * Groups a thread record T, a PI record, paging integers and a list of P posts into one object of
 * public fields, with no methods, constructors or checks. Each nested class is a non-static inner
 * class, so building one by hand needs an enclosing instance, as in outer.new T(). Unset int
 * fields read as 0 and unset object or list fields as null, so readers must check before use.
 */
package net.evlafen.app.data;

import java.io.Serializable;
import java.util.List;

public class ViewthreadAnswerData {

    public T thread;
    public PI puzzle_info;
    public int fid;
    public int page;
    public int ppp;
    public int maxpage;
    public int maxrate;
    public int maxscore;
    /**
     * Null when never assigned rather than an empty list, so iterate it only after a null check.
     */
    public List<P> postlist;
    public int allowpostreply;
    public int ordertype;
    public int answerperm;
    public PMMET pmmet;

    public class T {
        public String subject;
        public int typeid;
        public int closed;
        public int allrepliesint;
        public int replies;
    }

    /**
     * PI keeps its own subject field, set apart from T.subject; nothing here keeps the two equal.
     */
    public class PI {
        public int tid;
        public int answerpid;
        public int scoretid;
        /**
         * Kept as a String, as are lefttime and P.score, so any arithmetic on it needs parsing
         * first.
         */
        public String buypuzzle_price;
        public String lefttime;
        public int myreply;
        public String subject;
    }

    /**
     * P is Serializable, and so are its inner classes A, R and B.
     */
    public class P implements Serializable{

        public int pid;
        public int tid;
        public int number;
        public String dateline;
        public int authorid;
        public String author;
        public String username;
        public int first;
        public int anonymous;
        public int groupid;
        public int warned;
        public int canedit;
        public String edittime;
        public int attachment;
        public int status;
        public String message;
        public String field1;
        public String score;
        /**
         * attachments and preplylist hold A and R entries, both inner classes of P, so each
         * element is tied to a P instance.
         */
        public List<A> attachments;
        public List<String> ratelist;
        public int totalrate;
        public int rank;
        public String rankpoints;
        public B postreview;
        public int needhiddenreply;
        public List<R> preplylist;
        public int preplytotal;
        public String authortitletext;
        public String order;
        public int isfollow;
        public int mobiletype;
        public String osspath;
        public String messagecut;

        public class A implements Serializable {
            public int aid;
            public String url;
            public String osspath;
            public String ext;
            public String filename;
            public String attachsize;
            public int readperm;
            public int price;
            public int payed;
            public String aidencode;
            public int tid;
            public int isimage;
        }

        public class R implements Serializable {
            public int rid;
            public int uid;
            public String username;
            public String reply;
            public String tusername;
            public String dateline;
        }

        public class B implements Serializable {
            public int support;
            public int agreed;
        }
    }

    /**
     * PMMET here does not implement Serializable, unlike P and the classes nested in it.
     */
    public class PMMET {
        public String name;
        public String path;
        public int shiny;
    }
}
