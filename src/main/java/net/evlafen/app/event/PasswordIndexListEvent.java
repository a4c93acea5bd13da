/*
 * Carries a list of PasswordindexData.E entries kept by reference, so later changes to the list
 * show through getList.
 */
package net.evlafen.app.event;

import java.util.List;

import net.evlafen.app.data.PasswordindexData;

public class PasswordIndexListEvent {
    private List<PasswordindexData.E> list;

    public PasswordIndexListEvent(List<PasswordindexData.E> list) {
        this.list = list;
    }

    public List<PasswordindexData.E> getList() {
        return list;
    }
}
