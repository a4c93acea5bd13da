/*
 * Four String values, skey, siss, frsc and akey, with no behaviour.
 */
package net.evlafen.app.data;

public class EngramKeyData {
    public String skey;
    public String siss;
    public String frsc;
    public String akey;
}
