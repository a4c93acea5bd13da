/*
 * Pairs one P record, null until assigned, with a balllist of B items; P and B are separate inner
 * types.
 */
package net.evlafen.app.data;

import java.util.List;

public class PokemonxyMetpmData {
    public P pmdata;
    public List<B> balllist;

    public class P {
        public int isdex;
        public int shiny;
        public String name;
        public int pmid;
        public int sex;
        public int pmlevel;
        public String imgpath;
    }

    public class B {
        public int itemid;
        public String imgpath;
        public String name;
        /**
         * num is a plain int count with no lower bound enforced here.
         */
        public int num;
    }
}
