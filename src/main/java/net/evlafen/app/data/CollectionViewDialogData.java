/*
 * Carries page, maxpage and name, plus a list of C rows that hold only tid and subject.
 */
package net.evlafen.app.data;

import java.util.List;

public class CollectionViewDialogData {

    public int page;
    public int maxpage;
    public String name;
    public List<C> data;

    public class C {
        public int tid;
        public String subject;
    }
}
