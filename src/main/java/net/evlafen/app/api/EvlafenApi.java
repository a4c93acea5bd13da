/*
 * Declares the app's HTTP API as a Retrofit service interface. Each method maps one request to a
 * relative path under api/android/, and every path carries the appversion constant in its fixed
 * query string. GET methods send their arguments as URL query values. POST methods marked
 * @FormUrlEncoded send @Field and @FieldMap values in the body, while any @Query values still go
 * into the URL. Multipart methods upload files as parts. Results come back as rx Observables of
 * BaseData or BaseDataMessage wrappers, and most writes need a formhash string from the caller.
 * Many features pair a read and a write on the same path, where the write adds a submit flag such
 * as editsubmit=yes to the fixed query.
 */
package net.evlafen.app.api;

import java.util.Map;

import net.evlafen.app.data.ADRewardData;
import net.evlafen.app.data.AccountSetData;
import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.BaseDataMessage;
import net.evlafen.app.data.BuyThreadViewData;
import net.evlafen.app.data.ChangenameData;
import net.evlafen.app.data.ChangenameLogData;
import net.evlafen.app.data.CheckNewData;
import net.evlafen.app.data.CollectionViewData;
import net.evlafen.app.data.CollectionViewDialogData;
import net.evlafen.app.data.CollectionsData;
import net.evlafen.app.data.CompetitionData;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.CreditsData;
import net.evlafen.app.data.CreditsLogData;
import net.evlafen.app.data.CrimeData;
import net.evlafen.app.data.DelCrimeData;
import net.evlafen.app.data.DownloadAttachData;
import net.evlafen.app.data.EditProfileData;
import net.evlafen.app.data.EditReplyData;
import net.evlafen.app.data.EditThreadData;
import net.evlafen.app.data.EmailData;
import net.evlafen.app.data.EngramAddBilibiliData;
import net.evlafen.app.data.EngramAddLinkData;
import net.evlafen.app.data.EngramDetailData;
import net.evlafen.app.data.EngramKeyData;
import net.evlafen.app.data.EngramListData;
import net.evlafen.app.data.EngramRecommendlistData;
import net.evlafen.app.data.EngramReplyData;
import net.evlafen.app.data.EngramSingleData;
import net.evlafen.app.data.FavoriteData;
import net.evlafen.app.data.FavoriteNotiData;
import net.evlafen.app.data.FindpasswordByPhoneData;
import net.evlafen.app.data.FinduserData;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.ForumData;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.data.ForumdisplayWeekData;
import net.evlafen.app.data.FriendData;
import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.HomeNoveleData;
import net.evlafen.app.data.HomePuzzleData;
import net.evlafen.app.data.HotMemberData;
import net.evlafen.app.data.HotThreadData;
import net.evlafen.app.data.LogicoxFishData;
import net.evlafen.app.data.LogicoxFishTipData;
import net.evlafen.app.data.LogicoxGuessnumData;
import net.evlafen.app.data.LogicoxIndexData;
import net.evlafen.app.data.LogicoxMyFishData;
import net.evlafen.app.data.LogicoxMyGnData;
import net.evlafen.app.data.LogicoxRankData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.LuckypostData;
import net.evlafen.app.data.LuckypostStatData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.MySolvepuzzleData;
import net.evlafen.app.data.MypuzzleData;
import net.evlafen.app.data.MyrepeatData;
import net.evlafen.app.data.NewbieqesData;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.data.NewsTeenData;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.data.NormalMedalListData;
import net.evlafen.app.data.NoticeData;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.data.PasswordindexData;
import net.evlafen.app.data.PmlistData;
import net.evlafen.app.data.PmnodeData;
import net.evlafen.app.data.PokemonxyCatchpmData;
import net.evlafen.app.data.PokemonxyMetpmData;
import net.evlafen.app.data.PostNewreplyData;
import net.evlafen.app.data.PostNewthreadData;
import net.evlafen.app.data.PreplyData;
import net.evlafen.app.data.PreplySingleData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.data.PushSetData;
import net.evlafen.app.data.RankCompetitionData;
import net.evlafen.app.data.RankCredisData;
import net.evlafen.app.data.RankData;
import net.evlafen.app.data.RatePuzzleData;
import net.evlafen.app.data.RatelistData;
import net.evlafen.app.data.RedirectData;
import net.evlafen.app.data.RosettaAddTalkData;
import net.evlafen.app.data.RosettaCommentData;
import net.evlafen.app.data.RosettaIndexData;
import net.evlafen.app.data.RosettaTalkData;
import net.evlafen.app.data.RosettaToAnswerData;
import net.evlafen.app.data.RosettaViewData;
import net.evlafen.app.data.SearchForumData;
import net.evlafen.app.data.SendPmData;
import net.evlafen.app.data.SendPreplyData;
import net.evlafen.app.data.SignData;
import net.evlafen.app.data.SolveLzData;
import net.evlafen.app.data.TaskData;
import net.evlafen.app.data.TaskDetailData;
import net.evlafen.app.data.ToFavData;
import net.evlafen.app.data.TurtleAnswerData;
import net.evlafen.app.data.TurtleAnswerNextData;
import net.evlafen.app.data.TurtleIndexData;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.data.TurtleToAnswerData;
import net.evlafen.app.data.TurtleToAskData;
import net.evlafen.app.data.TurtleViewData;
import net.evlafen.app.data.UploadAttachData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.data.UserPuzzleData;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.data.ViewthreadAnswerData;
import net.evlafen.app.data.ViewthreadData;
import net.evlafen.app.data.ViewthreadPuzzleData;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface EvlafenApi {

    /**
     * An interface field is implicitly public static final, and this one is a compile-time
     * constant. That lets it be concatenated into the annotation strings, which only accept
     * constant expressions, so each path is fixed at compile time to contain appversion=41.
     * Changing the number changes every request at once. Turning it into a value computed at
     * runtime would stop the annotations from compiling.
     */
    int appVersion = 41;

    /**
     * 手机号登录后绑定已有账号
     */
    @FormUrlEncoded
    @POST("api/android/phoneact?appversion="+appVersion+"&id=smsauth:loginbind&bindsubmit=yes&lotype=bindold")
    Observable<BaseDataMessage<MessageData>> bindOldAccount(@Field("auth") String auth,
                                                     @Field("username") String username,
                                                     @Field("password") String password,
                                                     @Field("questionid") int questionid,
                                                     @Field("answer") String answer,
                                                     @Field("formhash") String formhash);

    /**
     * 手机号登录后注册新账号
     */
    @FormUrlEncoded
    @POST("api/android/phoneact?appversion="+appVersion+"&id=smsauth:loginbind&bindsubmit=yes&lotype=newuser")
    Observable<BaseDataMessage<MessageData>> bindNewAccount(@Field("auth") String auth,
                                                     @Field("phone_vuhvsgtm") String username,
                                                     @Field("phone_qcvwbuyl") String password,
                                                     @Field("agreebbrule") boolean agreement,
                                                     @Field("formhash") String formhash);

    /**
     * 发送短信验证码
     */
    @GET("api/android/phoneact?appversion="+appVersion+"&id=smsauth:operation&act=send")
    Observable<BaseDataMessage<MessageData>> sendSmsCode(@Query("formhash") String formhash,
                                                  @Query("sms_phone") String userphone,
                                                  @Query("type") String action);

    /**
     * 手机号注册
     */
    @FormUrlEncoded
    @POST("api/android/phoneact?appversion="+appVersion+"&id=smsauth:operation&act=reg&regsubmit=yes")
    Observable<BaseDataMessage<MessageData>> registerByPhone(@Field("userphone") String userphone,
                                                      @Field("smscode") String smscode,
                                                      @Field("phone_vuhvsgtm") String username,
                                                      @Field("phone_qcvwbuyl") String password,
                                                      @Field("agreebbrule") boolean agreement,
                                                      @Field("formhash") String formhash);

    /**
     * 邮箱注册
     */
    @FormUrlEncoded
    @POST("api/android/register?appversion="+appVersion+"&regsubmit=yes&mod=beadetective")
    Observable<BaseDataMessage<MessageData>> register(@Field("formhash") String formhash,
                                               @Field("vuhvsgtm") String username,
                                               @Field("qcvwbuyl") String password,
                                               @Field("hqfos") String email,
                                               @Field("mailcode") String mailcode,
                                               @Field("agreebbrule") boolean agreement);

    /**
     * 注册时只提交邮箱
     */
    @FormUrlEncoded
    @POST("api/android/register?appversion="+appVersion+"&regsubmit=yes&mod=beadetective")
    Observable<BaseDataMessage<MessageData>> sendRegisterMail(@Field("formhash") String formhash,
                                                       @Field("hqfos") String email);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("api/android/phoneact?appversion="+appVersion+"&id=smsauth:bind&bindsubmit=yes")
    Observable<BaseDataMessage<MessageData>> bindPhone(@Field("sms_phone") String smsPhone,
                                                @Field("sms_code") String smsCode,
                                                @Field("formhash") String formhash);

    /**
     * 解绑微博
     */
    @FormUrlEncoded
    @POST("api/android/weibocallback?appversion="+appVersion+"&unbindsubmit=yes")
    Observable<BaseDataMessage<MessageData>> unbindWeibo(@Field("formhash") String formhash);

    /**
     * QQ绑定
     */
    @FormUrlEncoded
    @POST("api/android/qqcallback?appversion="+appVersion+"&connectsubmit=yes")
    Observable<BaseDataMessage<MessageData>> bindQq(@Field("formhash") String formhash);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("api/android/phoneact?appversion="+appVersion+"&id=smsauth:operation&act=login&loginsubmit=yes")
    Observable<BaseData<LoginByPhoneData>> loginByPhone(@Field("userphone") String userphone,
                                                 @Field("smscode") String smscode,
                                                 @Field("formhash") String formhash);

    /**
     * 修改邮箱
     */
    @FormUrlEncoded
    @POST("api/android/account?appversion="+appVersion+"&passwordsubmit=yes")
    Observable<BaseDataMessage<MessageData>> changeEmail(@Field("emailnew") String emailnew,
                                                  @Field("oldpassword") String oldpassword,
                                                  @Field("formhash") String formhash);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("api/android/account?appversion="+appVersion+"&passwordsubmit=yes")
    Observable<BaseDataMessage<MessageData>> changePassword(@Field("oldpassword") String oldpassword,
                                                     @Field("newpassword") String newpassword1,
                                                     @Field("newpassword2") String newpassword2,
                                                     @Field("formhash") String formhash);

    /**
     * 修改资料
     */
    @FormUrlEncoded
    @POST("api/android/spacecp?appversion="+appVersion+"&profilesubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitProfile(@Field("gender") int gender,
                                                    @Field("birthyear") int birthyear,
                                                    @Field("birthmonth") int birthmonth,
                                                    @Field("birthday") int birthday,
                                                    @Field("field1") String customstatus,
                                                    @Field("qq") String qq,
                                                    @Field("interest") String interest,
                                                    @Field("bio") String bio,
                                                    @Field("formhash") String formhash);

    /**
     * 根据手机号找回密码
     */
    @FormUrlEncoded
    @POST("api/android/phoneact?appversion="+appVersion+"&id=smsauth:operation&act=getpass&lostpwsubmit=yes")
    Observable<BaseData<FindpasswordByPhoneData>> findPasswordByPhone(@Field("userphone") String userphone,
                                                               @Field("smscode") String smscode,
                                                               @Field("formhash") String formhash);

    /**
     * 修改个人头像
     */
    @Multipart
    @POST("api/android/uploadavatar?appversion="+appVersion+"&avatarsubmit=yes")
    Observable<BaseDataMessage<MessageData>> uploadAvatar(@Part("formhash") RequestBody formhash,
                                                   @PartMap() Map<String, RequestBody> descriptions);

    /**
     * 修改主页背景图
     */
    @Multipart
    @POST("api/android/uploadbg?appversion="+appVersion+"&imgsubmit=yes")
    Observable<BaseData<UploadBgData>> uploadBackground(@Part("formhash") RequestBody formhash,
                                                 @PartMap() Map<String, RequestBody> descriptions);

    /**
     * 上传私信图片
     */
    @Multipart
    @POST("api/android/uploadpmimg?appversion="+appVersion+"&imgsubmit=yes")
    Observable<BaseData<UploadBgData>> uploadPmImage(@Part("formhash") RequestBody formhash,
                                                 @PartMap() Map<String, RequestBody> descriptions);

    /**
     * 转账
     */
    @FormUrlEncoded
    @POST("api/android/credits?appversion="+appVersion+"&op=transfer&transfersubmit=yes")
    Observable<BaseDataMessage<MessageData>> transferCredits(@Field("transferamount") int transferamount,
                                                      @Field("to") String to,
                                                      @Field("transfermessage") String transfermessage,
                                                      @Field("formhash") String formhash,
                                                      @Field("password") String password);

    /**
     * 兑换积分
     */
    @FormUrlEncoded
    @POST("api/android/credits?appversion="+appVersion+"&op=exchange&exchangesubmit=yes")
    Observable<BaseDataMessage<MessageData>> exchangeCredits(@Field("exchangeamount") int exchangeamount,
                                                      @Field("tocredits") int tocredits,
                                                      @Field("operation") String operation,
                                                      @Field("formhash") String formhash,
                                                      @Field("password") String password,
                                                      @Field("outi") int outi,
                                                      @Field("fromcredits") int fromcredits);

    /**
     * 修改用户名
     */
    @FormUrlEncoded
    @POST("api/android/changename?appversion="+appVersion+"&changesubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitChangeName(@Field("newusername") String newusername,
                                                       @Field("pricetype") int pricetype,
                                                       @Field("formhash") String formhash);

    /**
     * 修改用户名页信息
     */
    @GET("api/android/changename?appversion="+appVersion)
    Observable<BaseData<ChangenameData>> getChangename();

    /**
     * 修改用户名记录
     */
    @GET("api/android/changename?appversion="+appVersion+"&sid=log")
    Observable<BaseData<ChangenameLogData>> getChangenameLog();

    /**
     * 添加至屏蔽列表
     */
    @FormUrlEncoded
    @POST("api/android/blacklist?appversion="+appVersion+"&blacklistsubmit=yes&act=1")
    Observable<BaseDataMessage<MessageData>> addToBlacklist(@Field("username") String username,
                                                     @Field("formhash") String formhash);

    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("api/android/password?appversion="+appVersion+"&anssubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitPasswordAnswer(@Field("formhash") String formhash,
                                                           @Query("level") int level,
                                                           @Field("answer") String answer);

    /**
     * 通过邮箱找回密码
     */
    @FormUrlEncoded
    @POST("api/android/login?appversion="+appVersion+"&lostpwsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitLostPassword(@Field("formhash") String formhash,
                                                         @Field("email") String email);

    /**
     * 重设密码
     */
    @FormUrlEncoded
    @POST("api/android/getpasswd?appversion="+appVersion+"&getpwsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitGetPassword(@Query("uid") int uid,
                                                        @Query("id") String id,
                                                        @Query("sign") String verify,
                                                        @Field("newpasswd1") String newpasswd,
                                                        @Field("newpasswd2") String newpasswd2,
                                                        @Field("formhash") String formhash);

    /**
     * QQ登录回调
     */
    @GET("api/android/qqcallback?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> qqCallback(@Query("access_token") String access_token,
                                                 @Query("openid") String openid);

    /**
     * 微博登录回调
     */
    @GET("api/android/weibocallback?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> weiboCallback(@Query("access_token") String access_token,
                                                    @Query("token_uid") String token_uid);

    /**
     * 删除关联账号
     */
    @FormUrlEncoded
    @POST("api/android/myrepeats?appversion="+appVersion+"&pluginop=update&updateuser=yes")
    Observable<BaseDataMessage<MessageData>> updateMyRepeat(@Query("delete") String delete,
                                                     @Field("formhash") String formhash);

    /**
     * 添加关联账号
     */
    @FormUrlEncoded
    @POST("api/android/myrepeats?appversion="+appVersion+"&pluginop=add&adduser=yes")
    Observable<BaseDataMessage<MessageData>> addMyRepeat(@Field("usernamenew") String usernamenew,
                                                  @Field("passwordnew") String passwordnew,
                                                  @Field("answernew") String answernew,
                                                  @Field("questionidnew") int questionidnew,
                                                  @Field("formhash") String formhash);

    /**
     * 提交隐私设置
     */
    @FormUrlEncoded
    @POST("api/android/pushset?appversion="+appVersion+"&privacy2submit=yes")
    Observable<BaseDataMessage<MessageData>> submitPrivacy(@FieldMap() Map<String, Integer> fieldIds,
                                                    @Field("formhash") String formhash);

    /**
     * Pages through the crime list for one user. Both uid and page are primitive ints, so Retrofit
     * always appends them to the URL, even when they are 0. There is no way to leave either one
     * out of the request.
     */
    @GET("api/android/crime?appversion="+appVersion)
    Observable<BaseData<CrimeData>> getCrimes(@Query("uid") int uid,
                                       @Query("page") int page);

    /**
     * Reads the same crime path with act=delcrime but without the submit flag, returning
     * DelCrimeData for a single record chosen by cid. It is the read half of the pair that
     * deleteCrime completes.
     */
    @GET("api/android/crime?appversion="+appVersion+"&act=delcrime")
    Observable<BaseData<DelCrimeData>> getDelCrime(@Query("cid") int cid);

    @FormUrlEncoded
    @POST("api/android/crime?appversion="+appVersion+"&act=delcrime&delcrimesubmit=yes")
    Observable<BaseDataMessage<MessageData>> deleteCrime(@Field("cid") int cid,
                                                  @Field("formhash") String formhash);

    /**
     * 申请勋章
     */
    @FormUrlEncoded
    @POST("api/android/medal?appversion="+appVersion+"&action=apply&medalsubmit=yes")
    Observable<BaseDataMessage<MessageData>> applyMedal(@Field("medalid") int medalId,
                                                 @Field("formhash") String formhash);

    /**
     * 提交讨论
     */
    @FormUrlEncoded
    @POST("api/android/rosetta?appversion="+appVersion+"&op=totalk&talksubmit=yes")
    Observable<BaseData<RosettaAddTalkData>> addRosettaTalk(@Field("roid") int roid,
                                                     @Field("message") String message,
                                                     @Field("formhash") String formhash);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("api/android/rosetta?appversion="+appVersion+"&op=toreply&commentsubmit=yes")
    Observable<BaseDataMessage<MessageData>> replyRosetta(@Field("roid") int roid,
                                                   @Field("pid") int pid,
                                                   @Field("tuid") int tuid,
                                                   @Field("message") String message,
                                                   @Field("formhash") String formhash);

    /**
     * 提交答案
     */
    @FormUrlEncoded
    @POST("api/android/rosetta?appversion="+appVersion+"&op=answer&examsubmit=yes")
    Observable<BaseData<RosettaToAnswerData>> answerRosetta(@Field("roid") int roid,
                                                     @Field("answer") String answer,
                                                     @Field("formhash") String formhash);

    /**
     * 提交评分
     */
    @FormUrlEncoded
    @POST("api/android/ratepuzzle?appversion="+appVersion+"&ratesubmit=yes")
    Observable<BaseData<RatePuzzleData.S>> submitRatePuzzle(@Query("action") String action,
                                                     @FieldMap() Map<String, Integer> scoreId,
                                                     @Field("ratescore") int score,
                                                     @Field("tid") int tid,
                                                     @Field("pid") int pid,
                                                     @Field("formhash") String formhash);

    /**
     * 投球捕捉
     */
    @FormUrlEncoded
    @POST("api/android/pokemonxy?appversion="+appVersion+"&action=metpm&getsubmit=yes")
    Observable<BaseData<PokemonxyCatchpmData>> catchPokemon(@Field("toball") int toball,
                                                     @Field("formhash") String formhash);

    /**
     * 提交评论
     */
    @FormUrlEncoded
    @POST("api/android/engramact?appversion="+appVersion+"&op=comment&commentsubmit=yes")
    Observable<BaseData<EngramReplyData>> submitEngramComment(@Query("doid") int doid,
                                                       @Query("id") int id,
                                                       @Field("message") String message,
                                                       @Field("formhash") String formhash);

    /**
     * 解析网址
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=addlink")
    Observable<BaseData<EngramAddLinkData>> addEngramLink(@Query("linkurl") String url);

    /**
     * 解析哔哩哔哩视频
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=addbilibili")
    Observable<BaseData<EngramAddBilibiliData>> addBilibiliEngram(@Query("bvid") String bvid);

    /**
     * Posts only puzzleid and formhash to turtlesoup with op=answer and examsubmit=yes. The reply
     * is parsed as TurtleToAnswerData, unlike the other op=answer calls below, which return
     * TurtleAnswerData or TurtleAnswerNextData.
     */
    @FormUrlEncoded
    @POST("api/android/turtlesoup?appversion="+appVersion+"&op=answer&examsubmit=yes")
    Observable<BaseData<TurtleToAnswerData>> submitTurtleAnswer(@Field("puzzleid") int puzzleid,
                                                         @Field("formhash") String formhash);

    /**
     * Fetches the quiz view of a puzzle. The fixed query holds op=quiz, and puzzleid and pqid are
     * appended as int query values. Both are always sent, so a caller with no pqid still sends a
     * number, for example 0.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&op=quiz")
    Observable<BaseData<TurtleToAskData>> getTurtleQuiz(@Query("puzzleid") int puzzleid,
                                                 @Query("pqid") int pqid);

    /**
     * The Java parameter is called choice, but the server receives it as opid, because Retrofit
     * names a value by its annotation and not by its parameter. A call with puzzleid 5, aqid 2 and
     * choice 1 appends puzzleid=5&aqid=2&opid=1 after act=checked.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&op=answer&act=checked")
    Observable<BaseData<TurtleAnswerData>> checkTurtleAnswer(@Query("puzzleid") int puzzleid,
                                                 @Query("aqid") int aqid,
                                                 @Query("opid") int choice);

    /**
     * Uses the same op=answer path as checkTurtleAnswer but with act=toundo, and sends no opid.
     * The result is parsed into the same TurtleAnswerData type, so a caller can handle a check and
     * an undo with one handler.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&op=answer&act=toundo")
    Observable<BaseData<TurtleAnswerData>> undoTurtleAnswer(@Query("puzzleid") int puzzleid,
                                                     @Query("aqid") int aqid);

    /**
     * Same op=answer path with act=load, keyed only by puzzleid. It is the one turtle answer read
     * that returns TurtleAnswerNextData.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&op=answer&act=load")
    Observable<BaseData<TurtleAnswerNextData>> loadTurtleAnswer(@Query("puzzleid") int puzzleid);

    /**
     * Requests op=answer with no act at all. Only the fixed query value act, and the presence of
     * aqid or opid, tell this call apart from the check, undo and load calls that share the path.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&op=answer")
    Observable<BaseData<TurtleAnswerData>> getTurtleAnswer(@Query("puzzleid") int puzzleid);

    /**
     * Fetches the turtlesoup index, which has no op in its fixed query, one page at a time.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion)
    Observable<BaseData<TurtleIndexData>> getTurtleIndex(@Query("page") int page);

    /**
     * Fetches one puzzle with op=view, chosen by puzzleid.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&op=view")
    Observable<BaseData<TurtleViewData>> getTurtleView(@Query("puzzleid") int puzzleid);

    /**
     * Fetches a rank list with type=rank. The order string is appended as a query value, and
     * Retrofit leaves it out when it is null. TurtleRankData is also the result type of
     * getRosettaRank.
     */
    @GET("api/android/turtlesoup?appversion="+appVersion+"&type=rank")
    Observable<BaseData<TurtleRankData>> getTurtleRank(@Query("order") String order);

    /**
     * 获取已有评分
     */
    @GET("api/android/ratepuzzle?appversion="+appVersion+"&action=editratepuzzle")
    Observable<BaseData<RatePuzzleData.E>> getRatePuzzleEdit(@Query("tid") int tid,
                                                     @Query("pid") int pid);

    /**
     * 签到
     */
    @FormUrlEncoded
    @POST("api/android/daysign?appversion="+appVersion+"&op=tosign&signsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitSign(@Field("signmood") String signmood,
                                                 @Field("formhash") String formhash);

    /**
     * 补签
     */
    @FormUrlEncoded
    @POST("api/android/daysign?appversion="+appVersion+"&op=fixed&fixedsubmit=yes")
    Observable<BaseDataMessage<MessageData>> signFixedDay(@Query("fixedday") int fixedday,
                                                   @Field("formhash") String formhash);

    /**
     * 举报
     */
    @FormUrlEncoded
    @POST("api/android/report?appversion="+appVersion+"&action=report&reportsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitReport(@Query("rtype") String rtypestr,
                                                   @Field("firstid") int firstid,
                                                   @Field("secondid") int secondid,
                                                   @Field("report_reason") String reason,
                                                   @Field("formhash") String formhash);

    /**
     * 评分
     */
    @FormUrlEncoded
    @POST("api/android/torate?appversion="+appVersion+"&ratesubmit=yes")
    Observable<BaseDataMessage<MessageData>> rateThread(@Field("tid") int tid,
                                                 @Field("pid") int pid,
                                                 @Field("score4") int score4,
                                                 @Field("reason") String reason,
                                                 @Field("formhash") String formhash);

    /**
     * 检查新手问答
     */
    @GET("api/android/newbieqes?appversion="+appVersion+"&act=check")
    Observable<BaseData<NewbieqesData>> checkNewbieQes();

    /**
     * 回答新手题目
     */
    @FormUrlEncoded
    @POST("api/android/newbieqes?appversion="+appVersion+"&act=save")
    Observable<BaseDataMessage<MessageData>> saveNewbieQes(@FieldMap() Map<String, Integer> num);

    /**
     * 推送设置
     */
    @GET("api/android/pushset?appversion="+appVersion)
    Observable<BaseData<PushSetData>> getPushSet();

    /**
     * 显示勋章列表
     */
    @GET("api/android/medal?appversion="+appVersion)
    Observable<BaseData<NormalMedalListData>> getMedals();

    /**
     * 获取勋章详情
     */
    @GET("api/android/medal?appversion="+appVersion+"&action=confirm")
    Observable<BaseData<NormalMedalData.NormalMedalDetail>> confirmMedal(@Query("medalid") int medalid);

    /**
     * 特殊勋章列表
     */
    @GET("api/android/medal?appversion="+appVersion+"&action=special")
    Observable<BaseData<NormalMedalData.SpecialMedalList>> getSpecialMedals();

    /**
     * Lists favorites one page at a time. All three values are ints and always reach the URL. A
     * call with page 1, fid 0 and flid 0 appends page=1&fid=0&flid=0, and any meaning of 0 here is
     * decided by the server.
     */
    @GET("api/android/myfavs?appversion="+appVersion)
    Observable<BaseData<FavoriteData>> getMyFavs(@Query("page") int page,
                                          @Query("fid") int fid,
                                          @Query("flid") int flid);

    /**
     * Fetches the tofav view for one id with op=view. The result is the nested ToFavData.V type.
     */
    @GET("api/android/tofav?appversion="+appVersion+"&op=view")
    Observable<BaseData<ToFavData.V>> getToFavView(@Query("id") int id);

    /**
     * Posts id and formhash as named fields. Every entry of fieldIds becomes one extra name=value
     * pair in the same body, with the Integer written as text. Retrofit throws
     * IllegalArgumentException when the map holds a null key or value, and an empty map adds
     * nothing.
     */
    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=toact&actsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitToFav(@Field("id") int id,
                                                  @FieldMap() Map<String, Integer> fieldIds,
                                                  @Field("formhash") String formhash);

    /**
     * Reads the move-action data (op=moveact) for the folder given by flid. The result is the
     * nested ToFavData.MA type.
     */
    @GET("api/android/tofav?appversion="+appVersion+"&op=moveact")
    Observable<BaseData<ToFavData.MA>> getFavMoveList(@Query("flid") int flid);

    /**
     * Deletes one favorite. favid goes into the URL and only formhash goes into the body, with
     * deletesubmit=yes as the submit flag.
     */
    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=delete&deletesubmit=yes")
    Observable<BaseDataMessage<MessageData>> deleteFav(@Query("favid") int favid,
                                                @Field("formhash") String formhash);

    /**
     * Deletes in bulk. checkall=1 is fixed in the URL, and the ids come from the caller's map, one
     * form field per entry, so a map with three entries sends three fields plus formhash. The map
     * must hold no null keys or values, or Retrofit throws before sending.
     */
    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=delete&delsubmit=yes&checkall=1")
    Observable<BaseDataMessage<MessageData>> deleteFavs(@FieldMap() Map<String, Integer> favIds,
                                                 @Field("formhash") String formhash);

    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=edit&favsubmit=yes")
    Observable<BaseDataMessage<MessageData>> editFavFolder(@Query("flid") int flid,
                                                    @Field("favname") String favname,
                                                    @Field("description") String description,
                                                    @Field("formhash") String formhash);

    /**
     * Creates a folder through op=create with the same favsubmit=yes flag as editFavFolder, but
     * with no flid because none exists yet. The reply is parsed as the nested ToFavData.C type.
     */
    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=create&favsubmit=yes")
    Observable<BaseData<ToFavData.C>> createFavFolder(@Field("favname") String favname,
                                               @Field("description") String description,
                                               @Field("formhash") String formhash);

    /**
     * Deletes a folder through op=delfav with deletesubmit=yes. Only op tells it apart from
     * deleteFav, which uses op=delete and the same flag.
     */
    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=delfav&deletesubmit=yes")
    Observable<BaseDataMessage<MessageData>> deleteFavFolder(@Query("flid") int flid,
                                                      @Field("formhash") String formhash);

    /**
     * Posts the entries of favIds as form fields together with the two int fields orfavid and
     * tofavid. The fixed query has only op=move and no submit flag. The method takes no formhash
     * argument.
     */
    @FormUrlEncoded
    @POST("api/android/tofav?appversion="+appVersion+"&op=move")
    Observable<BaseDataMessage<MessageData>> moveFavs(@FieldMap() Map<String, Integer> favIds,
                                               @Field("orfavid") int orfavid,
                                               @Field("tofavid") int tofavid);

    @GET("api/android/myfollow?appversion="+appVersion)
    Observable<BaseData<FollowData>> getFollows(@Query("do") String choice,
                                         @Query("uid") int uid,
                                         @Query("page") int page);

    /**
     * Fetches the forum list. It takes no arguments, so its whole URL comes from the annotation.
     */
    @GET("api/android/forums?appversion="+appVersion)
    Observable<BaseData<ForumData>> getForums();

    /**
     * 论坛搜索
     */
    @GET("api/android/opensearch?appversion="+appVersion)
    Observable<BaseData<SearchForumData>> searchForums(@Query("kw") String keywords,
                                                @Query("isuid") int isuid,
                                                @Query("page") int page);

    /**
     * 版内搜索
     */
    @GET("api/android/opensearch?appversion="+appVersion)
    Observable<BaseData<SearchForumData>> searchForumsInForum(@Query("kw") String keywords,
                                                       @Query("inforum") int inforum,
                                                       @Query("page") int page);

    /**
     * 屏蔽列表
     */
    @GET("api/android/blacklist?appversion="+appVersion)
    Observable<BaseData<FriendData>> getBlacklist(@Query("page") int page);

    /**
     * 移出屏蔽列表
     */
    @GET("api/android/blacklist?appversion="+appVersion+"&subop=delete&act=1")
    Observable<BaseDataMessage<MessageData>> removeFromBlacklist(@Query("uid") int uid);

    /**
     * 关注
     */
    @GET("api/android/addfollow?appversion="+appVersion+"&op=add")
    Observable<BaseData<FollowMessageData>> addFollow(@Query("fuid") int fuid,
                                               @Query("hash") String formhash);

    /**
     * 关注
     */
    @GET("api/android/addfollow?appversion="+appVersion+"&op=add")
    Observable<BaseDataMessage<MessageData>> addFollowSpecial(@Query("fuid") int fuid,
                                               @Query("hash") String formhash,
                                               @Query("special") int special);

    /**
     * 取消关注
     */
    @GET("api/android/addfollow?appversion="+appVersion+"&op=del")
    Observable<BaseDataMessage<MessageData>> removeFollow(@Query("fuid") int fuid);

    /**
     * 私信列表
     */
    @GET("api/android/mypms?appversion="+appVersion)
    Observable<BaseData<PmlistData>> getPmList(@Query("page") int page);

    /**
     * 查看私信
     */
    @GET("api/android/mypms?appversion="+appVersion+"&op=viewpmid")
    Observable<BaseData<PmnodeData>> viewPm(@Query("pmid") int pmid);

    /**
     * 私信
     */
    @GET("api/android/mypms?appversion="+appVersion+"&subop=view")
    Observable<BaseData<PmnodeData>> getPmView(@Query("page") int page,
                                        @Query("touid") int touid,
                                        @Query("type") int type,
                                        @Query("pckey") String pckey);

    /**
     * 发送私信
     */
    @FormUrlEncoded
    @POST("api/android/sendpm?appversion="+appVersion+"&pmsubmit=yes")
    Observable<BaseData<SendPmData>> sendPm(@Query("pmid") int pmid,
                                     @Query("topmid") int topmid,
                                     @Field("formhash") String formhash,
                                     @Field("message") String message);

    /**
     * Fetches the logicox index. Its fixed query has no type or id.
     */
    @GET("api/android/logicox?appversion="+appVersion)
    Observable<BaseData<LogicoxIndexData>> getLogicoxIndex();

    /**
     * Lists the user's own entries with type=my, one page at a time. It shares its path with
     * getMyFish, which adds order=fish and returns a different data type.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&type=my")
    Observable<BaseData<LogicoxMyGnData>> getMyLogicoxGn(@Query("page") int page);

    /**
     * Same type=my listing as getMyLogicoxGn, with order=fish fixed in the URL. The result is
     * parsed as LogicoxMyFishData.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&type=my&order=fish")
    Observable<BaseData<LogicoxMyFishData>> getMyFish(@Query("page") int page);

    /**
     * Fetches a rank with type=rank. The caller's order string is appended, and it is dropped from
     * the URL when null.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&type=rank")
    Observable<BaseData<LogicoxRankData>> getLogicoxRank(@Query("order") String order);

    /**
     * Loads the guessnum game through id=logicox:guessnum at the int difficulty the caller gives.
     * getGuessnumLog returns the same LogicoxGuessnumData type from the same id with op=getlog.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&id=logicox:guessnum")
    Observable<BaseData<LogicoxGuessnumData>> getGuessnum(@Query("difficulty") int difficulty);

    /**
     * 邮箱设置
     */
    @GET("api/android/account?appversion="+appVersion)
    Observable<BaseData<EmailData>> getAccount(@Query("op") String op);

    /**
     * 重发邮件
     */
    @GET("api/android/account?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> resendAccountEmail(@Query("op") String op,
                                                         @Query("resend") int resend);

    /**
     * 我的积分
     */
    @GET("api/android/credits?appversion="+appVersion)
    Observable<BaseData<CreditsData>> getCredits();

    /**
     * 积分记录
     */
    @GET("api/android/credits?appversion="+appVersion+"&op=log")
    Observable<BaseData<CreditsLogData>> getCreditsLog(@Query("page") int page);

    /**
     * 关联账号列表
     */
    @GET("api/android/myrepeats?appversion="+appVersion)
    Observable<BaseData<MyrepeatData>> getMyRepeats();

    /**
     * 关联账号操作
     */
    @GET("api/android/myrepeats?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> checkMyRepeat(@Query("act") String act,
                                                    @Query("username") String username,
                                                    @Query("formhash") String formhash);

    /**
     * 广告奖励核验提交
     */
    @FormUrlEncoded
    @POST("api/android/adreward?appversion="+appVersion+"&checkedsubmit=yes&op=checked")
    Observable<BaseDataMessage<MessageData>> submitAdChecked(@Field("token") String token,
                                                      @Field("formhash") String formhash);

    /**
     * 广告奖励提交
     */
    @FormUrlEncoded
    @POST("api/android/adreward?appversion="+appVersion+"&addsubmit=yes&op=add")
    Observable<BaseData<ADRewardData>> addAdReward(@Query("adtype") String adtype,
                                            @Field("commonid") int commonid,
                                            @Field("formhash") String formhash);

    /**
     * 跳转定位
     */
    @GET("api/android/redirect?appversion="+appVersion)
    Observable<BaseData<RedirectData>> getRedirect(@Query("ptid") int ptid,
                                            @Query("pid") int pid);

    /**
     * 检查新消息
     */
    @GET("api/android/checknew?appversion="+appVersion)
    Observable<BaseData<CheckNewData>> getCheckNew();

    /**
     * 通知
     */
    @GET("api/android/notices?appversion="+appVersion)
    Observable<BaseData<NoticeData>> getNotices(@Query("page") int page);

    /**
     * 版块帖子列表
     */
    @GET("api/android/forumdisplay?appversion="+appVersion)
    Observable<BaseData<ForumdisplayData>> getForumDisplay(@Query("fid") int fid,
                                                    @Query("page") int page,
                                                    @Query("orderby") String orderby,
                                                    @Query("dateline") String dateline,
                                                    @Query("filter") String filter,
                                                    @Query("typeid") int typeid,
                                                    @Query("unsolve") int unsolve,
                                                    @Query("original") int original);

    /**
     * 论坛Week
     */
    @GET("api/android/forumdisplay_week?appversion="+appVersion+"&filter=typeid")
    Observable<BaseData<ForumdisplayWeekData>> getForumWeekByType(@Query("page") int page,
                                                       @Query("typeid") int typeid);

    /**
     * Has the same filter=typeid, the same parameters and the same ForumdisplayWeekData result as
     * getForumWeekByType. The two differ only in the path, forumdisplay_com instead of
     * forumdisplay_week.
     */
    @GET("api/android/forumdisplay_com?appversion="+appVersion+"&filter=typeid")
    Observable<BaseData<ForumdisplayWeekData>> getForumWeek(@Query("page") int page,
                                                           @Query("typeid") int typeid);

    /**
     * 请求任意地址
     */
    @GET
    Observable<ResponseBody> getUrl(@Url String url);

    /**
     * Rank
     */
    @GET("api/android/rank?appversion="+appVersion)
    Observable<BaseData<RankData>> getRank(@Query("type") String type,
                                    @Query("rankid") int rankid);

    /**
     * Rank by type
     */
    @GET("api/android/rank?appversion="+appVersion)
    Observable<BaseData<RankData>> getRankByType(@Query("type") String type);

    /**
     * 竞赛排行
     */
    @GET("api/android/rank?appversion="+appVersion+"&type=competition")
    Observable<BaseData<RankCompetitionData>> getCompetitionRank();

    /**
     * 积分排行
     */
    @GET("api/android/rank?appversion="+appVersion)
    Observable<BaseData<RankCredisData>> getCredisRank(@Query("type") String type,
                                                @Query("orderby") int orderby);

    /**
     * 主页-最新
     */
    @GET("api/android/home_new?appversion="+appVersion)
    Observable<BaseData<NewsData>> getNews(@Query("page") int page);

    /**
     * 主页-Teen
     */
    @GET("api/android/home_new_teen?appversion="+appVersion)
    Observable<BaseData<NewsTeenData>> getNewTeen(@Query("page") int page);

    /**
     * 主页-Puzzle
     */
    @GET("api/android/home_special?appversion="+appVersion)
    Observable<BaseData<HomePuzzleData>> getHomePuzzles(@Query("view") String view,
                                                 @Query("page") int page);

    /**
     * 主页-Novel
     */
    @GET("api/android/home_special?appversion="+appVersion)
    Observable<BaseData<HomeNoveleData>> getHomeNovels(@Query("view") String view,
                                        @Query("page") int page);

    /**
     * 主页-Novel
     */
    @GET("api/android/home_special?appversion="+appVersion)
    Observable<BaseData<HomeNoveleData>> getHomeNovelList(@Query("view") String view,
                                                   @Query("page") int page);

    /**
     * 主页-关注
     */
    @GET("api/android/home_myfollow?appversion="+appVersion)
    Observable<BaseData<HomeFollowData>> getHomeFollows(@Query("view") String view,
                                                        @Query("choosefid") String choosefid,
                                                        @Query("page") int page);

    /**
     * 获取单条点评
     */
    @GET("api/android/sendpreply?appversion="+appVersion+"&act=getsinglepreply")
    Observable<BaseData<PreplySingleData>> getSinglePreply(@Query("newrid") int newrid,
                                                    @Query("tid") int tid,
                                                    @Query("pid") int pid);

    /**
     * 点评列表
     */
    @GET("api/android/preply?appversion="+appVersion)
    Observable<BaseData<PreplyData>> getPreply(@Query("tid") int tid,
                                        @Query("pid") int pid,
                                        @Query("p") int page,
                                        @Query("ordertype") int ordertype);

    /**
     * 发表点评
     */
    @FormUrlEncoded
    @POST("api/android/sendpreply?appversion="+appVersion+"&preplysubmit=yes")
    Observable<BaseDataMessage<MessageData>> sendPreply(@Query("tid") int tid,
                                                 @Query("pid") int pid,
                                                 @Field("formhash") String formhash,
                                                 @Field("preplymessage") String preplymessage);

    /**
     * 回复点评
     */
    @FormUrlEncoded
    @POST("api/android/sendpreply?appversion="+appVersion+"&preplysubmit=yes")
    Observable<BaseData<SendPreplyData>> sendPreplyReply(@Query("tid") int tid,
                                                  @Query("pid") int pid,
                                                  @Query("tuid") int tuid,
                                                  @Query("rid") int rid,
                                                  @Field("formhash") String formhash,
                                                  @Field("preplymessage") String preplymessage);

    /**
     * 发帖页信息
     */
    @GET("api/android/sendthread?appversion="+appVersion)
    Observable<BaseData<PostNewthreadData>> getSendThreadInfo(@Query("fid") int fid);

    /**
     * 发新主题
     */
    @FormUrlEncoded
    @POST("api/android/sendthread?appversion="+appVersion+"&topicsubmit=yes&mobiletype=2")
    Observable<BaseData<PostNewthreadData>> submitThread(@Query("fid") int fid,
                                                @Field("typeid") int typeid,
                                                @Field("iconid") int iconid,
                                                @Field("isanonymous") int isanonymous,
                                                @Field("formhash") String formhash,
                                                @Field("message") String message,
                                                @Field("subject") String subject,
                                                @Field("posttime") String posttime,
                                                @Field("price") int price,
                                                @FieldMap() Map<String, String> fileds,
                                                @Query("device") String device,
                                                @Field("replycredit_extcredits") int replycredit_extcredits,
                                                @Field("replycredit_times") int replycredit_times,
                                                @Field("replycredit_membertimes") int replycredit_membertimes,
                                                @Field("replycredit_random") int replycredit_random);

    /**
     * 编辑主题页信息
     */
    @GET("api/android/editthread?appversion="+appVersion)
    Observable<BaseData<EditThreadData>> getEditThread(@Query("tid") int tid,
                                                @Query("pid") int pid);

    /**
     * 提交编辑主题
     */
    @FormUrlEncoded
    @POST("api/android/editthread?appversion="+appVersion+"&editsubmit=yes&mobiletype=2")
    Observable<BaseData<EditThreadData>> submitEditThread(@Query("tid") int tid,
                                                   @Query("pid") int pid,
                                                   @Field("typeid") int typeId,
                                                   @Field("iconid") int iconId,
                                                   @Field("isanonymous") int anonymous,
                                                   @Field("formhash") String formhash,
                                                   @Field("message") String message,
                                                   @Field("subject") String subject,
                                                   @Field("posttime") String posttime,
                                                   @Field("price") int price,
                                                   @FieldMap() Map<String, String> fields,
                                                   @Field("replycredit_extcredits") int replycreditExtcredits,
                                                   @Field("replycredit_times") int replycreditTimes,
                                                   @Field("replycredit_membertimes") int replycreditMembertimes,
                                                   @Field("replycredit_random") int replycreditRandom);

    /**
     * 回复(引用)
     */
    @FormUrlEncoded
    @POST("api/android/sendreply?appversion="+appVersion+"&replysubmit=yes&mobiletype=2")
    Observable<BaseData<PostNewreplyData>> submitReply(@Query("fid") int fid,
                                                @Query("tid") int tid,
                                                @Query("repquote") int repquote,
                                                @Field("isanonymous") int isanonymous,
                                                @Field("formhash") String formhash,
                                                @Field("message") String message,
                                                @Field("posttime") String posttime,
                                                @FieldMap() Map<String, String> fieldmap,
                                                @Field("noticetrimstr") String noticetrimstr,
                                                @Field("noticeauthor") String noticeauthor,
                                                @Query("device") String device);

    /**
     * 回复
     */
    @FormUrlEncoded
    @POST("api/android/sendreply?appversion="+appVersion+"&replysubmit=yes&mobiletype=2")
    Observable<BaseData<PostNewreplyData>> submitReplyWithPost(@Query("fid") int fid,
                                                @Query("tid") int tid,
                                                @Field("isanonymous") int isanonymous,
                                                @Field("formhash") String formhash,
                                                @Field("message") String message,
                                                @Field("posttime") String posttime,
                                                @FieldMap() Map<String, String> fieldmap,
                                                @Query("device") String device);

    /**
     * Reply
     */
    @GET("api/android/sendreply?appversion="+appVersion)
    Observable<BaseData<PostNewreplyData>> sendReply(@Query("fid") int fid,
                                              @Query("tid") int tid);

    /**
     * Reply with quote
     */
    @GET("api/android/sendreply?appversion="+appVersion)
    Observable<BaseData<PostNewreplyData>> sendReplyWithQuote(@Query("fid") int fid,
                                                       @Query("tid") int tid,
                                                       @Query("repquote") int repquote);

    /**
     * 修改回复
     */
    @GET("api/android/editreply?appversion="+appVersion)
    Observable<BaseData<EditReplyData>> getEditReply(@Query("tid") int tid,
                                              @Query("pid") int pid);

    /**
     * 提交修改回复
     */
    @FormUrlEncoded
    @POST("api/android/editreply?appversion="+appVersion+"&editsubmit=yes&mobiletype=2")
    Observable<BaseData<EditReplyData>> submitEditReply(@Query("tid") int tid,
                                                 @Query("pid") int pid,
                                                 @Field("isanonymous") int isanonymous,
                                                 @Field("formhash") String formhash,
                                                 @Field("message") String message,
                                                 @Field("posttime") String posttime,
                                                 @FieldMap() Map<String, String> fieldmap);

    /**
     * 删除回复
     */
    @FormUrlEncoded
    @POST("api/android/editreply?appversion="+appVersion+"&editsubmit=yes&mobiletype=2")
    Observable<BaseDataMessage<MessageData>> deleteReply(@Query("tid") int tid,
                                                  @Query("pid") int pid,
                                                  @Field("formhash") String formhash,
                                                  @Field("delete") int delete);

    /**
     * 推荐主题
     */
    @GET("api/android/tolike?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> likeThread(@Query("tid") int tid,
                                                 @Query("hash") String hash);

    /**
     * 推荐回复
     */
    @GET("api/android/tolike?appversion="+appVersion+"&type=postreview")
    Observable<BaseDataMessage<MessageData>> likePost(@Query("tid") int tid,
                                               @Query("pid") int pid,
                                               @Query("hash") String hash);

    /**
     * 推荐用户列表
     */
    @GET("api/android/tolike?appversion="+appVersion+"&type=getrecommend")
    Observable<BaseData<EngramRecommendlistData>> getRecommendLikes(@Query("tid") int tid,
                                                  @Query("page") int page);

    /**
     * 收藏通知信息
     */
    @GET("api/android/favnotification?appversion="+appVersion)
    Observable<BaseData<FavoriteNotiData>> getFavNotification(@Query("tid") int tid);

    /**
     * 发送收藏通知
     */
    @FormUrlEncoded
    @POST("api/android/favnotification?appversion="+appVersion+"&sendsubmit=yes")
    Observable<BaseDataMessage<MessageData>> sendFavNotification(@Query("tid") int tid,
                                                          @Field("customtext") String customtext,
                                                          @Field("formhash") String formhash);

    /**
     * 查看解答
     */
    @GET("api/android/viewthread_answer?appversion="+appVersion)
    Observable<BaseData<ViewthreadAnswerData>> getAnswerThread(@Query("tid") int tid,
                                                        @Query("viewpid") int viewpid);

    /**
     * 查看解答 Ordered
     */
    @GET("api/android/viewthread_answer?appversion="+appVersion)
    Observable<BaseData<ViewthreadAnswerData>> getAnswerThreadOrdered(@Query("tid") int tid,
                                                        @Query("page") int page,
                                                        @Query("ordertype") int ordertype);

    /**
     * 查看谜题主题
     */
    @GET("api/android/viewthread_puzzle?appversion="+appVersion)
    Observable<BaseData<ViewthreadPuzzleData>> getPuzzleThread(@Query("tid") int tid,
                                                        @Query("viewpid") int viewpid);

    /**
     * 查看谜题主题
     */
    @GET("api/android/viewthread_puzzle?appversion="+appVersion)
    Observable<BaseData<ViewthreadPuzzleData>> getPuzzleThreadOrdered(@Query("tid") int tid,
                                                               @Query("page") int page,
                                                        @Query("ordertype") int ordertype);

    /**
     * 查看评分清单
     */
    @GET("api/android/ratelist?appversion="+appVersion)
    Observable<BaseData<RatelistData>> getRateList(@Query("tid") int tid,
                                                               @Query("pid") int pid);

    /**
     * 查看主题
     */
    @GET("api/android/viewthread_36?appversion="+appVersion)
    Observable<BaseData<ViewthreadData>> getThread(@Query("tid") int tid,
                                            @Query("page") int page);

    /**
     * 查看指定楼层
     */
    @GET("api/android/viewthread_36?appversion="+appVersion)
    Observable<BaseData<ViewthreadData>> getThreadView(@Query("tid") int tid,
                                                @Query("viewpid") int viewpid);

    /**
     * 查看主题(排序、只看作者)
     */
    @GET("api/android/viewthread_36?appversion="+appVersion)
    Observable<BaseData<ViewthreadData>> getThreadByAuthor(@Query("tid") int tid,
                                                    @Query("page") int page,
                                                    @Query("ordertype") int ordertype,
                                                    @Query("authorid") int authorid);

    /**
     * 购买主题
     */
    @FormUrlEncoded
    @POST("api/android/buythread?appversion="+appVersion+"&paysubmit=yes")
    Observable<BaseDataMessage<MessageData>> buyThread(@Field("tid") int tid,
                                                @Field("formhash") String formhash);

    /**
     * 主题购买记录
     */
    @GET("api/android/buythread?appversion="+appVersion+"&action=viewpayments")
    Observable<BaseData<BuyThreadViewData>> getThreadPayments(@Query("tid") int tid);

    /**
     * 购买附件
     */
    @FormUrlEncoded
    @POST("api/android/buyattach?appversion="+appVersion+"&paysubmit=yes")
    Observable<BaseDataMessage<MessageData>> buyAttach(@Query("tid") int tid,
                                                @Field("aid") int aid,
                                                @Field("formhash") String formhash);

    /**
     * 下载附件
     */
    @GET("api/android/downloadattach?appversion="+appVersion)
    Observable<BaseData<DownloadAttachData>> getDownloadAttach(@Query("aid") String aid);

    /**
     * 投票
     */
    @FormUrlEncoded
    @POST("api/android/pollvote?appversion="+appVersion+"&pollsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitPollVote(@Query("fid") int fid,
                                                     @Query("tid") int tid,
                                                     @FieldMap() Map<String, Integer> options,
                                                     @Field("formhash") String formhash);

    /**
     * Reads the cssolve path with op=lzconfirm for a tid and pid pair and returns SolveLzData.
     */
    @GET("api/android/cssolve?appversion="+appVersion+"&op=lzconfirm")
    Observable<BaseData<SolveLzData>> getSolveLzConfirm(@Query("tid") int tid,
                                                 @Query("pid") int pid);

    /**
     * Calls cssolve with no op in its fixed query, sending tid and pid as query values and parsing
     * a message reply. It carries no formhash.
     */
    @GET("api/android/cssolve?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> confirmSolve(@Query("tid") int tid,
                                                   @Query("pid") int pid);

    /**
     * Posts to cssolve with op=toselect and selectsubmit=yes. tid and pid go into the URL, while
     * the int score and the formhash go into the form body.
     */
    @FormUrlEncoded
    @POST("api/android/cssolve?appversion="+appVersion+"&op=toselect&selectsubmit=yes")
    Observable<BaseDataMessage<MessageData>> selectSolve(@Query("tid") int tid,
                                                  @Query("pid") int pid,
                                                  @Field("score") int score,
                                                  @Field("formhash") String formhash);

    /**
     * Calls cssolve with op=remove for a tid and pid pair. Like confirmSolve, it sends no formhash
     * and returns a message wrapper.
     */
    @GET("api/android/cssolve?appversion="+appVersion+"&op=remove")
    Observable<BaseDataMessage<MessageData>> removeSolve(@Query("tid") int tid,
                                                  @Query("pid") int pid);

    /**
     * 查看Rosetta
     */
    @GET("api/android/rosetta?appversion="+appVersion+"&op=gettalk")
    Observable<BaseData<RosettaTalkData>> getRosettaTalks(@Query("roid") int roid,
                                                    @Query("p") int page);

    /**
     * 查看Rosetta
     */
    @GET("api/android/rosetta?appversion="+appVersion+"&op=getsingletalk")
    Observable<BaseData<RosettaTalkData>> getSingleRosettaTalk(@Query("roid") int roid,
                                                      @Query("viewpid") int viewpid);

    /**
     * 查看Rosetta详情
     */
    @GET("api/android/rosetta?appversion="+appVersion+"&op=view")
    Observable<BaseData<RosettaViewData>> getRosettaView(@Query("roid") int roid);

    /**
     * 查看评论
     */
    @GET("api/android/rosetta?appversion="+appVersion+"&op=getcomment")
    Observable<BaseData<RosettaCommentData>> getRosettaComments(@Query("roid") int roid,
                                                     @Query("pid") int pid,
                                                     @Query("pp") int page);

    /**
     * Rosetta首页
     */
    @GET("api/android/rosetta?appversion="+appVersion)
    Observable<BaseData<RosettaIndexData>> getRosettaIndex(@Query("page") int page);

    /**
     * Rosetta排行
     */
    @GET("api/android/rosetta?appversion="+appVersion+"&type=rank")
    Observable<BaseData<TurtleRankData>> getRosettaRank(@Query("order") String orderby);

    /**
     * 专辑列表
     */
    @GET("api/android/collection?appversion="+appVersion)
    Observable<BaseData<CollectionsData>> getCollections(@Query("op") String op,
                                            @Query("page") int page);

    /**
     * 查看专辑
     */
    @GET("api/android/collection?appversion="+appVersion+"&action=view")
    Observable<BaseData<CollectionViewData>> getCollectionView(@Query("ctid") int ctid,
                                                    @Query("page") int page);

    /**
     * 查看专辑
     */
    @GET("api/android/collection?appversion="+appVersion+"&action=view&op=applist")
    Observable<BaseData<CollectionViewDialogData>> getCollectionAppList(@Query("ctid") int ctid,
                                                                 @Query("row") int row,
                                                        @Query("page") int page);

    /**
     * Subscribe to (op follow) or unsubscribe from (op unfo) a collection.
     */
    @GET("api/android/collection?appversion="+appVersion+"&action=follow")
    Observable<BaseDataMessage<MessageData>> followCollection(@Query("op") String op,
                                                          @Query("ctid") int ctid,
                                                          @Query("formhash") String formhash);

    /**
     * 用户推荐的主题
     */
    @GET("api/android/userlike?appversion="+appVersion)
    Observable<BaseData<UserthreadData>> getUserLikes(@Query("page") int page,
                                               @Query("uid") int uid);

    /**
     * 用户的谜题
     */
    @GET("api/android/userpuzzle?appversion="+appVersion)
    Observable<BaseData<UserPuzzleData>> getUserPuzzles(@Query("page") int page,
                                                 @Query("uid") int uid,
                                                 @Query("type") String type);

    /**
     * Personal questions
     */
    @GET("api/android/mypuzzle?appversion="+appVersion)
    Observable<BaseData<MypuzzleData>> getMyPuzzles(@Query("page") int page);

    /**
     * Personal questions
     */
    @GET("api/android/mypuzzle?appversion="+appVersion)
    Observable<BaseData<MySolvepuzzleData>> getSolvedPuzzles(@Query("page") int page,
                                                      @Query("acttype") String acttype);

    /**
     * 用户的帖子
     */
    @GET("api/android/userpost?appversion="+appVersion)
    Observable<BaseData<UserthreadData>> getUserPosts(@Query("page") int page,
                                               @Query("uid") int uid);

    /**
     * 用户的帖子
     */
    @GET("api/android/userpost?appversion="+appVersion)
    Observable<BaseData<UserpostData>> getUserPostsByType(@Query("type") String type,
                                               @Query("page") int page,
                                                   @Query("uid") int uid);

    /**
     * 获取已上传图片
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=getpicup")
    Observable<BaseData<EngramKeyData>> getEngramPic(@Query("pckey") String pckey);

    /**
     * 痕迹列表
     */
    @GET("api/android/engram?appversion="+appVersion)
    Observable<BaseData<EngramListData>> getEngramList(@Query("view") String view,
                                                @Query("page") int page);

    /**
     * 用户的痕迹
     */
    @GET("api/android/engram?appversion="+appVersion+"&view=me")
    Observable<BaseData<EngramListData>> getMyEngram(@Query("uid") int uid,
                                              @Query("page") int page);

    /**
     * 查看痕迹详情
     * @param doid 痕迹id
     */
    @GET("api/android/engram?appversion="+appVersion)
    Observable<BaseData<EngramDetailData>> getEngramDetail(@Query("uid") int uid,
                                                    @Query("doid") int doid,
                                                    @Query("dpage") int page);

    /**
     * 推荐痕迹
     * @param doid 痕迹id
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=recommend")
    Observable<BaseDataMessage<MessageData>> recommendEngram(@Query("doid") int doid,
                                                      @Query("hash") String formhash);

    /**
     * 删除痕迹
     * @param doid 痕迹id
     * @param formhash 表单hash
     */
    @FormUrlEncoded
    @POST("api/android/engramact?appversion="+appVersion+"&deletesubmit=yes&op=delete")
    Observable<BaseDataMessage<MessageData>> deleteEngram(@Field("doid") int doid,
                                                   @Field("formhash") String formhash);

    /**
     * 删除痕迹图片
     * @param aid 图片aid
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=deletepic")
    Observable<BaseDataMessage<MessageData>> deleteEngramPic(@Query("aid") int aid);

    /**
     * 痕迹详情 获取单条评论
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=getsinglecomment")
    Observable<BaseData<EngramSingleData>> getEngramSingleComment(@Query("id") int id);

    /**
     * 痕迹推荐用户列表
     * @param doid 痕迹id
     */
    @GET("api/android/engramact?appversion="+appVersion+"&op=getrecommend")
    Observable<BaseData<EngramRecommendlistData>> getEngramRecommend(@Query("doid") int doid,
                                                      @Query("page") int page);

    /**
     * 账号设置
     */
    @GET("api/android/accountset?appversion="+appVersion)
    Observable<BaseData<AccountSetData>> getAccountSet();

    // Competition

    @GET("api/android/competition?appversion="+appVersion+"&op=manage")
    Observable<BaseData<CompetitionSignupData.MANAGE>> getCompetitionManage(@Query("tid") int tid);

    /**
     * Reads act=getmyteam under op=tosign for one competition tid. The nested MYTEAM type holds
     * the result.
     */
    @GET("api/android/competition?appversion="+appVersion+"&op=tosign&act=getmyteam")
    Observable<BaseData<CompetitionSignupData.MYTEAM>> getCompetitionTeam(@Query("tid") int tid);

    /**
     * Looks up a user for sign-up through act=getuser. userinput and nickinput are Strings, so
     * Retrofit leaves either one out of the URL when it is null, while tid, an int, is always
     * sent.
     */
    @GET("api/android/competition?appversion="+appVersion+"&op=tosign&act=getuser")
    Observable<BaseData<CompetitionSignupData.GETUSER>> getCompetitionUser(@Query("tid") int tid,
                                                                    @Query("userinput") String userinput,
                                                                    @Query("nickinput") String nickInput);

    @FormUrlEncoded
    @POST("api/android/competition?appversion="+appVersion+"&op=tosign&signsubmit=yes")
    Observable<BaseData<CompetitionSignupData.SIGNUP>> submitCompetitionSignup(@FieldMap() Map<String, Integer> gid,
                                                                        @FieldMap() Map<String, String> userinput,
                                                                        @Field("tid") int tid,
                                                                        @Field("teamname") String teamname,
                                                                        @Field("formhash") String formhash);

    /**
     * Posts exactly the same arguments as submitCompetitionSignup, but to op=manage instead of
     * op=tosign. It parses only a message reply, not a SIGNUP payload.
     */
    @FormUrlEncoded
    @POST("api/android/competition?appversion="+appVersion+"&op=manage&signsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitCompetitionManage(@FieldMap() Map<String, Integer> gid,
                                                                        @FieldMap() Map<String, String> userinput,
                                                                        @Field("tid") int tid,
                                                                        @Field("teamname") String teamname,
                                                                        @Field("formhash") String formhash);

    /**
     * Fetches the competition index. It takes no arguments.
     */
    @GET("api/android/competition?appversion="+appVersion)
    Observable<BaseData<CompetitionData>> getCompetition();

    /**
     * Deletes through a GET to op=manage with act=del. The competition is chosen by tid, and there
     * is no form body or formhash.
     */
    @GET("api/android/competition?appversion="+appVersion+"&op=manage&act=del")
    Observable<BaseDataMessage<MessageData>> deleteCompetition(@Query("tid") int tid);

    /**
     * Also a GET under op=manage, with act=editnick. tuid picks the member and nickinput carries
     * the new nick, which is omitted from the URL when null.
     */
    @GET("api/android/competition?appversion="+appVersion+"&op=manage&act=editnick")
    Observable<BaseDataMessage<MessageData>> editCompetitionNick(@Query("tid") int tid,
                                                          @Query("tuid") int tuid,
                                                          @Query("nickinput") String nickInput);

    /**
     * Fetches hot threads with type=thread and view=heats fixed in the URL. The caller supplies
     * orderby.
     */
    @GET("api/android/hot?appversion="+appVersion+"&type=thread&view=heats")
    Observable<BaseData<HotThreadData>> getHotThreads(@Query("orderby") String orderby);

    /**
     * Uses the same hot path as getHotThreads, with type=member and view=post. The result is
     * parsed as HotMemberData.
     */
    @GET("api/android/hot?appversion="+appVersion+"&type=member&view=post")
    Observable<BaseData<HotMemberData>> getHotMembers(@Query("orderby") String orderby);

    /**
     * Loads the password index, and getPasswordLevel loads a single level from the same path.
     * Answers for a level go to submitPasswordAnswer, which sends that level as a URL query value,
     * not as a form field.
     */
    @GET("api/android/password?appversion="+appVersion)
    Observable<BaseData<PasswordindexData>> getPassword();

    /**
     * Loads one level with op=level. The int level is always appended, 0 included.
     */
    @GET("api/android/password?appversion="+appVersion+"&op=level")
    Observable<BaseData<PasswordData>> getPasswordLevel(@Query("level") int level);

    /**
     * 查看任务详情
     */
    @GET("api/android/task?appversion="+appVersion+"&do=view")
    Observable<BaseData<TaskDetailData>> getTaskDetail(@Query("id") int id);

    /**
     * 搜寻用户
     */
    @GET("api/android/searchuser?appversion="+appVersion)
    Observable<BaseData<FinduserData>> searchUser(@Query("username") String username,
                                           @Query("page") int page);

    /**
     * 查看任务
     */
    @GET("api/android/task?appversion="+appVersion)
    Observable<BaseData<TaskData>> getTasks(@Query("item") String item);

    /**
     * 做任务
     * @param dotask 任务
     * @param id 任务id
     */
    @GET("api/android/task?appversion="+appVersion)
    Observable<BaseDataMessage<MessageData>> doTask(@Query("do") String dotask,
                                           @Query("id") int id);

    /**
     * 签到信息
     */
    @GET("api/android/daysign?appversion="+appVersion)
    Observable<BaseData<SignData>> getSignInfo();

    /**
     * 查看主页
     */
    @GET("api/android/profile_37?appversion="+appVersion)
    Observable<BaseData<ProfileData>> getProfile(@Query("uid") int uid);

    /**
     * 资料编辑信息
     */
    @GET("api/android/spacecp?appversion="+appVersion)
    Observable<BaseData<EditProfileData>> getEditProfile();

    /**
     * Reads the action=metpm page of pokemonxy. catchPokemon posts to the same action with
     * getsubmit=yes and a toball field.
     */
    @GET("api/android/pokemonxy?appversion="+appVersion+"&action=metpm")
    Observable<BaseData<PokemonxyMetpmData>> getPokemonMetpm();

    /**
     * Loads the fish game through id=logicox:fish at the given difficulty. The submit and tip
     * calls below share that id.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&id=logicox:fish")
    Observable<BaseData<LogicoxFishData>> getLogicoxFish(@Query("difficulty") int difficulty);

    /**
     * Sends difficulty in the URL. The body holds every entry of fields as its own form field,
     * then op and formhash. An empty map sends only op and formhash, and a null key or value in
     * the map throws inside Retrofit.
     */
    @FormUrlEncoded
    @POST("api/android/logicox?appversion="+appVersion+"&id=logicox:fish&fishsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitFish(@Query("difficulty") int difficulty,
                                                 @FieldMap() Map<String, Integer> fields,
                                                 @Field("op") String op,
                                                 @Field("formhash") String formhash);

    /**
     * Despite its name, this is a GET. difficulty, op, clueid and lid all go into the URL, and no
     * body or formhash is sent. Because clueid and lid are ints, both are always present.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&id=logicox:fish")
    Observable<BaseDataMessage<MessageData>> submitLogicoxFish(@Query("difficulty") int difficulty,
                                                               @Query("op") String op,
                                                               @Query("clueid") int clueid,
                                                               @Query("lid") int lid);

    /**
     * Posts to the fish id with paysubmit=yes and op=totip, both fixed in the URL, so op is not a
     * parameter here as it is in submitFish. The body holds only the formhash, and the reply is
     * parsed as LogicoxFishTipData.
     */
    @FormUrlEncoded
    @POST("api/android/logicox?appversion="+appVersion+"&id=logicox:fish&paysubmit=yes&op=totip")
    Observable<BaseData<LogicoxFishTipData>> buyFishTip(@Query("difficulty") int difficulty,
                                                 @Field("formhash") String formhash);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("api/android/login?appversion="+appVersion+"&loginsubmit=yes&cookietime=2592000")
    Observable<BaseDataMessage<MessageData>> login(@Field("username") String username,
                                            @Field("password") String password,
                                            @Query("questionid") int questionid,
                                            @Field("answer") String answer);

    /**
     * 登出
     */
    @GET("api/android/login?appversion="+appVersion+"&action=logout")
    Observable<BaseDataMessage<MessageData>> logout(@Query("formhash") String formhash);

    /**
     * 发布痕迹
     */
    @FormUrlEncoded
    @POST("api/android/engramact?appversion="+appVersion+"&addsubmit=yes")
    Observable<BaseDataMessage<MessageData>> addEngram(@Field("message") String message,
                                                @Field("permission") int permission,
                                                @Field("formhash") String formhash,
                                                @Field("bvid") String bvid,
                                                @Field("bpic") String bpic,
                                                @Field("btitle") String btitle,
                                                @Field("linkurl") String linkurl,
                                                @Field("linktitle") String linktitle,
                                                @FieldMap() Map<String, String> fieldmap);

    /**
     * 删除附件
     */
    @GET("api/android/uploadattach?appversion="+appVersion+"&action=deleteattach&inajax=yes&t=del")
    Observable<BaseDataMessage<MessageData>> deleteAttach(@Query("aids") int aids,
                                                   @Query("pid") int pid);

    /**
     * A multipart upload. uid and hash are sent as named parts, fid goes into the URL, and each
     * entry of files becomes another part. Retrofit uses each map key as the part's name in its
     * Content-Disposition header and adds no filename of its own, so the caller's key must carry
     * whatever the server expects. A null key or value in the map makes Retrofit throw.
     */
    @Multipart
    @POST("api/android/uploadattach?appversion="+appVersion+"&simple=1&type=image")
    Observable<BaseData<UploadAttachData>> uploadAttach(@Part("uid") RequestBody uid,
                                                 @Part("hash") RequestBody hash,
                                                 @Query("fid") int fid,
                                                 @PartMap() Map<String, RequestBody> files);

    /**
     * Multipart upload for engram pictures. The formhash is a part rather than a form field, and
     * every entry in files becomes one more part named by its key. It returns the same
     * UploadAttachData type as uploadAttach.
     */
    @Multipart
    @POST("api/android/engramact?appversion="+appVersion+"&picsubmit=yes")
    Observable<BaseData<UploadAttachData>> uploadEngramPic(@Part("formhash") RequestBody formhash,
                                                    @PartMap() Map<String, RequestBody> files);

    /**
     * Posts a guessnum answer. difficulty goes into the URL next to the fixed op=toanswer and
     * examsubmit=yes, and the answer String goes into the body. A null answer is dropped by
     * Retrofit, leaving only the formhash.
     */
    @FormUrlEncoded
    @POST("api/android/logicox?appversion="+appVersion+"&id=logicox:guessnum&op=toanswer&examsubmit=yes")
    Observable<BaseDataMessage<MessageData>> submitGuessnumAnswer(@Query("difficulty") int difficulty,
                                                        @Field("answer") String answer,
                                                        @Field("formhash") String formhash);

    /**
     * Reads the guess log with op=getlog for one difficulty and gnid, both always sent.
     */
    @GET("api/android/logicox?appversion="+appVersion+"&id=logicox:guessnum&op=getlog")
    Observable<BaseData<LogicoxGuessnumData>> getGuessnumLog(@Query("difficulty") int difficulty,
                                                      @Query("gnid") int gnid);

    /**
     * Pages the luckypost list. The op String is appended only when non-null, so passing null
     * requests the path with no op.
     */
    @GET("api/android/luckypost?appversion="+appVersion)
    Observable<BaseData<LuckypostData>> getLuckypost(@Query("page") int page,
                                              @Query("op") String op);

    /**
     * Fetches the luckypost statistics, with ac=stat fixed in the URL.
     */
    @GET("api/android/luckypost?appversion="+appVersion+"&ac=stat")
    Observable<BaseData<LuckypostStatData>> getLuckypostStat();

    /**
     * Declared with the raw BaseData type and no type argument. Callers therefore receive the
     * wrapper with no typed payload.
     */
    @GET("api/android/form?appversion="+appVersion)
    Observable<BaseData> getForm();

    /**
     * The courses (learn): subjects, my subjects, a subject, a lesson, their comments, buying a
     * subject and commenting.
     */
    @GET("api/android/learn?appversion="+appVersion)
    Observable<BaseData<net.evlafen.app.data.LearnIndexData>> getLearnIndex(@Query("page") int page);

    /**
     * Lists the user's own subjects with op=my, one page at a time.
     */
    @GET("api/android/learn?appversion="+appVersion+"&op=my")
    Observable<BaseData<net.evlafen.app.data.LearnMysubjectData>> getLearnMysubject(@Query("page") int page);

    /**
     * Fetches one subject chosen by sid with op=subject.
     */
    @GET("api/android/learn?appversion="+appVersion+"&op=subject")
    Observable<BaseData<net.evlafen.app.data.LearnSubjectData>> getLearnSubject(@Query("sid") int sid);

    /**
     * Fetches one lesson with op=lesson. Both sid and lid are sent.
     */
    @GET("api/android/learn?appversion="+appVersion+"&op=lesson")
    Observable<BaseData<net.evlafen.app.data.LearnLessonData>> getLearnLesson(@Query("sid") int sid, @Query("lid") int lid);

    /**
     * Shares op=comment with getLearnLessonComment. This subject-level variant sends no lid at
     * all, while the lesson variant always sends one, so the presence of lid in the URL is what
     * separates the two requests.
     */
    @GET("api/android/learn?appversion="+appVersion+"&op=comment")
    Observable<BaseData<net.evlafen.app.data.LearnSubjectCommentData>> getLearnSubjectComment(@Query("sid") int sid, @Query("page") int page);

    /**
     * Lesson-level comments on op=comment. sid, lid and page are all ints and are always appended.
     */
    @GET("api/android/learn?appversion="+appVersion+"&op=comment")
    Observable<BaseData<net.evlafen.app.data.LearnLessonCommentData>> getLearnLessonComment(@Query("sid") int sid, @Query("lid") int lid, @Query("page") int page);

    /**
     * Fetches a single comment with op=getcomment, addressed by sid, lid and rid together.
     */
    @GET("api/android/learn?appversion="+appVersion+"&op=getcomment")
    Observable<BaseData<net.evlafen.app.data.LearnCommentSingleData>> getLearnComment(@Query("sid") int sid, @Query("lid") int lid, @Query("rid") int rid);

    /**
     * Buys a subject. sid and formhash are posted as form fields under op=buy with buysubmit=yes.
     */
    @FormUrlEncoded
    @POST("api/android/learn?appversion="+appVersion+"&op=buy&buysubmit=yes")
    Observable<BaseDataMessage<MessageData>> buyLearnSubject(@Field("sid") int sid, @Field("formhash") String formhash);

    /**
     * Posts a comment with op=tocomment. sid, lid and tuid are ints and always go into the body,
     * so a caller that has no lid or tuid still sends a number, for example 0. type and message
     * are left out when null.
     */
    @FormUrlEncoded
    @POST("api/android/learn?appversion="+appVersion+"&op=tocomment&commentsubmit=yes")
    Observable<BaseData<net.evlafen.app.data.LearnAddCommentData>> addLearnComment(@Field("type") String type, @Field("sid") int sid,
                                                                             @Field("lid") int lid, @Field("message") String message,
                                                                             @Field("tuid") int tuid, @Field("formhash") String formhash);

    // The bank: the account and its current deposit, fixed deposits (a term in days), the bank password.
    @GET("api/android/bank?appversion="+appVersion)
    Observable<BaseData<net.evlafen.app.data.BankData>> getBank();

    /**
     * Uses the same path as getBank with op=fix and a page, and parses the same BankData type.
     */
    @GET("api/android/bank?appversion="+appVersion+"&op=fix")
    Observable<BaseData<net.evlafen.app.data.BankData>> getBankFix(@Query("page") int page);

    /**
     * Opens the bank account. The password is posted twice, as bankpass and bankpass2, next to the
     * formhash, and the app does nothing with either value before sending.
     */
    @FormUrlEncoded
    @POST("api/android/bank?appversion="+appVersion+"&op=open&opensubmit=yes")
    Observable<BaseDataMessage<MessageData>> openBank(@Field("bankpass") String bankpass, @Field("bankpass2") String bankpass2,
                                                      @Field("formhash") String formhash);

    /** type "in" moves num credits from the purse into the current deposit, "out" back. */
    @FormUrlEncoded
    @POST("api/android/bank?appversion="+appVersion+"&op=cur&cursubmit=yes")
    Observable<BaseDataMessage<MessageData>> bankCur(@Field("type") String type, @Field("num") int num,
                                                     @Field("bankpass") String bankpass, @Field("formhash") String formhash);

    /**
     * Here type=in and op=fix are fixed in the URL, unlike bankCur, where type is a form field.
     * Only num, days, bankpass and formhash are posted. A call with num 100 and days 30 sends
     * num=100&days=30 in the body.
     */
    @FormUrlEncoded
    @POST("api/android/bank?appversion="+appVersion+"&op=fix&type=in&fixsubmit=yes")
    Observable<BaseDataMessage<MessageData>> bankFixIn(@Field("num") int num, @Field("days") int days,
                                                       @Field("bankpass") String bankpass, @Field("formhash") String formhash);

    /**
     * Withdraws a fixed deposit with type=out in the URL. The body holds the int fid, the bank
     * password and the formhash.
     */
    @FormUrlEncoded
    @POST("api/android/bank?appversion="+appVersion+"&op=fix&type=out&fixsubmit=yes")
    Observable<BaseDataMessage<MessageData>> bankFixOut(@Field("fid") int fid, @Field("bankpass") String bankpass,
                                                        @Field("formhash") String formhash);

    /**
     * Changes the bank password under op=pas with type=cg. The new password is posted twice, as
     * newbankpass and newbankpass2, after the current bankpass, and the formhash comes last.
     */
    @FormUrlEncoded
    @POST("api/android/bank?appversion="+appVersion+"&op=pas&type=cg&passubmit=yes")
    Observable<BaseDataMessage<MessageData>> changeBankPass(@Field("bankpass") String bankpass, @Field("newbankpass") String newbankpass,
                                                            @Field("newbankpass2") String newbankpass2, @Field("formhash") String formhash);

    // The older drawer screens: my friends (ui.FriendActivity), a page of them.
    @GET("api/android/friend?appversion="+appVersion)
    Observable<BaseData<FriendData>> getFriends(@Query("page") int page);
}
