/*
 * Holds tid, pid, uploadhash, an unusedimg attachment list, threadtypes choices and two credit
 * ints.
 */
package net.evlafen.app.data;

import java.util.List;

public class PostNewthreadData {
    public int tid;
    public int pid;
    public String uploadhash;
    public List<A> unusedimg;
    public List<E> threadtypes;
    public int maxprice;
    public int mycredit;

    /**
     * A repeats PostNewreplyData.A field for field but is a separate type.
     */
    public class A {
        public int aid;
        public String attachment;
    }

    public class E {
        public String typename;
        public int typeid;
    }
}
