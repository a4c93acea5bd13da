package net.evlafen.app.data;

import java.util.List;

import net.evlafen.app.bean.Announcementlist;
import net.evlafen.app.bean.Bannerlist;

/**
 * ann and banner reuse bean types from another package, so changing those beans changes this shape
 * too.
 */
public class NewsData {
    public List<F> data;
    public List<Announcementlist> ann;
    public List<Bannerlist> banner;
    public int isqiandao;
    public int tpp;
    public int page;
    /** the older news page reads whether the competition and the courses are open */
    public int open_competition;
    public int open_learn;

    public class F {
        /** 帖子标题 */
        public String subject;
        /** 所属版块名 */
        public String fname;
        public String threadimage;
        public String type;
        /** 作者 UID */
        public int authorid;
        public String author;
        /** 帖子 tid */
        public int tid;
        /** 版块 ID */
        public int fid;
        /**
         * allreplies is a String here, while several other classes hold reply counts as int; parse
         * it before doing arithmetic.
         */
        public String allreplies;
        public String authoravt;
        /** 帖子消息摘要 */
        public String message;
        /** 最后回复时间 */
        public String lastpost;
        /** 回复奖励 */
        public int replycredit;
        public int iconid;
        public int price;
        public int typeid;
        /** 推荐加分数 */
        public int recommend_add;
        /** 主题分类 ID */
        public int sortid;
        public int recommend;
    }
}
