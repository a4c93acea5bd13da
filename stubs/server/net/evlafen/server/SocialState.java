package net.evlafen.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the forum server (stubs/server): the social part of its state, in memory — the
 * engrams (short posts) with their likes and comments, who follows and who blocks whom, and the
 * private messages. Seeded in code at start; the endpoints in {@link SocialEndpoints} read and
 * change it.
 */
public class SocialState {

    public static class Engram {
        public int doid;
        public int uid;
        public String message;
        public long dateline;
        public int permission;
        public String bvid = "", btitle = "", bpic = "";
        public String linkurl = "", linktitle = "";
        public final List<String> pics = new ArrayList<>();
        /** Who liked it, in order: each user counts once. */
        public final Set<Integer> likers = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public int id;
        public int doid;
        public int uid;
        public String message;
        public long dateline;
        /** The comment it answers (0: none), the top comment of its group, its depth (1: a top comment). */
        public int upid;
        public int rootid;
        public int layer = 1;
    }

    public static class Pm {
        public int pmid;
        public int from;
        public int to;
        public String message;
        public long dateline;
        public boolean isnew = true;
        /** 1: a picture, message its address. */
        public int isimg;
    }

    /** A thread a user keeps in one of their folders (flid 0: the default folder). */
    public static class Fav {
        public int favid;
        public int uid;
        public int tid;
        public int flid;
        public long dateline;
    }

    public static class Folder {
        public int flid;
        public int uid;
        public String name;
        public String description;
    }

    public final Map<Integer, Engram> engrams = new LinkedHashMap<>();
    /** uid to the uids that user follows, and to the uids that user blocks. */
    public final Map<Integer, Set<Integer>> follows = new HashMap<>();
    public final Map<Integer, Set<Integer>> blocks = new HashMap<>();
    /** uid to the uids of the follows that user marks 特别关注. */
    public final Map<Integer, Set<Integer>> specials = new HashMap<>();
    public final List<Pm> pms = new ArrayList<>();
    /** Pictures uploaded for an engram not yet posted: aid to its path, and to who uploaded it. */
    public final Map<Integer, String> uploads = new LinkedHashMap<>();
    public final Map<Integer, Integer> uploaders = new HashMap<>();
    public final List<Fav> favs = new ArrayList<>();
    public final Map<Integer, Folder> folders = new LinkedHashMap<>();
    /** Favourites are numbered as the forum numbers them (the thread screens read an id above 1 as kept). */
    private int nextFavid = 1001;
    private int nextFlid = 1;
    private int nextDoid = 1;
    private int nextCommentId = 1;
    private int nextPmid = 1;
    private int nextAid = 1;

    public int upload(int uid, String path) {
        int aid = nextAid++;
        uploads.put(aid, path);
        uploaders.put(aid, uid);
        return aid;
    }

    public SocialState(ForumState forum) {
        long hour = 3600_000L;
        long now = System.currentTimeMillis();
        Engram first = engram(5, "今天重读了《巴斯克维尔的猎犬》，依旧精彩。", now - 30 * hour);
        first.likers.add(2);
        comment(first, 2, "我也最喜欢这一本！", now - 29 * hour, null);
        Engram second = engram(4, "新的谜题正在构思中，敬请期待。", now - 10 * hour);
        second.linkurl = "https://www.forum.example/thread-60001-1-1.html";
        second.linktitle = "第12期：消失的钥匙";
        engram(2, "记录一下：推理需要耐心。", now - 2 * hour);
        following(2).add(5);
        pm(forum, 5, 2, "华生，明天一起去贝克街吗？", now - 5 * hour).isnew = false;
        forum.users.get(2).newpm--;
    }

    public Engram engram(int uid, String message, long dateline) {
        Engram engram = new Engram();
        engram.doid = nextDoid++;
        engram.uid = uid;
        engram.message = message;
        engram.dateline = dateline;
        engrams.put(engram.doid, engram);
        return engram;
    }

    /** A comment on the engram, answering the comment "to" when there is one. */
    public Comment comment(Engram engram, int uid, String message, long dateline, Comment to) {
        Comment comment = new Comment();
        comment.id = nextCommentId++;
        comment.doid = engram.doid;
        comment.uid = uid;
        comment.message = message;
        comment.dateline = dateline;
        if (to != null) {
            comment.upid = to.id;
            comment.rootid = to.rootid;
            comment.layer = to.layer + 1;
        } else {
            comment.rootid = comment.id;
        }
        engram.comments.add(comment);
        return comment;
    }

    public Comment comment(int id) {
        for (Engram engram : engrams.values()) {
            for (Comment comment : engram.comments) if (comment.id == id) return comment;
        }
        return null;
    }

    /** A message from one user to another: it raises the receiver's count of new PMs. */
    public Pm pm(ForumState forum, int from, int to, String message, long dateline) {
        Pm pm = new Pm();
        pm.pmid = nextPmid++;
        pm.from = from;
        pm.to = to;
        pm.message = message;
        pm.dateline = dateline;
        pms.add(pm);
        forum.users.get(to).newpm++;
        return pm;
    }

    public Fav fav(int uid, int tid, int flid) {
        Fav fav = new Fav();
        fav.favid = nextFavid++;
        fav.uid = uid;
        fav.tid = tid;
        fav.flid = flid;
        fav.dateline = System.currentTimeMillis();
        favs.add(fav);
        return fav;
    }

    public Folder folder(int uid, String name, String description) {
        Folder folder = new Folder();
        folder.flid = nextFlid++;
        folder.uid = uid;
        folder.name = name;
        folder.description = description;
        folders.put(folder.flid, folder);
        return folder;
    }

    public Set<Integer> following(int uid) {
        return follows.computeIfAbsent(uid, key -> new HashSet<>());
    }

    public Set<Integer> special(int uid) {
        return specials.computeIfAbsent(uid, key -> new HashSet<>());
    }

    public Set<Integer> blocked(int uid) {
        return blocks.computeIfAbsent(uid, key -> new HashSet<>());
    }
}
