package net.evlafen.app.data;

/**
 * Plain holder filled from a response; field names must match the response keys.
 */
public class BankData {

    public String cur_myshow;
    public String mycurratenum;
    public int mybankstatus;

    /** The fixed deposits' page: its summary (HTML), the rows per page, the pages and this page's deposits. */
    public String fix_myshow;
    public int tpp;
    public int maxpage;
    public java.util.List<F> datalist;

    /** One fixed deposit: its amount, the interest it has earned so far, its term and its rate. */
    public static class F {
        public int id;
        public int opnum;
        public int cur_accrual;
        public String begintimeshow;
        public String endtimeshow;
        public String rate;
    }
}
