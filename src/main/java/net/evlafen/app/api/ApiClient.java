/*
 * Each static call goes through api(), which gets the lazily built singleton under the class lock
 * and returns its Retrofit service, then passes its arguments through in the same order. Retrofit
 * is set up with RxJavaCallAdapterFactory.create(), so every returned Observable is cold: nothing
 * is sent until it is subscribed, the request then runs on the subscribing thread, and each new
 * subscription sends it again. Gson parses each reply into that call's BaseData or BaseDataMessage
 * type, and HTTP or parse failures arrive through onError. After setBaseUrl drops the instance,
 * later calls build a new client, while Observables created earlier keep the old service.
 */
package net.evlafen.app.api;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.Map;

import net.evlafen.app.base.BaseApplication;

import net.evlafen.app.data.BaseData;
import net.evlafen.app.data.BaseDataMessage;
import net.evlafen.app.data.ChangenameData;
import net.evlafen.app.data.ChangenameLogData;
import net.evlafen.app.data.CheckNewData;
import net.evlafen.app.data.CollectionViewData;
import net.evlafen.app.data.CollectionViewDialogData;
import net.evlafen.app.data.CollectionsData;
import net.evlafen.app.data.CompetitionSignupData;
import net.evlafen.app.data.CreditsData;
import net.evlafen.app.data.CreditsLogData;
import net.evlafen.app.data.CrimeData;
import net.evlafen.app.data.DelCrimeData;
import net.evlafen.app.data.DownloadAttachData;
import net.evlafen.app.data.FindpasswordByPhoneData;
import net.evlafen.app.data.FinduserData;
import net.evlafen.app.data.FollowData;
import net.evlafen.app.data.FollowMessageData;
import net.evlafen.app.data.ForumData;
import net.evlafen.app.data.ForumdisplayData;
import net.evlafen.app.data.ForumdisplayWeekData;
import net.evlafen.app.data.HomeFollowData;
import net.evlafen.app.data.HomeNoveleData;
import net.evlafen.app.data.HomePuzzleData;
import net.evlafen.app.data.HotMemberData;
import net.evlafen.app.data.HotThreadData;
import net.evlafen.app.data.LoginByPhoneData;
import net.evlafen.app.data.MessageData;
import net.evlafen.app.data.MyrepeatData;
import net.evlafen.app.data.NewbieqesData;
import net.evlafen.app.data.NewsData;
import net.evlafen.app.data.NewsTeenData;
import net.evlafen.app.data.NoticeData;
import net.evlafen.app.data.PasswordData;
import net.evlafen.app.data.PasswordindexData;
import net.evlafen.app.data.PmlistData;
import net.evlafen.app.data.PmnodeData;
import net.evlafen.app.data.PokemonxyCatchpmData;
import net.evlafen.app.data.PokemonxyMetpmData;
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
import net.evlafen.app.data.SignData;
import net.evlafen.app.data.TurtleRankData;
import net.evlafen.app.data.UploadBgData;
import net.evlafen.app.data.UserPuzzleData;
import net.evlafen.app.data.UserpostData;
import net.evlafen.app.data.UserthreadData;
import net.evlafen.app.data.ViewthreadData;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * The one client of the forum server: builds the EvlafenApi Retrofit service over OkHttp, whose
 * cookie jar keeps the session cookie that login sets (in SharedPrefsCookiePersistor, where the
 * web pages read it too) for the calls after it, and hands the request models' calls on to the
 * matching EvlafenApi endpoint.
 * The server is DEFAULT_BASE_URL unless the system property evlafen.baseUrl or setBaseUrl names
 * another one.
 */
public class ApiClient {

    /**
     * Used only when the system property is unset at the moment the class loads.
     */
    public static final String DEFAULT_BASE_URL = "https://www.forum.example/";
    /**
     * Read once, by the static initializer of baseUrl; setting the property after the class has
     * loaded has no effect, and from then on only setBaseUrl changes the server.
     */
    public static final String BASE_URL_PROPERTY = "evlafen.baseUrl";

    /**
     * The URL the next client build will use; it is read and written only inside synchronized
     * static methods or the class initializer.
     */
    private static String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    /**
     * Null until the first getInstance and again after each setBaseUrl; because it is touched only
     * under the class lock, two threads cannot build two clients at once.
     */
    private static ApiClient instance;

    /**
     * Fixed for the life of an instance; another server means another ApiClient, not a changed
     * service.
     */
    private final EvlafenApi apiService;

    private ApiClient(String url) {
        // Built on first use rather than at class load, so BaseApplication.getContext() is read
        // only when the first call is made.
        OkHttpClient client = new OkHttpClient.Builder()
                .cookieJar(new PersistentCookieJar(new SharedPrefsCookiePersistor(BaseApplication.getContext())))
                .build();
        // Retrofit.Builder.baseUrl throws IllegalArgumentException for a URL that cannot be parsed
        // or does not end in "/"; instance then stays null, and every later call throws the same
        // way until setBaseUrl supplies a valid URL.
        apiService = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(EvlafenApi.class);
    }

    public static synchronized ApiClient getInstance() {
        // The first caller pays for building OkHttp and Retrofit; later callers get the same
        // object until setBaseUrl clears it.
        if (instance == null) {
            instance = new ApiClient(baseUrl);
        }
        return instance;
    }

    /**
     * Points the client at another server (ending in "/"); the next getInstance builds a fresh
     * client for it.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Clearing rather than rebuilding keeps the build lazy: after setBaseUrl(x), the next
        // getNews(1) calls api(), getInstance finds null and builds ApiClient(x).
        instance = null;
    }

    public static synchronized String getBaseUrl() {
        // May name a server no client has been built for yet, if setBaseUrl ran and no call has
        // followed.
        return baseUrl;
    }

    public EvlafenApi getApiService() {
        // Gives callers EvlafenApi directly, with the same OkHttp client and cookie jar as the
        // static wrappers.
        return apiService;
    }

    private static EvlafenApi api() {
        // Looks up the singleton on every call instead of keeping the service, so each wrapper
        // picks up a client rebuilt after setBaseUrl.
        return getInstance().getApiService();
    }

    // LoginRequest

    public static Observable<BaseDataMessage<MessageData>> sendSmsCode(String formhash, String userphone, String action) {
        // Like the other actions here, the reply is parsed as BaseDataMessage<MessageData> rather
        // than a data payload.
        return api().sendSmsCode(formhash, userphone, action);
    }

    public static Observable<BaseData<LoginByPhoneData>> loginByPhone(String userphone, String smscode, String formhash) {
        // Gson parses the reply into LoginByPhoneData, and any cookies the response sets are
        // handed to the client's cookie jar for the calls that follow.
        return api().loginByPhone(userphone, smscode, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> bindPhone(String smsPhone, String smsCode, String formhash) {
        return api().bindPhone(smsPhone, smsCode, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> registerByPhone(String userphone, String smscode, String username, String password, boolean agreement, String formhash) {
        return api().registerByPhone(userphone, smscode, username, password, agreement, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> bindNewAccount(String auth, String username, String password, boolean agreement, String formhash) {
        return api().bindNewAccount(auth, username, password, agreement, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> bindOldAccount(String auth, String username, String password, int questionid, String answer, String formhash) {
        return api().bindOldAccount(auth, username, password, questionid, answer, formhash);
    }

    public static Observable<BaseData<FindpasswordByPhoneData>> findPassword(String userphone, String smscode, String formhash) {
        return api().findPasswordByPhone(userphone, smscode, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> resetPassword(int uid, String id, String verify, String newpasswd, String newpasswd2, String formhash) {
        // newpasswd and newpasswd2 are both sent as given; this wrapper does not compare them.
        return api().submitGetPassword(uid, id, verify, newpasswd, newpasswd2, formhash);
    }

    // ChangeNameApi

    public static Observable<BaseData<ChangenameData>> getChangenameInfo() {
        return api().getChangename();
    }

    public static Observable<BaseData<ChangenameLogData>> getChangenameLog() {
        return api().getChangenameLog();
    }

    public static Observable<BaseDataMessage<MessageData>> changeName(String newusername, int pricetype, String formhash) {
        return api().submitChangeName(newusername, pricetype, formhash);
    }

    // CheckNewApi

    public static Observable<BaseData<CheckNewData>> checkNew() {
        // Takes no arguments; each subscription sends a fresh request, so checking again means
        // subscribing again.
        return api().getCheckNew();
    }

    // CollectionApi

    public static Observable<BaseData<CollectionsData>> getCollections(String op, int page) {
        return api().getCollections(op, page);
    }

    public static Observable<BaseData<CollectionViewData>> getCollectionView(int ctid, int page) {
        return api().getCollectionView(ctid, page);
    }

    public static Observable<BaseData<CollectionViewDialogData>> getCollectionViewDialog(int ctid, int row, int page) {
        return api().getCollectionAppList(ctid, row, page);
    }

    // CompetitionApi

    public static Observable<BaseData<CompetitionSignupData.GETUSER>> getCompetitionUser(int tid, String userinput, String nickInput) {
        // Each competition call picks its own nested type of CompetitionSignupData (GETUSER,
        // MANAGE, MYTEAM, SIGNUP) for Gson to fill.
        return api().getCompetitionUser(tid, userinput, nickInput);
    }

    public static Observable<BaseData<CompetitionSignupData.MANAGE>> getCompetitionManage(int tid) {
        return api().getCompetitionManage(tid);
    }

    public static Observable<BaseData<CompetitionSignupData.MYTEAM>> getCompetitionMyTeam(int tid) {
        return api().getCompetitionTeam(tid);
    }

    public static Observable<BaseDataMessage<MessageData>> deleteCompetition(int tid) {
        return api().deleteCompetition(tid);
    }

    public static Observable<BaseDataMessage<MessageData>> editCompetitionNick(int tid, int tuid, String nickInput) {
        return api().editCompetitionNick(tid, tuid, nickInput);
    }

    public static Observable<BaseDataMessage<MessageData>> submitCompetitionManage(Map<String, Integer> gid, Map<String, String> userinput, int tid, String teamname, String formhash) {
        return api().submitCompetitionManage(gid, userinput, tid, teamname, formhash);
    }

    public static Observable<BaseData<CompetitionSignupData.SIGNUP>> competitionSignup(Map<String, Integer> gid, Map<String, String> userinput, int tid, String teamname, String formhash) {
        // Same arguments as submitCompetitionManage, but a different endpoint, and a SIGNUP
        // payload comes back instead of a plain message.
        return api().submitCompetitionSignup(gid, userinput, tid, teamname, formhash);
    }

    // CreditsApi

    public static Observable<BaseData<CreditsData>> getCredits() {
        return api().getCredits();
    }

    public static Observable<BaseData<CreditsLogData>> getCreditsLog(int page) {
        return api().getCreditsLog(page);
    }

    public static Observable<BaseDataMessage<MessageData>> exchangeCredits(int exchangeamount, int tocredits, String operation, String formhash, String password, int outi, int fromcredits) {
        // Seven arguments go through by position, so swapping two of the same type, such as
        // tocredits and fromcredits, would compile and still send the wrong values.
        return api().exchangeCredits(exchangeamount, tocredits, operation, formhash, password, outi, fromcredits);
    }

    public static Observable<BaseDataMessage<MessageData>> transferCredits(int transferamount, String to, String transfermessage, String formhash, String password) {
        return api().transferCredits(transferamount, to, transfermessage, formhash, password);
    }

    // CrimeApi

    public static Observable<BaseData<CrimeData>> getCrimes(int uid, int page) {
        return api().getCrimes(uid, page);
    }

    public static Observable<BaseData<DelCrimeData>> getDelCrime(int cid) {
        return api().getDelCrime(cid);
    }

    public static Observable<BaseDataMessage<MessageData>> deleteCrime(int cid, String formhash) {
        // getDelCrime only reads DelCrimeData; the deletion itself is this call, which also needs
        // formhash.
        return api().deleteCrime(cid, formhash);
    }

    // DownloadAttachApi

    public static Observable<BaseData<DownloadAttachData>> getDownloadAttach(String aid) {
        // aid is a String here, while most ids in this class are ints.
        return api().getDownloadAttach(aid);
    }

    // FindUserRequest

    public static Observable<BaseData<FinduserData>> findUser(String username, int page) {
        return api().searchUser(username, page);
    }

    // FollowRequest

    public static Observable<BaseData<FollowData>> getFollowList(String choice, int uid, int page) {
        return api().getFollows(choice, uid, page);
    }

    public static Observable<BaseData<FollowMessageData>> addFollow(int fuid, String formhash) {
        return api().addFollow(fuid, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> removeFollow(int fuid) {
        // Unlike addFollow, which parses FollowMessageData and sends formhash, this sends only
        // fuid and gets a plain message back.
        return api().removeFollow(fuid);
    }

    public static Observable<BaseDataMessage<MessageData>> addFollowSpecial(int fuid, String formhash, int special) {
        return api().addFollowSpecial(fuid, formhash, special);
    }

    // ForumDisplayRequest, ForumListRequest

    public static Observable<BaseData<ForumdisplayData>> getForumDisplay(int fid, int page, String orderby, String dateline, String filter, int typeid, int unsolve, int original) {
        // All eight filter arguments go through in this fixed order; there are no defaults, so
        // callers pass every one.
        return api().getForumDisplay(fid, page, orderby, dateline, filter, typeid, unsolve, original);
    }

    public static Observable<BaseData<ForumdisplayWeekData>> getForumDisplayWeek(int page, int typeid) {
        return api().getForumWeekByType(page, typeid);
    }

    public static Observable<BaseData<ForumdisplayWeekData>> getWeekdayForumList(int page, int typeid) {
        // Same arguments and reply type as getForumDisplayWeek but a different endpoint, so both
        // weekly lists share one parser.
        return api().getForumWeek(page, typeid);
    }

    public static Observable<BaseData<ForumData>> getForumList() {
        // Takes no page argument, unlike most reads here, so one request returns the whole
        // ForumData.
        return api().getForums();
    }

    // HomeNovelRequest, HomePuzzleRequest, HotRequest, NewsApi

    public static Observable<BaseData<HomeNoveleData>> getHomeNovel(String view, int page) {
        return api().getHomeNovels(view, page);
    }

    public static Observable<BaseData<HomeNoveleData>> getHomeKnowledge(String view, int page) {
        // Also parses into HomeNoveleData, so only the endpoint separates this from getHomeNovel.
        return api().getHomeNovelList(view, page);
    }

    public static Observable<BaseData<HomePuzzleData>> getHomePuzzle(String view, int page) {
        return api().getHomePuzzles(view, page);
    }

    public static Observable<BaseData<HotThreadData>> getHotThread(String orderby) {
        return api().getHotThreads(orderby);
    }

    public static Observable<BaseData<HotMemberData>> getHotMember(String orderby) {
        return api().getHotMembers(orderby);
    }

    public static Observable<BaseData<NewsData>> getNews(int page) {
        return api().getNews(page);
    }

    public static Observable<BaseData<HomeFollowData>> getHomeFollow(String view, String choosefid, int page) {
        return api().getHomeFollows(view, choosefid, page);
    }

    public static Observable<BaseData<NewsTeenData>> getNewsTeen(int page) {
        // Teen news has its own endpoint and NewsTeenData type, separate from getNews.
        return api().getNewTeen(page);
    }

    // MessageActionApi, MessageSendRequest, ModeratorApi

    public static Observable<BaseDataMessage<MessageData>> weiboCallback(String access_token, String token_uid) {
        // Forwards the token pair to the server; nothing here keeps it.
        return api().weiboCallback(access_token, token_uid);
    }

    public static Observable<BaseDataMessage<MessageData>> unbindWeibo(String formhash) {
        return api().unbindWeibo(formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> submitReport(String rtypestr, int firstid, int secondid, String reason, String formhash) {
        return api().submitReport(rtypestr, firstid, secondid, reason, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> submitPollVote(int fid, int tid, Map<String, Integer> options, String formhash) {
        return api().submitPollVote(fid, tid, options, formhash);
    }

    // NewbieQuestionApi, NoticeApi

    public static Observable<BaseData<NewbieqesData>> getNewbieQuestions() {
        // This read gives NewbieqesData, and submitNewbieAnswers sends num back as a map.
        return api().checkNewbieQes();
    }

    public static Observable<BaseDataMessage<MessageData>> submitNewbieAnswers(Map<String, Integer> num) {
        // Takes no formhash, unlike most submissions in this class.
        return api().saveNewbieQes(num);
    }

    public static Observable<BaseData<NoticeData>> getNotice(int page) {
        return api().getNotices(page);
    }

    // PasswordApi, PokemonApi

    public static Observable<BaseData<PasswordindexData>> getPassword() {
        return api().getPassword();
    }

    public static Observable<BaseData<PasswordData>> getPasswordInfo(int level) {
        return api().getPasswordLevel(level);
    }

    public static Observable<BaseDataMessage<MessageData>> guessPassword(String formhash, int level, String answer) {
        return api().submitPasswordAnswer(formhash, level, answer);
    }

    public static Observable<BaseData<PokemonxyMetpmData>> getPokemonMetpm() {
        return api().getPokemonMetpm();
    }

    public static Observable<BaseData<PokemonxyCatchpmData>> getPokemonCatchpm(int toball, String formhash) {
        // Despite the get prefix this reaches catchPokemon, an action that sends formhash; every
        // new subscription repeats the catch.
        return api().catchPokemon(toball, formhash);
    }

    // PrivateMessageApi

    public static Observable<BaseData<PmlistData>> getPmList(int page) {
        return api().getPmList(page);
    }

    public static Observable<BaseData<PmnodeData>> getPmNode(int pmid) {
        return api().viewPm(pmid);
    }

    public static Observable<BaseData<PmnodeData>> getPmNodeByUser(int page, int touid, int type, String pckey) {
        // Same PmnodeData reply as getPmNode, but selected by touid, type and pckey with a page
        // instead of a pmid.
        return api().getPmView(page, touid, type, pckey);
    }

    public static Observable<BaseData<SendPmData>> sendPm(int pmid, int topmid, String formhash, String message) {
        // Unlike most sends here, this parses a SendPmData payload rather than a BaseDataMessage.
        return api().sendPm(pmid, topmid, formhash, message);
    }

    public static Observable<BaseData<UploadBgData>> uploadPmImage(RequestBody formhash, Map<String, RequestBody> descriptions) {
        // The caller builds every RequestBody; this wrapper only forwards them, and the reply is
        // parsed as UploadBgData.
        return api().uploadPmImage(formhash, descriptions);
    }

    // RankRequest, RateListRequest, RatePuzzleRequest, RedirectApi

    public static Observable<BaseData<RankData>> getRankByType(String type) {
        return api().getRankByType(type);
    }

    public static Observable<BaseData<RankData>> getRank(String type, int rankid) {
        // Fills the same RankData as getRankByType, with rankid added after type.
        return api().getRank(type, rankid);
    }

    public static Observable<BaseData<RankCompetitionData>> getRankCompetition() {
        return api().getCompetitionRank();
    }

    public static Observable<BaseData<RankCredisData>> getRankCredits(String type, int orderby) {
        // orderby is an int here, while the hot thread and member lists take it as a String.
        return api().getCredisRank(type, orderby);
    }

    public static Observable<BaseData<RatelistData>> getRateList(int tid, int pid) {
        return api().getRateList(tid, pid);
    }

    public static Observable<BaseDataMessage<MessageData>> rate(int tid, int pid, int score4, String reason, String formhash) {
        return api().rateThread(tid, pid, score4, reason, formhash);
    }

    public static Observable<BaseData<RatePuzzleData.S>> ratePuzzle(String action, Map<String, Integer> scoreId, int score, int tid, int pid, String formhash) {
        return api().submitRatePuzzle(action, scoreId, score, tid, pid, formhash);
    }

    public static Observable<BaseData<RatePuzzleData.E>> getPuzzleRate(int tid, int pid) {
        // ratePuzzle parses the nested type S, while this read parses the nested type E of
        // RatePuzzleData.
        return api().getRatePuzzleEdit(tid, pid);
    }

    public static Observable<BaseData<RedirectData>> getRedirect(int ptid, int pid) {
        return api().getRedirect(ptid, pid);
    }

    // RepeatPostApi

    public static Observable<BaseData<MyrepeatData>> getMyRepeat() {
        return api().getMyRepeats();
    }

    public static Observable<BaseDataMessage<MessageData>> switchRepeat(String act, String username, String formhash) {
        return api().checkMyRepeat(act, username, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> addMyRepeat(String usernamenew, String passwordnew, String answernew, int questionidnew, String formhash) {
        return api().addMyRepeat(usernamenew, passwordnew, answernew, questionidnew, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> qqCallback(String access_token, String openid) {
        // Like weiboCallback, forwards the token pair as given and keeps nothing locally.
        return api().qqCallback(access_token, openid);
    }

    // ResponseBodyRequest

    public static Observable<ResponseBody> getResponseBody(String url) {
        // Returns the raw body without Gson; the subscriber must read and close the ResponseBody,
        // or OkHttp keeps the connection held.
        return api().getUrl(url);
    }

    // RosettaRequest

    public static Observable<BaseData<RosettaIndexData>> getRosettaIndex(int page) {
        return api().getRosettaIndex(page);
    }

    public static Observable<BaseData<RosettaViewData>> getRosettaView(int roid) {
        return api().getRosettaView(roid);
    }

    public static Observable<BaseData<RosettaTalkData>> getRosettaTalk(int roid, int page) {
        return api().getRosettaTalks(roid, page);
    }

    public static Observable<BaseData<RosettaToAnswerData>> answerRosetta(int roid, String answer, String formhash) {
        // Returns a RosettaToAnswerData payload rather than a plain message, and resubscribing
        // sends the answer again.
        return api().answerRosetta(roid, answer, formhash);
    }

    public static Observable<BaseData<RosettaAddTalkData>> addRosettaTalk(int roid, String message, String formhash) {
        return api().addRosettaTalk(roid, message, formhash);
    }

    public static Observable<BaseData<RosettaTalkData>> getRosettaTalkReply(int roid, int viewpid) {
        // Same RosettaTalkData as getRosettaTalk, but for a single viewpid, with no page.
        return api().getSingleRosettaTalk(roid, viewpid);
    }

    public static Observable<BaseDataMessage<MessageData>> replyRosetta(int roid, int pid, int tuid, String message, String formhash) {
        // Replies come back as a plain message, unlike addRosettaTalk, which parses
        // RosettaAddTalkData.
        return api().replyRosetta(roid, pid, tuid, message, formhash);
    }

    public static Observable<BaseData<RosettaCommentData>> getRosettaComment(int roid, int pid, int page) {
        return api().getRosettaComments(roid, pid, page);
    }

    public static Observable<BaseData<TurtleRankData>> getRosettaRank(String orderby) {
        // This ranking is parsed as TurtleRankData, not the RankData used by the other rank calls.
        return api().getRosettaRank(orderby);
    }

    // SearchForumRequest, SignRequest

    public static Observable<BaseData<SearchForumData>> searchForum(String keywords, int inforum, int page) {
        return api().searchForumsInForum(keywords, inforum, page);
    }

    public static Observable<BaseData<SearchForumData>> searchForumByUser(String keywords, int isuid, int page) {
        // Same SearchForumData as searchForum; the second argument here is isuid rather than
        // inforum.
        return api().searchForums(keywords, isuid, page);
    }

    public static Observable<BaseData<SignData>> getSign() {
        return api().getSignInfo();
    }

    public static Observable<BaseDataMessage<MessageData>> sign(String signmood, String formhash) {
        // Resubscribing sends the sign-in again, as with every action in this class.
        return api().submitSign(signmood, formhash);
    }

    public static Observable<BaseDataMessage<MessageData>> signFixedDay(int fixedday, String formhash) {
        return api().signFixedDay(fixedday, formhash);
    }

    // UserActivityApi

    public static Observable<BaseData<UserpostData>> getUserPostsByType(String type, int page, int uid) {
        return api().getUserPostsByType(type, page, uid);
    }

    public static Observable<BaseData<UserthreadData>> getUserPosts(int page, int uid) {
        return api().getUserPosts(page, uid);
    }

    public static Observable<BaseData<UserPuzzleData>> getUserPuzzles(int page, int uid, String type) {
        // type is the last argument here but the first in getUserPostsByType, so the two calls
        // cannot swap argument lists.
        return api().getUserPuzzles(page, uid, type);
    }

    public static Observable<BaseData<UserthreadData>> getUserLikes(int page, int uid) {
        // Same reply type and argument order as getUserPosts, only the endpoint differs.
        return api().getUserLikes(page, uid);
    }

    // ViewThreadApi

    public static Observable<BaseData<ViewthreadData>> getThread(int tid, int page) {
        return api().getThread(tid, page);
    }

    public static Observable<BaseData<ViewthreadData>> getThreadByAuthor(int tid, int page, int ordertype, int authorid) {
        // All three thread reads fill ViewthreadData; this one adds ordertype and authorid after
        // page.
        return api().getThreadByAuthor(tid, page, ordertype, authorid);
    }

    public static Observable<BaseData<ViewthreadData>> getThreadView(int tid, int viewpid) {
        // Takes a viewpid in place of a page, with the same ViewthreadData reply.
        return api().getThreadView(tid, viewpid);
    }
}
