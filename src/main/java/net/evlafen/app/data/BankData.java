package net.evlafen.app.data;

/**
 * Plain holder filled from a response; field names must match the response keys.
 */
public class BankData {

    public String cur_myshow;
    public String mycurratenum;
    public int mybankstatus;

}
