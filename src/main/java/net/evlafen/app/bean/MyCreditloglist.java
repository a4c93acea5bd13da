/*
 * Holds one credit-log row made of four strings: date, credit, operation type and operation info.
 * The constructor fills the fields, and the getters read them back unchanged.
 */
package net.evlafen.app.bean;

public class MyCreditloglist {
    private String dateline;
    private String opinfo;
    private String credit;
    private String optype;

    /**
     * The parameter order differs from the field order: credit comes before optype, and opinfo is
     * last, so callers must pass values in that order.
     */
    public MyCreditloglist(String dateline, String credit, String optype, String opinfo) {
        this.opinfo = opinfo;
        this.dateline = dateline;
        this.credit = credit;
        this.optype = optype;
    }

    public String getCredit() {
        return credit;
    }

    public String getDateline() {
        return dateline;
    }

    public String getOpinfo() {
        return opinfo;
    }

    public String getOptype() {
        return optype;
    }
}
