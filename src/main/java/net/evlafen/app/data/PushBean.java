package net.evlafen.app.data;

import java.util.List;

/**
 * Holds a message's ids and display_type, plus a B body with text fields and a custom string list.
 */
public class PushBean {

    public String agoo_msg_id;
    public String msg_id;
    public String display_type;
    public B body;
    public class B {

        public String after_open;
        public int builder_id;
        public String text;
        public String ticker;
        public String title;
        public List<String> custom;

    }
}
