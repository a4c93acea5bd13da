/*
 * Carries a single public bank status integer and has no behavior.
 */
package net.evlafen.app.data;

public class BankFixData {

    public int mybankstatus;
}
