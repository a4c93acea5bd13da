/*
 * Each constructor sends one read at once and maps the reply with DataMapper into the subscriber's
 * own data type. The call runs on the io scheduler, and mapping and delivery happen on the main
 * thread. Java chooses the read by signature: (int) lists subjects, (int, boolean) lists mine,
 * (int, boolean, boolean) reads a subject, (int, int) reads a lesson, (int, int, boolean) lists
 * subject comments and (int, int, int) lists lesson comments.
 */
package net.evlafen.app.network.request;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.model.BaseApiModel;
import net.evlafen.app.data.LearnIndexData;
import net.evlafen.app.data.LearnLessonCommentData;
import net.evlafen.app.data.LearnLessonData;
import net.evlafen.app.data.LearnMysubjectData;
import net.evlafen.app.data.LearnSubjectCommentData;
import net.evlafen.app.data.LearnSubjectData;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The courses' reads: all subjects, my subjects, a subject, a lesson, and the comments of a
 * subject or a lesson. The extra boolean parameters only pick the overload.
 */
public class LearnIndexCall extends BaseApiModel {

    /**
     * page goes straight to getLearnIndex, and no range check is made here.
     */
    public LearnIndexCall(Subscriber<LearnIndexData> subscriber, int page) {
        subscription = apiService.getLearnIndex(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * The value of my is never read, so passing false still lists my subjects.
     */
    public LearnIndexCall(Subscriber<LearnMysubjectData> subscriber, int page, boolean my) {
        subscription = apiService.getLearnMysubject(page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Both booleans are needed to reach this signature. A call with (sid, true) alone resolves to
     * the my-subjects constructor and reads page sid instead.
     */
    public LearnIndexCall(Subscriber<LearnSubjectData> subscriber, int sid, boolean a, boolean b) {
        subscription = apiService.getLearnSubject(sid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * Two ints read a lesson, and adding a third int switches to the lesson-comment constructor
     * below.
     */
    public LearnIndexCall(Subscriber<LearnLessonData> subscriber, int sid, int lid) {
        subscription = apiService.getLearnLesson(sid, lid).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * sid comes before page here. A call with (sid, page) and no boolean resolves to the lesson
     * read, with page taken as lid.
     */
    public LearnIndexCall(Subscriber<LearnSubjectCommentData> subscriber, int sid, int page, boolean subject) {
        subscription = apiService.getLearnSubjectComment(sid, page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }

    /**
     * page is last here, after the lesson's sid and lid.
     */
    public LearnIndexCall(Subscriber<LearnLessonCommentData> subscriber, int sid, int lid, int page) {
        subscription = apiService.getLearnLessonComment(sid, lid, page).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(new DataMapper<>()).subscribe(subscriber);
    }
}
