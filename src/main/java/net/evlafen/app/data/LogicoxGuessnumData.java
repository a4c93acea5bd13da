/*
 * Holds gnid and four more ints, plus guesslog, a list of L entries each with order and three
 * Strings.
 */
package net.evlafen.app.data;

import java.util.List;

public class LogicoxGuessnumData {
    public int gnid;
    public int addmax;
    public int extimes;
    public int maxtimes;
    public int usenum;

    public List<L> guesslog;

    public class L {
        public int order;
        public String dateline;
        public String uanswer;
        public String feedback;
    }
}
