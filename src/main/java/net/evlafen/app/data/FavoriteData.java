/*
 * Serializable holder with tpp, maxpage and count plus three lists of F, FL and FO entries.
 */
package net.evlafen.app.data;

import java.io.Serializable;
import java.util.List;

public class FavoriteData implements Serializable {
    public int tpp;
    public int maxpage;
    public int count;

    public List<F> list;
    public List<FL> favlist;
    public List<FO> forumlist;

    /**
     * The inner classes are not static, so serializing an F, FL or FO also writes its enclosing
     * FavoriteData, which works because the outer class is Serializable too. No serialVersionUID
     * is declared, so changing fields changes the computed one and older serialized forms will
     * fail to load.
     */
    public class F implements Serializable {
        public String realdateline;
        public int id;
        public String title;
        public int favid;
        public String author;
        public int typeid;
    }

    public class FL implements Serializable{
        public int num;
        public int flid;
        public String favname;
        public String description;
    }

    public class FO implements Serializable {
        public int fid;
        public String name;
    }
}
