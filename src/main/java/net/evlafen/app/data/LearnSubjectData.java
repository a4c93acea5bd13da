/*
 * Shape of one subject screen: a SubjectDetail with its teacherlist, a buyed value, firstlid and
 * sid, the lessonlist, and a page of comments described by per and maxpage.
 */
package net.evlafen.app.data;

import java.util.List;

public class LearnSubjectData {
    public SubjectDetail subject;
    public int buyed;
    public List<LessonItem> lessonlist;
    public int firstlid;
    public int sid;
    public List<CommentItem> commentlist;
    public int per;
    public int maxpage;

    public class SubjectDetail {
        public int sid;
        public String title;
        public int price;
        public String type;
        public String description;
        public int lessonnum;
        public String message;
        public List<TeacherItem> teacherlist;

        /**
         * TeacherItem is nested inside SubjectDetail, so its name is
         * LearnSubjectData.SubjectDetail.TeacherItem; being non-static, it needs a SubjectDetail
         * instance when built with new.
         */
        public class TeacherItem {
            public int uid;
            public String name;
        }
    }

    public class LessonItem {
        public int lid;
        public int sid;
        public String title;
        public int first;
        public int isprice;
        public String description;
    }

    public class CommentItem {
        public int rid;
        public int uid;
        public String username;
        public String reply;
        public String dateline;
    }
}
