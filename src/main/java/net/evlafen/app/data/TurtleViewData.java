/*
 * Holds a puzzle's subject, message, answer and ints, plus an asklist of A rows.
 */
package net.evlafen.app.data;

import java.util.List;

public class TurtleViewData {
    public String subject;
    public String message;
    public String answer;
    public int grade;
    public int puzzleid;
    public int level;
    public List<A> asklist;
    public int myasknum;

    public class A {
        public String message;
        public int isfirst;
        public int pquestionid;
        public String extramsg;
        /**
         * answer in A is an int, while the outer answer is a String.
         */
        public int answer;
    }
}
