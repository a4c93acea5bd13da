/*
 * Holds crimes and credits as ints, two Strings, and eight EXTCREDITS slots, extcredits1 to
 * extcredits8. Each slot has a title and a num kept as a String, and any slot left unset is null.
 */
package net.evlafen.app.data;

public class CreditsData {

    public int crimes;
    public int credits;
    public String creditsformulaexp;
    public String formulaexptip;
    public EXTCREDITS extcredits1;
    public EXTCREDITS extcredits2;
    public EXTCREDITS extcredits3;
    public EXTCREDITS extcredits4;
    public EXTCREDITS extcredits5;
    public EXTCREDITS extcredits6;
    public EXTCREDITS extcredits7;
    public EXTCREDITS extcredits8;

    public class EXTCREDITS {
        public String title;
        public String num;
    }
}
