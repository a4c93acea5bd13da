/*
 * Holds nineteen values: a threadtypes list of E options beside the current typeid and typename,
 * subject and message, price values, four replycredit_ ints and two image lists. Unset ints read 0
 * and unset lists read null.
 */
package net.evlafen.app.data;

import java.util.List;

public class EditThreadData {

    public List<E> threadtypes;
    public String typename;
    public int yuanchuang;
    public int tid;
    public int typeid;
    public String subject;
    public String message;
    public int pid;
    public List<U> unusedimg;
    public List<UD> usedimg;
    public String uploadhash;
    public int maxprice;
    public int price;
    public int mycredit;
    public int isanonymous;
    public int replycredit_times;
    public int replycredit_membertimes;
    public int replycredit_random;
    public int replycredit_extcredits;

    /**
     * E pairs a typeid with a typename, the same pair the top-level typeid and typename fields
     * hold.
     */
    public class E {
        public int typeid;
        public String typename;
    }

    /**
     * UD and U match EditReplyData's nested classes field for field but are distinct types, not
     * shared with that class.
     */
    public class UD {
        public int aid;
        public String attachment;
    }

    public class U {
        public int aid;
        public String attachment;
    }
}
