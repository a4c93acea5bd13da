/*
 * Holds an openlist of O rows plus extramsg, addtimes and answer.
 */
package net.evlafen.app.data;

import java.util.List;

public class TurtleToAskData {
    public String extramsg;
    public List<O> openlist;
    public int addtimes;
    public int answer;

    public class O {
        public String message;
        public int isfirst;
        public int pquestionid;
    }
}
