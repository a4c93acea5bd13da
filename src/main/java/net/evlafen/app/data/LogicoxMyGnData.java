package net.evlafen.app.data;

import java.util.List;

/**
 * Same paging fields as LogicoxMyFishData, but entries also carry a detail list.
 */
public class LogicoxMyGnData {
    public List<GnRecord> data;
    public int maxpage;
    public int page;
    public int tpp;
    public class GnRecord {
        public int difficulty;
        public String usetime;
        public String starttime;
        public int isright;
        public List<GnRecordDetail> detail;
        /**
         * GnRecordDetail is nested two levels deep, so building one by hand needs a GnRecord instance first.
         */
        public class GnRecordDetail {
            public String dateline;
            public String feedback;
            public String uanswer;
        }
    }
}
