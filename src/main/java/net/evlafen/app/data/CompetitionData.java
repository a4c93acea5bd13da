/*
 * List of C entries, each nesting its own list of L with uid and name. Because L is an inner
 * class, creating one directly needs an enclosing C.
 */
package net.evlafen.app.data;

import java.util.List;

public class CompetitionData {
    public List<C> data;

    public class C {
        public int tid;
        public String status;
        public String subject;
        public int type;
        public String imgs;
        public List<L> list;

        public class L {
            public int uid;
            public String name;

        }
    }
}
