/*
 * Holds one row of bank data: three int values and three display strings are set once by the
 * constructor and only read back through getters, since every field is private and no setter
 * exists.
 */
package net.evlafen.app.bean;

public class Bankfixlist {
    private int id;
    private int opnum;
    private int cur_accrual;
    private String begintimeshow;
    private String endtimeshow;
    private String rate;
    /**
     * Arguments are stored exactly as given, with no checking, so a null string is kept and later
     * returned as null.
     */
    public Bankfixlist(int id, int opnum, int cur_accrual, String begintimeshow, String endtimeshow, String rate) {
        this.id = id;
        this.opnum = opnum;
        this.cur_accrual = cur_accrual;
        this.begintimeshow = begintimeshow;
        this.endtimeshow = endtimeshow;
        this.rate = rate;
    }
    public int getId(){
        return id;
    }

    public int getCur_accrual() {
        return cur_accrual;
    }

    public int getOpnum() {
        return opnum;
    }

    public String getBegintimeshow() {
        return begintimeshow;
    }

    public String getEndtimeshow() {
        return endtimeshow;
    }

    public String getRate() {
        return rate;
    }


}
