/*
 * Carries a list of Ranklist beans by reference; a null or empty list is stored unchecked.
 */
package net.evlafen.app.event;

import java.util.List;

import net.evlafen.app.bean.Ranklist;

public class RanklistEvent {
    private List<Ranklist> ranklists;

    public RanklistEvent(List<Ranklist> ranklists) {
        this.ranklists = ranklists;
    }

    public List<Ranklist> getRanklists() {
        return ranklists;
    }
}
