/*
 * Holds one page of F thread rows with tpp, page and maxpage counters.
 */
package net.evlafen.app.data;

import java.util.List;

public class NewsTeenData {
    public int tpp;
    public int page;
    public int maxpage;
    public List<F> data;

    public class F {
        public String lastpost;
        public int tid;
        public String type;
        public String subject;
        /** 推荐得分 */
        public int recommend_add;
        /**
         * allreplies is text, so counting or sorting by it needs parsing.
         */
        public String allreplies;
    }
}
