/*
 * Holds lid, a D object in gameinfo and twelve more values, mostly lists. displayCellStates and
 * culesides_hang are lists of lists, and nothing here forces their inner lists to share a length.
 */
package net.evlafen.app.data;

import java.util.List;

public class LogicoxFishData {

    public int lid;
    public D gameinfo;
    public int checktip;
    public String contentmsg;
    public List<String> contentlist;
    public List<Integer> markinfo;
    public List<String> titles;
    public List<String> culemains;
    public List<List<Integer>> displayCellStates;
    public List<Integer> rowspannums;
    public List<List<String>> culesides_hang;
    public List<Integer> myanswer;
    /**
     * crossMarkCoordinateData is a single String, unlike the list fields around it.
     */
    public String crossMarkCoordinateData;
    public int tiptimes;

    public class D {
        public int porder;
        public String stip;
        public String stip2;
        public int difficulty;
        public int maxtime;
    }
}
