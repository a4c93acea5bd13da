/*
 * Holds a subject, several counts and a list of L questions, each with its own option list of
 * strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class TurtleAnswerData {
    public int question_num;
    public int user_exam_num;
    public int level;
    public String subject;
    public List<L> list;

    public class L {
        public int aquestionid;
        public String question;
        /**
         * checkopt is an int, and nothing here checks it against the size of option.
         */
        public int checkopt;
        public int aorder;
        public List<String> option;
    }
}
