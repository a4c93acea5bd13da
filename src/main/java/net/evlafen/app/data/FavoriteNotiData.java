/*
 * Two ints, freecount and perprice, each 0 when unset.
 */
package net.evlafen.app.data;

public class FavoriteNotiData {
    public int freecount;
    public int perprice;
}
