/*
 * Wraps only a list of F rows and carries no page counters.
 */
package net.evlafen.app.data;

import java.util.List;

public class MyrepeatData {
    public List<F> data;

    public class F {
        public int uuid;
        public String username;
        public String usernameenc;
        public String avatar;
        public String comment;
        public String lastswitch;
        /**
         * locked is an int flag, and nothing here restricts its values.
         */
        public int locked;
    }
}
