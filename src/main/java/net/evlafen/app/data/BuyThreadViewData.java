/*
 * Holds a list of D rows, each with two ints and three Strings; the list stays null until
 * assigned.
 */
package net.evlafen.app.data;

import java.util.List;

public class BuyThreadViewData {

    public List<D> data;

    public class D {
        public int extcredits4;
        public int uid;
        public String dateline;
        public String username;
        public String osspath;
    }
}
