/*
 * Each constructor picks one profile call from apiService, appends a mapper and stores the chain
 * in the inherited observable, but nothing is sent until execute() runs it. The unchecked casts
 * only relabel the subscriber and the chain as T. The data that actually flows is fixed by the
 * constructor chosen, so the caller's type argument should match that constructor's subscriber
 * type.
 */
package net.evlafen.app.api.model;

import net.evlafen.app.api.DataMapper;
import net.evlafen.app.api.MessageMapper;
import net.evlafen.app.data.EditProfileData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.network.request.BaseRequest;

import java.util.Map;

import okhttp3.RequestBody;
import rx.Observable;
import rx.Subscriber;

/**
 * A user's profile, and my own: reading it, editing it, a new avatar or background picture.
 * Built with its subscriber and sent by execute().
 */
public class ProfileRequest<T> extends BaseRequest<T> {

    public ProfileRequest(Subscriber<ProfileData> subscriber, int uid) {
        super((Subscriber<T>) subscriber);
        // The read calls are mapped with DataMapper. The two write calls, the profile submit and
        // the avatar upload, use MessageMapper instead, so their subscribers get MessageData.
        observable = (Observable<T>) apiService.getProfile(uid).map(new DataMapper<>());
    }

    /**
     * The picture parts and formhash travel as multipart RequestBody values. uploadBackground
     * takes formhash first, then params, the reverse of this constructor's order.
     */
    public ProfileRequest(Subscriber<UploadBgData> subscriber, Map<String, RequestBody> params, RequestBody formhash) {
        super((Subscriber<T>) subscriber);
        observable = (Observable<T>) apiService.uploadBackground(formhash, params).map(new DataMapper<>());
    }

    public ProfileRequest(Subscriber<EditProfileData> subscriber) {
        super((Subscriber<T>) subscriber);
        observable = (Observable<T>) apiService.getEditProfile().map(new DataMapper<>());
    }

    /**
     * The birth date goes as three separate ints. All nine values reach submitProfile in the order
     * given here.
     */
    public ProfileRequest(Subscriber<MessageData> subscriber, int gender, int birthyear, int birthmonth, int birthday,
                          String customstatus, String qq, String interest, String bio, String formhash) {
        super((Subscriber<T>) subscriber);
        observable = (Observable<T>) apiService.submitProfile(gender, birthyear, birthmonth, birthday, customstatus, qq, interest, bio, formhash)
                .map(new MessageMapper<>());
    }

    /**
     * This has the same subscriber type as the profile-submit constructor, but a different
     * parameter list keeps the two overloads apart.
     */
    public ProfileRequest(Subscriber<MessageData> subscriber, RequestBody formhash, Map<String, RequestBody> avatar) {
        super((Subscriber<T>) subscriber);
        observable = (Observable<T>) apiService.uploadAvatar(formhash, avatar).map(new MessageMapper<>());
    }
}
