/*
 * Gathers a thread record T, a PI record, a list of PA entries, collections, P posts and a PR
 * rating record into public fields with no methods or checks. Neither the outer class nor any
 * nested class implements Serializable, so writing an instance through Java serialization fails
 * with NotSerializableException. Each nested class is a non-static inner class and needs an
 * enclosing instance to be created; unset ints read as 0 and references as null.
 */
package net.evlafen.app.data;

import java.util.List;

public class ViewthreadPuzzleData {

    public T thread;
    public PI puzzle_info;
    /**
     * Null rather than empty when unset; each PA entry carries its own isfollow int.
     */
    public List<PA> puzzle_author_info;
    public List<C> collections;
    public int fid;
    public int page;
    public int ppp;
    public int maxpage;
    public int maxrate;
    public int allowpostreply;
    public int allowpreply;
    public int ordertype;
    public List<P> postlist;
    public PMMET pmmet;
    public PR puzzle_rate_info;
    public int isfav;
    public int islike;

    public int answerperm;

    public class T {
        public String subject;
        public String views;
        public int favtimes;
        public int typeid;
        public String typename;
        public int allrepliesint;
        public String allreplies;
        public int closed;
        public int replies;
        public int recommend_add;
    }

    /**
     * PI holds both answerpid and answertid as separate ints, with no link between them checked
     * here.
     */
    public class PI {

        public int answerpid;
        public String buypuzzle_price;
        public int isover;
        /**
         * lefttime is a String, so any countdown needs parsing, and isover is a separate int not
         * derived from it here.
         */
        public String lefttime;
        public int myreply;
        public String summary;
        public int num;
        public String cover;
        public int answertid;
        public String subject;
        public int scoretid;
    }

    public class PA {

        public int authorid;
        public String username;
        public String osspath;
        public int isfollow;
    }

    public class C {
        public int row;
        public String name;
        public int ctid;
        public String cover;
        public int follownum;
    }

    public class P {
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
        public List<A> attachments;
        public List<String> ratelist;
        public int totalrate;
        public int rank;
        public B postreview;
        public int needhiddenreply;
        public List<R> preplylist;
        public int preplytotal;
        public String authortitletext;
        public int mobiletype;
        public int recommendpost;
        public String osspath;
        /**
         * Integer elements may be null; unboxing one into an int throws NullPointerException.
         */
        public List<Integer> verifyicon;
        public L luckypost_event;
        /**
         * itemtype is a free String; no fixed set of values is enforced here.
         */
        public String itemtype;

        /**
         * A, R, B and L are inner classes of P, so each needs a P instance to be created, as in
         * post.new A().
         */
        public class A {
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

        public class R {
            public int rid;
            public int uid;
            public String username;
            public String reply;
            public String tusername;
            public String dateline;
        }

        public class B {
            public int support;
            public int agreed;
        }

        public class L {
            public int key;
            public String msg;
        }
    }

    public class PMMET {
        public String name;
        public String path;
        public int shiny;
    }

    public class PR{
        public int ratenum;
        public int pid;
        public int tid;
        public int authorid;
        public int logic;
        public int story;
        public int ability;
        public int imagination;
        public int plot;
        public int trick;
        /**
         * point is a float held apart from the rank counts and the per-aspect ints; nothing here
         * computes it from them.
         */
        public float point;
        public int canrate;
        public int myrate;

        /**
         * Each rankN int pairs with a rankN_percent String, and the two are set independently.
         */
        public int rank1;
        public String rank1_percent;
        public int rank2;
        public String rank2_percent;
        public int rank3;
        public String rank3_percent;
        public int rank4;
        public String rank4_percent;
        public int rank5;
        public String rank5_percent;
    }

}
