/*
 * Groups four separate shapes as inner classes: SIGNUP, GETUSER, MYTEAM and MANAGE. The outer
 * class has no fields of its own, yet creating any of the inner classes directly still needs an
 * outer instance.
 */
package net.evlafen.app.data;

import java.util.List;

public class CompetitionSignupData {


    public class SIGNUP {
        public int pid;

    }

    public class GETUSER {
        public String userinfo_osspath;
        public int userinfo_uid;
        public String userinfo_username;

    }

    public class MYTEAM {
        public L teamleader;
        public List<M> teammember;

        public class L {
            public int teamuid;
            public String teamname;
            public String username;
            public String osspath;
        }

        /**
         * MYTEAM.M and MANAGE.M declare the same four fields but are distinct types, so a value of
         * one cannot be assigned to the other.
         */
        public class M {
            public int tuseruid;
            public String tnick;
            public String username;
            public String osspath;
        }
    }

    public class MANAGE {
        public T teaminfo;
        public List<M> team_member_list;
        public int pid;

        public class T {
            public String teamname;
        }

        public class M {
            public int tuseruid;
            public String tnick;
            public String username;
            public String osspath;
        }
    }
}
