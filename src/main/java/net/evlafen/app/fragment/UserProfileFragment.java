/*
 * Shows one user's profile: verification badges, medals, two lists of title and value rows, a
 * violation count and two optional game-stat cards. newInstance packs all data into the argument
 * Bundle; onCreateView inflates the layout, binds views, copies the arguments into fields and then
 * tries lazyLoad. lazyLoad runs loadProfile at most once per created view, gated by needsLoad,
 * loaded and the inherited isVisibleToUser flag. loadProfile parses JSON with Gson and builds
 * child views through addRow and loadMedalImage. onDestroyView clears needsLoad and unbinds, so
 * the bound fields stay null until the next onCreateView.
 */
package net.evlafen.app.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopeer.shadow.ShadowView;

import java.util.ArrayList;
import java.util.List;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseLazyFragment;
import net.evlafen.app.data.NormalMedalData;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.ui.setting.CrimeActivity;
import net.evlafen.app.ui.my.MedalActivity;
import net.evlafen.app.widget.utils.AppUtils;
import net.evlafen.app.widget.LineViewGroup;

public class UserProfileFragment extends BaseLazyFragment {

    /**
     * Cached in onCreateView and used as the context for new views, Glide requests and Intents.
     */
    private AppCompatActivity	activity;
    /**
     * Copied from the arguments; any key that is absent reads as 0.
     */
    private int                 uid, medalCount,verifyCount, turtleSoupLevel, turtleSoupPoint, turtleSoupUsetime, rosettaLevel, rosettaPoint, rosettaUsetime;
    private String baseProfilesJson, otherProfilesJson, medalsJson, turtleSoupUnit, rosettaUnit, username;
    /**
     * Replaced by the argument list in onCreateView, so the initial empty list is only a
     * placeholder until then.
     */
    private ArrayList<Integer>  verifyIds = new ArrayList<>();
    /**
     * needsLoad is true only between onCreateView and either the first load or onDestroyView;
     * loaded stops a second load into the same view.
     */
    private boolean             needsLoad ,loaded;
    private Unbinder            unbinder;

    /**
     * Every key written here must match the key read in onCreateView, for example medalCount goes
     * under "medalcount"; parameter order differs from write order, so callers must follow the
     * signature.
     */
    public static UserProfileFragment newInstance(String baseProfiles, String otherProfiles, int uid, String username,
                                                  String medals, ArrayList<Integer> verifyIds, int medalCount, int verifyCount,
                                                  int rosettaLevel, int rosettaPoint, int rosettaUsetime, String rosettaUnit,
                                                  int turtleSoupLevel, int turtleSoupPoint, int turtleSoupUsetime, String turtleSoupUnit) {
        Bundle args = new Bundle();
        args.putString("baseProfiles", baseProfiles);
        args.putString("otherProfiles", otherProfiles);
        args.putInt("uid", uid);
        args.putString("username", username);
        // The list is stored as given and handed back unchanged by getIntegerArrayList.
        args.putIntegerArrayList("verify",verifyIds);
        args.putString("medals", medals);
        args.putInt("medalcount", medalCount);
        args.putInt("verifycount", verifyCount);
        args.putInt("turtlesoup_level", turtleSoupLevel);
        args.putInt("turtlesoup_point", turtleSoupPoint);
        args.putInt("turtlesoup_usetime", turtleSoupUsetime);
        args.putString("turtlesoup_unit", turtleSoupUnit);
        args.putInt("rosetta_level", rosettaLevel);
        args.putInt("rosetta_point", rosettaPoint);
        args.putInt("rosetta_usetime", rosettaUsetime);
        args.putString("rosetta_unit", rosettaUnit);
        UserProfileFragment fragment = new UserProfileFragment();
        // Arguments survive fragment recreation, so a recreated fragment rebuilds the same profile
        // from them.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile_data, container, false);
        // Binding must happen before lazyLoad below, since loadProfile writes into the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        baseProfilesJson = getArguments().getString("baseProfiles");
        otherProfilesJson = getArguments().getString("otherProfiles");
        uid = getArguments().getInt("uid", 0);
        username = getArguments().getString("username");
        medalsJson = getArguments().getString("medals");
        verifyIds = getArguments().getIntegerArrayList("verify");
        medalCount = getArguments().getInt("medalcount", 0);
        verifyCount = getArguments().getInt("verifycount", 0);
        turtleSoupLevel = getArguments().getInt("turtlesoup_level", 0);
        turtleSoupPoint = getArguments().getInt("turtlesoup_point", 0);
        turtleSoupUsetime = getArguments().getInt("turtlesoup_usetime", 0);
        // Bundle.getString with a default returns the default both when the key is absent and when
        // null was stored, so passing a null unit to newInstance also yields this default.
        turtleSoupUnit = getArguments().getString("turtlesoup_unit", "秒");
        rosettaLevel = getArguments().getInt("rosetta_level", 0);
        rosettaPoint = getArguments().getInt("rosetta_point", 0);
        rosettaUsetime = getArguments().getInt("rosetta_usetime", 0);
        rosettaUnit = getArguments().getString("rosetta_unit", "秒");
        // The host must be an AppCompatActivity, otherwise this cast throws.
        activity = (AppCompatActivity) getActivity();
        // Resetting both flags for every new view lets a recreated view load again into its fresh,
        // empty tables.
        needsLoad = true;
        loaded = false;
        // If the page is not yet visible this call does nothing and loading waits for a later
        // lazyLoad call.
        lazyLoad();
        return view;
    }

    // Loads the profile only once, after the view is created and the page is visible
    @Override
    protected void lazyLoad() {
        // All three flags must agree: the view must exist, the load must not have happened yet,
        // and the page must be visible. loaded stays true until the view is recreated, so rows are
        // never added twice to the same tables.
        if (this.needsLoad && !this.loaded && this.isVisibleToUser) {
            // The flags change only after loadProfile returns, so if it throws, a later lazyLoad
            // will try again.
            loadProfile();
            this.loaded = true;
            this.needsLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Blocks any later lazyLoad from writing into views that unbind is about to null.
        needsLoad = false;
        // Nulls every bound field; onDestroyView must not run twice for the same bind, because a
        // second unbind throws.
        unbinder.unbind();
    }

    private void loadProfile() {

        // verifyCount decides whether the strip is shown, while verifyIds supplies the images; for
        // example ids 2 and 5 add two 45 by 45 dp images, each URL built from its id.
        if (verifyCount > 0) {
            for (int i : verifyIds) {
                loadMedalImage("http://c2.forum.example/image/v/verify" + i + ".png", 45, 45, true);
            }
        } else {
            // Hiding the Group hides every view it references, so the whole verification section
            // disappears.
            specialmedal.setVisibility(View.GONE);
        }

        if (medalCount > 0) {
            List<NormalMedalData.NormalMedalList.M> medals = parseMedals(medalsJson);
            for (NormalMedalData.NormalMedalList.M medal : medals) {
                // Each medal image is 21 by 28 dp and its URL is built from the medal's image
                // field.
                loadMedalImage("http://c2.forum.example/image/" + medal.image + "!medal4android", 21, 28, false);
            }
        } else {
            normalmedal.setVisibility(View.GONE);
        }

        // Rows are appended, never replaced; the loaded flag is what keeps them from appearing
        // twice.
        List<ProfileData.P> baseProfiles = parseProfiles(baseProfilesJson);
        for (ProfileData.P profile : baseProfiles) {
            // The violation count has its own view instead of a row
            if (profile.title.equals("违规次数")) {
                mycreditsCrimes.setText(profile.value);
            } else {
                addRow(baseData, profile.title, profile.value);
            }
        }

        List<ProfileData.P> otherProfiles = parseProfiles(otherProfilesJson);
        for (ProfileData.P profile : otherProfiles) {
            addRow(otherData, profile.title, profile.value);
        }

        // A card is filled and made visible only when its level is positive; otherwise its
        // visibility is left as the layout sets it.
        if (turtleSoupLevel > 0) {
            Glide.with(activity).load("http://c2.forum.example/game/pic/turtle_soup.jpg").centerCrop().into(turtlesoupBg);
            // The color filter draws the imgLayerBg color over the loaded picture.
            turtlesoupBg.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
            // Concatenating an empty string turns the int into text; setText with a bare int would
            // be read as a string resource id.
            turtlesoupLevelText.setText(turtleSoupLevel+"");
            turtlesoupPointText.setText(turtleSoupPoint+"");
            turtlesoupUsetimeText.setText(turtleSoupUsetime+"");
            turtlesoupUsetimeTextUnit.setText(turtleSoupUnit);
            userTurtlesoupDataView.setVisibility(View.VISIBLE);
        }

        if (rosettaLevel > 0) {
            Glide.with(activity).load("http://c2.forum.example/game/pic/rosetta.png").centerCrop().into(rosettaBg);
            rosettaBg.setColorFilter(AppUtils.getColor(activity, R.color.imgLayerBg));
            rosettaLevelText.setText(rosettaLevel+"");
            rosettaPointText.setText(rosettaPoint+"");
            rosettaUsetimeText.setText(rosettaUsetime+"");
            rosettaUsetimeTextUnit.setText(rosettaUnit);
            userRosettaDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The anonymous TypeToken subclass keeps the generic List type at runtime, so Gson builds
     * ProfileData.P elements instead of generic maps.
     */
    private List<ProfileData.P> parseProfiles(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ProfileData.P>>() {}.getType());
    }

    private List<NormalMedalData.NormalMedalList.M> parseMedals(String json) {
        return new Gson().fromJson(json, new TypeToken<List<NormalMedalData.NormalMedalList.M>>() {}.getType());
    }

    /**
     * Builds one horizontal row and appends it to table; widths of 0 with weights 1 and 3 split
     * the row one to three, so a 400 px row gives about 100 px to the title and 300 px to the
     * value.
     */
    private void addRow(LinearLayout table, String title, String value) {
        LinearLayout tLayout = new LinearLayout(activity);
        tLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        tLayout.setLayoutParams(params);
        tLayout.setPadding(0, AppUtils.dp2px(activity, 6), 0 , AppUtils.dp2px(activity, 6));
        // The style is applied both through a ContextThemeWrapper and as the default style, so its
        // attributes reach the TextView.
        TextView mtitle = new TextView(new ContextThemeWrapper(activity, R.style.ProfileMainTitle), null, R.style.ProfileMainTitle);
        mtitle.setText(title);
        // Set after the style, so bold takes precedence over any typeface the style defines.
        mtitle.setTypeface(Typeface.create("normal",Typeface.BOLD));
        mtitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView mvalue = new TextView(new ContextThemeWrapper(activity, R.style.ProfileMainValue), null, R.style.ProfileMainValue);
        // The value is parsed as HTML, so markup inside it renders as formatted text.
        mvalue.setText(Html.fromHtml(value));
        mvalue.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3));
        tLayout.addView(mtitle);
        tLayout.addView(mvalue);
        table.addView(tLayout);
    }

    /**
     * w and h are in dp and converted to pixels; verify picks the verification strip over the medal
     * strip.
     */
    private void loadMedalImage(String url, int w, int h, boolean verify) {
        ImageView image = new ImageView(activity);
        // The right padding falls inside the fixed dp box, so a 21 dp wide medal shows its picture
        // in 15 dp and the 6 dp gap separates neighbours.
        image.setPadding(0,0, AppUtils.dp2px(activity, 6),0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(activity, w), AppUtils.dp2px(activity, h));
        image.setLayoutParams(params);
        // Glide loads asynchronously and fills the image after it has already been added to the
        // strip.
        Glide.with(activity).load(url).into(image);
        if(verify){
            userVerify.addView(image);
        } else {
            userMedal.addView(image);
        }
    }

    /**
     * Filled by ButterKnife in onCreateView and null again after onDestroyView.
     */
    @BindView(R.id.userBaseData) LinearLayout baseData;

    @BindView(R.id.userOtherData) LinearLayout otherData;

    @BindView(R.id.userVerify) LineViewGroup userVerify;

    @BindView(R.id.userMedal) LineViewGroup userMedal;

    @BindView(R.id.mycredits_crimes) TextView mycreditsCrimes;

    /**
     * A ConstraintLayout Group toggles visibility for all the views it references together.
     */
    @BindView(R.id.specialmedal) Group specialmedal;

    @BindView(R.id.normalmedal) Group normalmedal;

    /**
     * Card shown only when rosettaLevel is positive.
     */
    @BindView(R.id.userRosettaData) ShadowView userRosettaDataView;

    @BindView(R.id.rosetta_bg) ImageView rosettaBg;

    @BindView(R.id.rosetta_level_text) TextView rosettaLevelText;

    @BindView(R.id.rosetta_point_text) TextView rosettaPointText;

    @BindView(R.id.rosetta_usetime_text) TextView rosettaUsetimeText;

    @BindView(R.id.rosetta_usetime_text_unit) TextView rosettaUsetimeTextUnit;

    /**
     * Card shown only when turtleSoupLevel is positive.
     */
    @BindView(R.id.userTurtlesoupData) ShadowView userTurtlesoupDataView;
    @BindView(R.id.turtle_soup_bg) ImageView turtlesoupBg;

    @BindView(R.id.turtle_soup_level_text) TextView turtlesoupLevelText;

    @BindView(R.id.turtle_soup_point_text) TextView turtlesoupPointText;

    @BindView(R.id.turtle_soup_usetime_text) TextView turtlesoupUsetimeText;
    @BindView(R.id.turtle_soup_usetime_text_unit) TextView turtlesoupUsetimeTextUnit;


    /**
     * Opens CrimeActivity for this profile's uid, the only handler that forwards the user id.
     */
    @OnClick(R.id.crimesdataShadow)
    public void openCrimes(){
        Intent intent = new Intent(activity, CrimeActivity.class);
        intent.putExtra("uid",uid);
        startActivity(intent);
    }

    @OnClick(R.id.userSpecialMedalData)
    public void openSpecialMedal(){
        Intent intent = new Intent(activity, MedalActivity.class);
        // MedalActivity receives type 1 here and type 0 from openSpecialNormal; neither passes the
        // uid.
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @OnClick(R.id.userNormalMedalDataShadow)
    public void openSpecialNormal(){
        Intent intent = new Intent(activity, MedalActivity.class);
        intent.putExtra("type",0);
        startActivity(intent);
    }
}
