/*
 * Collects a thread record T, an optional TC record, collections, a P post list, a PR rating
 * record, an A poll record and many int and String values into one tree of public fields with no
 * methods or checks. The outer class and every nested class implement Serializable. Each nested
 * class is a non-static inner class, so any nested object holds a hidden reference to its
 * enclosing instance, and serializing it writes that enclosing object too. Unset int fields read
 * as 0 and unset references as null.
 */
package net.evlafen.app.data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field here or in a nested class changes it and stops earlier serialized copies
 * from being read back.
 */
public class ViewthreadData implements Serializable {

    public T thread;
    public TC thread_competition;
    /**
     * The object graph serializes only if the List objects assigned to this and the other list
     * fields are themselves serializable.
     */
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
    public int solve_lznum;
    public PR puzzle_rate_info;
    public A special_poll;
    public int firstpid;
    public String forum_threadpay;
    public String fidname;
    public int ispuzzle;
    public int cansolve;
    public int shortmsg;
    public int allownotification;
    public int is_thread_competition;
    public int isfav;
    public int islike;

    public class PMMET implements Serializable {
        public String name;
        public String path;
        public int shiny;
    }

    public class PR implements Serializable{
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
         * A float, so a value such as 0.1 is held only approximately.
         */
        public float point;
        public int canrate;
        public int myrate;

        /**
         * Each rankN count sits next to a rankN_percent String; the percentage is not computed
         * from the counts here, so the two can disagree if only one is set.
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

    public class C implements Serializable{
        public int row;
        public String name;
        public int ctid;
        public String cover;
        public int follownum;
    }

    public class A implements Serializable {
        public int voterscount;
        public int allowvote;
        public int visiblepoll;
        public int allowvotethread;
        public int allowvotepolled;
        public int multiple;
        public int maxchoices;
        public int remaintime;

        /**
         * Holds B options; nothing here ties the votes in each B to voterscount.
         */
        public List<B> polloptions;

        public class B implements Serializable {
            public int polloptionid;
            public String polloption;
            public int votes;
            /**
             * percent is a float held apart from votes and is not derived from it here.
             */
            public float percent;
        }
    }

    /**
     * Description  对战赛信息类
     */
    public class TC implements Serializable {
        public int ismyteam;
        public int signupclose;

        public TCINFO threadinfo;

        /**
         * teamnum is stored apart from teamlist, so it need not equal teamlist.size(), which gives
         * the entries actually held.
         */
        public int teamnum;
        public List<TL> teamlist;

        /**
         * TCINFO and TL are nested inside TC, so creating one by hand needs a TC instance, as in
         * tc.new TL(), and TLMEM in turn needs a TL.
         */
        public class TCINFO implements Serializable {
            public int tid;
            public int maxnum;
            public String endtime;
            public String subject;
        }

        public class TL implements Serializable {
            public int colspan;
            public int teamuid;
            public String osspath;
            public int teamusercount;
            public String teamname;
            public String username;
            public List<TLMEM> members;

            public class TLMEM implements Serializable {
                public int tuseruid;
                public String username;
                public String tnick;
            }
        }
    }

    public class T implements Serializable{
        public String subject;
        /**
         * views and allreplies are Strings while replies and allrepliesint are ints; the pairs are
         * set independently, with no conversion between them here.
         */
        public String views;
        public int typeid;
        public String typename;
        public int closed;
        public int allrepliesint;
        public String allreplies;
        public int replies;

        public int authorid;
        public String author;

        public String puzzleImage;
        public String puzzleAnwserTime;
        public int puzzleAnwserThread;
        public int puzzleOver;
        /**
         * The four puzzle lists are separate fields and nothing here keeps their lengths equal, so
         * check sizes before indexing one by another.
         */
        public List<Integer> puzzleAuthorid;
        public List<String> puzzleAvatar;
        public List<String> puzzleAuthor;
        public List<Integer> puzzleFollow;

        public int replycredit;
        public String replycreditmsg;
        public int digest;
        public int recommend_add;
        public int readperm;
        public int special;
        public int sortid;
        public int iconid;
        public int myreply;
        public int myreplypos;
        public int lzfollow;

        public int favtimes;
    }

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
        public int mobiletype;
        public String osspath;
        public String sticker;
        /**
         * Elements are Integer and may be null; unboxing a null one into an int throws
         * NullPointerException.
         */
        public List<Integer> verifyicon;
        /**
         * solve and luckypost_event stay null when unset, so dereference them only after a check.
         */
        public S solve;
        public int recommendpost;
        public L luckypost_event;
        public int replycredit;

        public class A implements Serializable{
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

        public class R implements Serializable{
            public int rid;
            public int uid;
            public String username;
            public String reply;
            public String tusername;
            public String dateline;
        }

        public class B implements Serializable{
            public int support;
            public int agreed;
        }

        public class L implements Serializable{
            public int key;
            public String msg;
        }

        public class S implements Serializable{
            public int pid;
            public int status;
            public int type;
        }
    }
}
