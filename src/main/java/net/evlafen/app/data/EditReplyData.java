/*
 * Holds tid, pid, isanonymous, message and uploadhash plus the unusedimg and usedimg lists. U and
 * UD declare the same aid and attachment fields but are separate types, so an item cannot move
 * between the lists without being copied.
 */
package net.evlafen.app.data;

import java.util.List;

public class EditReplyData {
    public int isanonymous;
    public int tid;
    public int pid;
    public String message;
    public List<U> unusedimg;
    public List<UD> usedimg;
    public String uploadhash;

    public class UD {
        public int aid;
        public String attachment;
    }

    public class U {
        public int aid;
        public String attachment;
    }
}
