/*
 * Holds tid, pid, an uploadhash, an unusedimg list of A attachments and two notice strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class PostNewreplyData {
    public int tid;
    public int pid;
    public String uploadhash;
    public List<A> unusedimg;
    public String noticetrimstr;
    public String noticeauthor;

    public class A {
        public int aid;
        public String attachment;
    }
}
