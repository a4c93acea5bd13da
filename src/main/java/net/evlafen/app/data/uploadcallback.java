/*
 * Holds a single String field, err, which stays null when never assigned.
 */
package net.evlafen.app.data;

public class uploadcallback {

    public String err;

}
