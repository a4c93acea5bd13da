/*
 * Declares three inner shapes, V, MA and C, and has no outer fields. Each is non-static, so
 * building one needs a ToFavData instance. V.L and MA.L are distinct types, and only V.L has
 * isfav.
 */
package net.evlafen.app.data;

import java.util.List;

public class ToFavData {
    public class V {
        public List<L> viewlist;

        public class L {
            public int num;
            public int flid;
            public String favname;
            public int privacy;
            public int isfav;
        }
    }

    public class MA {
        public int defaultfavnum;
        /**
         * MA.flid and the flid in each L are separate ints that nothing here relates.
         */
        public int flid;
        public List<L> movelist;

        public class L {
            public int num;
            public int flid;
            /** 收藏夹名称 */
            public String favname;
            public int privacy;
        }
    }

    public class C {
        public int flid;
    }
}
