/*
 * Shape of a single lesson view: ids and counts at the top level, including prevlid and nextlid;
 * nested SubjectBrief, TeacherInfo and LessonDetail objects; and a lessonlist of LessonItem
 * entries.
 */
package net.evlafen.app.data;

import java.util.List;

public class LearnLessonData {
    public int prevlid;
    public int nextlid;
    public int commentnum;
    public int buyed;
    public int lid;
    public int sid;
    public String title;
    public int price;
    public SubjectBrief subject;
    public TeacherInfo teacher;
    public LessonDetail lesson;
    public List<LessonItem> lessonlist;

    /**
     * The inner classes are non-static, so creating one with new needs an enclosing
     * LearnLessonData instance.
     */
    public class SubjectBrief {
        public String title;
        public String description;
    }

    public class TeacherInfo {
        public String name;
        public int uid;
        public String desc;
    }

    public class LessonDetail {
        public String title;
        public String message;
        public String dateline;
    }

    public class LessonItem {
        public int lid;
        public int sid;
        public String title;
        public int first;
        public int isprice;
    }
}
