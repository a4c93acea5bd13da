/*
 * Generic envelope whose payload of type T sits in Variables, beside a String Version, an M in
 * Message and a G in GlobalVars. M and G are inner, not static, classes, so creating one directly
 * needs an existing BaseData instance.
 */
package net.evlafen.app.data;

import java.util.List;

public class BaseData<T> {
    public BaseData<T>.M Message;
    public T Variables;
    public String Version;
    public BaseData<T>.G GlobalVars;

    public class M {
        public String messagestr;
        public String messageval;

    }

    /**
     * G holds twenty-five values and matches BaseDataMessage.G field for field, except that it has
     * splashpath where that class has verhash.
     */
    public class G {
        public String birth;
        public int credits;
        public String favnum;
        public String followernum;
        public String followingnum;
        public String formhash;
        public int groupcreditslower;
        public int groupid;
        public String groupname;
        public double groupprogress;
        public int member_uid;
        public String member_username;
        /**
         * postnum is a String while postnum_real is an int, so comparing them needs postnum parsed
         * first.
         */
        public String postnum;
        public int postnum_real;
        public int newver;
        public int noticenum;
        public int noticenumpm;
        public int newbiepass;
        public int readaccess;
        public String avatar;
        public String splashpath;
        public int vercode;
        public List<Integer> verifyid;
        public List<String> version;
        public int privacyVersion;

    }
}
