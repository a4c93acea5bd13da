/*
 * fish and gn both hold lists of the inner class D, which keeps point as a float. fish_dif and
 * gn_dif are String lists, and gn_solving is a single int.
 */
package net.evlafen.app.data;

import java.util.List;

public class LogicoxIndexData {
    public List<D> fish;
    public List<String> fish_dif;
    public List<D> gn;
    public int gn_solving;
    public List<String> gn_dif;

    public class D {
        public float point;
        public String avgusetime;
        public String avgtimes;
        public int difficulty;
        public String acc;
        public int isreward;
    }
}
