/*
 * Wraps one L question in exam; this L lacks the checkopt field of TurtleAnswerData.L.
 */
package net.evlafen.app.data;

import java.util.List;

public class TurtleAnswerNextData {
    public L exam;

    public class L {
        public int aquestionid;
        public String question;
        public int aorder;
        public List<String> option;
    }
}
