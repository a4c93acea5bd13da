/*
 * Generic envelope like BaseData, but the payload of type T sits in Message and there is no
 * Variables field. GlobalVars holds twenty-five values in the inner class G, which needs an
 * enclosing instance to be created directly.
 */
package net.evlafen.app.data;

import java.util.List;

public class BaseDataMessage<T> {
    public BaseDataMessage<T>.G GlobalVars;
    public T Message;
    public String Version;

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
        public String postnum;
        public int postnum_real;
        public int newver;
        public int noticenum;
        public int noticenumpm;
        public int newbiepass;
        public int readaccess;
        public String avatar;
        public int vercode;
        /**
         * verhash exists only in this G; BaseData.G has splashpath in its place.
         */
        public String verhash;
        public List<Integer> verifyid;
        public List<String> version;
        public int privacyVersion;
    }
}
