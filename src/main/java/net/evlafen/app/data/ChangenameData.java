/*
 * Eight int values with no behaviour; any of them left unset reads 0, so 0 cannot be told apart
 * from an absent value.
 */
package net.evlafen.app.data;

public class ChangenameData {
    public int crimecheck;
    public int groupcheck;
    public int maxtimes;
    public int crimetimes;
    public int maxcheck;
    public int lastcheck;
    public int price;
    public int userprice;
}
