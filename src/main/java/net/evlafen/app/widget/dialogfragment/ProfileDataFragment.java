/*
 * Fills a bottom sheet from a ProfileData JSON string passed in the arguments; the sheet makes no
 * request of its own. onCreateView first binds the close and violation-record buttons, so they
 * work even when the JSON is missing. It then parses the JSON with Gson and copies the space
 * fields into the views.
 */
package net.evlafen.app.widget.dialogfragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import net.evlafen.app.R;
import net.evlafen.app.base.BaseBottomSheetDialogFragment;
import net.evlafen.app.data.ProfileData;
import net.evlafen.app.databinding.FragmentProfileDetaildataBinding;
import net.evlafen.app.ui.setting.CrimeActivity;
import net.evlafen.app.widget.AvatarUrlBuilder;
import net.evlafen.app.widget.utils.AppUtils;

/**
 * Sheet with a user's profile data (name, group, registration, bio, credits, violations), read from
 * the ProfileData JSON that the profile screen loaded; the violation row opens that user's record.
 */
public class ProfileDataFragment extends BaseBottomSheetDialogFragment {

    /**
     * uid is only used to open the violation record; profileJson may be null.
     */
    public static ProfileDataFragment newInstance(int uid, String profileJson) {
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putString("profile", profileJson);
        ProfileDataFragment fragment = new ProfileDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentProfileDetaildataBinding binding = FragmentProfileDetaildataBinding.inflate(inflater, container, false);
        int uid = getArguments().getInt("uid");
        addDisposable(AppUtils.bindClick(binding.actionClose, v -> dismiss()));
        // Opens CrimeActivity with the uid extra of the user this profile belongs to.
        addDisposable(AppUtils.bindClick(binding.userCrime, v -> startActivity(new Intent(getActivity(), CrimeActivity.class).putExtra("uid", uid))));
        // The JSON is null while the profile has not loaded: the sheet then stays empty.
        ProfileData profile = new Gson().fromJson(getArguments().getString("profile"), ProfileData.class);
        if (profile == null || profile.space == null) {
            return binding.getRoot();
        }
        ProfileData.S space = profile.space;
        binding.userName.setText(Html.fromHtml(space.username));
        binding.userGroup.setText(space.groupname);
        // The icon is looked up by name, so groupid 10 gives the drawable "ic_level_10".
        binding.userGroupIcon.setImageResource(AppUtils.getDrawableId(getActivity(), "ic_level_" + space.groupid));
        binding.userReginfo.setText(space.regdate);
        // A null bio and the placeholder "null_bio" both show as an empty field; any other bio is
        // rendered as HTML.
        binding.userBio.setText("null_bio".equals(space.bio) || space.bio == null ? "" : Html.fromHtml(space.bio));
        binding.extcredits2.setText(space.extcredits2);
        binding.extcredits3.setText(space.extcredits3);
        binding.extcredits4.setText(space.extcredits4);
        binding.extcredits5.setText(space.extcredits5);
        binding.extcredits7.setText(space.extcredits7);
        // crimes goes through String.valueOf because setText with an int would be read as a string
        // resource id.
        binding.mycreditsCrimes.setText(String.valueOf(space.crimes));
        // The avatar URL is built from osspath with "mobilemiddle", and ic_noavatar shows while
        // the image loads.
        Glide.with(this).load(new AvatarUrlBuilder(space.osspath, "mobilemiddle").build()).placeholder(R.drawable.ic_noavatar).into(binding.userAvatar);
        return binding.getRoot();
    }
}
