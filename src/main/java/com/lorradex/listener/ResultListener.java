/*
 * Acceptance callbacks: one with no arguments, one carrying an int and a Session.
 */
package com.lorradex.listener;

import com.lorradex.wt.Session;

public interface ResultListener {

    void onAccept();

    void onAccept(int qNumber, Session session);

}
