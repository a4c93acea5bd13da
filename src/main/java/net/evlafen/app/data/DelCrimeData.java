/*
 * Two int values, price and monthtimes, each 0 when unset.
 */
package net.evlafen.app.data;

public class DelCrimeData {
    public int price;
    public int monthtimes;
}
