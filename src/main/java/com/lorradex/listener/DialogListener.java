/*
 * Callbacks for a dialog's retry, dismiss and confirm outcomes; one confirm overload also carries
 * an int and a Session.
 */
package com.lorradex.listener;

import com.lorradex.wt.Session;

public interface DialogListener {

    void onRetry();

    void onDismiss();

    void onConfirm();

    void onConfirm(int qNumber, Session session);
}
