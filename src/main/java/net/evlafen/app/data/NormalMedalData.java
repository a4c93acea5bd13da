/*
 * Groups three unrelated medal shapes as inner classes, and the outer class has no fields of its
 * own. Each inner class is non-static, so creating one needs a NormalMedalData instance. Each also
 * declares its own M type, so the M in one is not the M in another.
 */
package net.evlafen.app.data;

import java.util.List;

public class NormalMedalData {
    public class SpecialMedalList {
        public List<M> medallist;

        public class M {
            public O owners;
            public String icon;
            public String title;
            public String desc;

            public class O {
                /**
                 * avatar, username and uid are separate lists, and reading them as one owner per
                 * index assumes they keep equal lengths.
                 */
                public List<String> avatar;
                public List<String> username;
                public List<Integer> uid;
            }
        }
    }

    /** 勋章的详细信息 */
    public class NormalMedalDetail {
        public M medal;

        public class M {
            public int status;
            public String description;
            public String image;
            public String extra;
            /** 勋章 ID */
            public int medalid;
            public String name;
        }
    }

    /**
     * This M has the same four fields as NormalMedalListData.M but is a distinct type, so values
     * cannot be assigned across them.
     */
    public class NormalMedalList {
        public List<M> medallist;

        public class M {
            public int status;
            /** 勋章 ID */
            public int medalid;
            public String name;
            public String image;
        }
    }
}
