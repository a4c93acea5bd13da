/*
 * Two prompt overloads take a message and a Dialog, one also a Session; both return a boolean.
 */
package com.lorradex.listener;

import android.app.Dialog;

import com.lorradex.wt.Session;

public interface DialogPrompt {

    boolean prompt(String message, Dialog dialog);

    boolean prompt(Session session, String message, Dialog dialog);
}
