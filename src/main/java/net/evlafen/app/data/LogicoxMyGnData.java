package net.evlafen.app.data;

import java.util.List;

/**
 * Same paging fields as LogicoxMyFishData, but entries also carry a detail list.
 */
public class LogicoxMyGnData {
    public List<L> data;
    public int maxpage;
    public int page;
    public int tpp;
    public class L {
        public int difficulty;
        public String usetime;
        public String starttime;
        public int isright;
        public List<D> detail;
        /**
         * D is nested two levels deep, so building one by hand needs an L instance first.
         */
        public class D {
            public String dateline;
            public String feedback;
            public String uanswer;
        }
    }
}
