/*
 * Holds a returntimes int, a msg string and an addexp string.
 */
package net.evlafen.app.data;

public class PokemonxyCatchpmData {
    public int returntimes;
    public String msg;
    /** 增加经验值 */
    public String addexp;
}
