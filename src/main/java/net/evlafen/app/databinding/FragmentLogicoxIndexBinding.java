/*
 * Binds the fragment_logicox_index layout, a NestedScrollView holding two parallel blocks of
 * views, to typed fields for direct access. Each block has a title and three entries, and each
 * entry is a ConstraintLayout with a data text, an image and a price text. An error ViewStub and a
 * ConstraintLayout Group sit beside the blocks. Both inflate overloads inflate the layout and pass
 * its root to bind. bind finds all twenty-eight required descendants in a fixed order, and the
 * first missing one aborts with a NullPointerException naming it. getRoot returns the scroll view,
 * the view to display.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evlafen.app.R;

public final class FragmentLogicoxIndexBinding implements ViewBinding {
    /**
     * The view passed to bind. It is private and reachable only through getRoot, typed as
     * NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootScrollView;

    /**
     * Held as the ViewStub; the error layout does not exist until a caller inflates the stub.
     */
    @NonNull
    public final ViewStub errorLayoutStub;

    /**
     * Container of the first fish entry, found by id fish_diff_1. The three fields after it are
     * separate lookups, so they need not be its children to bind.
     */
    @NonNull
    public final ConstraintLayout fishDiff1Layout;

    /**
     * Text view found under fish_diff_1_data. Every entry's data, image and price fields follow
     * this same pattern, with the entry number in both the field name and the id.
     */
    @NonNull
    public final TextView fishDiff1Data;

    @NonNull
    public final ImageView fishDiff1Image;

    @NonNull
    public final TextView fishDiff1Price;

    /**
     * Second fish entry, found under fish_diff_2. Its data, image and price views follow and are
     * looked up right after it.
     */
    @NonNull
    public final ConstraintLayout fishDiff2Layout;

    @NonNull
    public final TextView fishDiff2Data;

    @NonNull
    public final ImageView fishDiff2Image;

    @NonNull
    public final TextView fishDiff2Price;

    /**
     * Third fish entry, found under fish_diff_3, with its data, image and price views after it.
     */
    @NonNull
    public final ConstraintLayout fishDiff3Layout;

    @NonNull
    public final TextView fishDiff3Data;

    @NonNull
    public final ImageView fishDiff3Image;

    @NonNull
    public final TextView fishDiff3Price;

    /**
     * Heading text of the fish block, found under fish_title. It is the fourteenth lookup in bind,
     * after all twelve fish entry views.
     */
    @NonNull
    public final TextView fishTitle;

    /**
     * A ConstraintLayout Group, found under gameContent. Visibility set on a Group applies to
     * every view it references. Which views those are is set in the layout, not here.
     */
    @NonNull
    public final Group gameContentGroup;

    /**
     * First gn entry, found under gn_diff_1. It mirrors fishDiff1Layout, with the same data, image
     * and price views after it.
     */
    @NonNull
    public final ConstraintLayout gnDiff1Layout;

    @NonNull
    public final TextView gnDiff1Data;

    @NonNull
    public final ImageView gnDiff1Image;

    @NonNull
    public final TextView gnDiff1Price;

    /**
     * Second gn entry, found under gn_diff_2, with its data, image and price views after it.
     */
    @NonNull
    public final ConstraintLayout gnDiff2Layout;

    @NonNull
    public final TextView gnDiff2Data;

    @NonNull
    public final ImageView gnDiff2Image;

    @NonNull
    public final TextView gnDiff2Price;

    /**
     * Third gn entry, found under gn_diff_3, with its data, image and price views after it.
     */
    @NonNull
    public final ConstraintLayout gnDiff3Layout;

    @NonNull
    public final TextView gnDiff3Data;

    @NonNull
    public final ImageView gnDiff3Image;

    @NonNull
    public final TextView gnDiff3Price;

    /**
     * Heading text of the gn block, found under gn_title. It is the last of the twenty-eight
     * lookups.
     */
    @NonNull
    public final TextView gnTitle;

    /**
     * Private, so every instance comes from bind. The arguments arrive in the same order as the
     * lookups and fields: the stub, the three fish entries, the fish title, the group, the three
     * gn entries and the gn title.
     */
    private FragmentLogicoxIndexBinding(
        @NonNull NestedScrollView rootView,
        @NonNull ViewStub errorLayoutStub,
        @NonNull ConstraintLayout fishDiff1Layout,
        @NonNull TextView fishDiff1Data,
        @NonNull ImageView fishDiff1Image,
        @NonNull TextView fishDiff1Price,
        @NonNull ConstraintLayout fishDiff2Layout,
        @NonNull TextView fishDiff2Data,
        @NonNull ImageView fishDiff2Image,
        @NonNull TextView fishDiff2Price,
        @NonNull ConstraintLayout fishDiff3Layout,
        @NonNull TextView fishDiff3Data,
        @NonNull ImageView fishDiff3Image,
        @NonNull TextView fishDiff3Price,
        @NonNull TextView fishTitle,
        @NonNull Group gameContentGroup,
        @NonNull ConstraintLayout gnDiff1Layout,
        @NonNull TextView gnDiff1Data,
        @NonNull ImageView gnDiff1Image,
        @NonNull TextView gnDiff1Price,
        @NonNull ConstraintLayout gnDiff2Layout,
        @NonNull TextView gnDiff2Data,
        @NonNull ImageView gnDiff2Image,
        @NonNull TextView gnDiff2Price,
        @NonNull ConstraintLayout gnDiff3Layout,
        @NonNull TextView gnDiff3Data,
        @NonNull ImageView gnDiff3Image,
        @NonNull TextView gnDiff3Price,
        @NonNull TextView gnTitle
    ) {
        this.rootScrollView = rootView;
        this.errorLayoutStub = errorLayoutStub;
        this.fishDiff1Layout = fishDiff1Layout;
        this.fishDiff1Data = fishDiff1Data;
        this.fishDiff1Image = fishDiff1Image;
        this.fishDiff1Price = fishDiff1Price;
        this.fishDiff2Layout = fishDiff2Layout;
        this.fishDiff2Data = fishDiff2Data;
        this.fishDiff2Image = fishDiff2Image;
        this.fishDiff2Price = fishDiff2Price;
        this.fishDiff3Layout = fishDiff3Layout;
        this.fishDiff3Data = fishDiff3Data;
        this.fishDiff3Image = fishDiff3Image;
        this.fishDiff3Price = fishDiff3Price;
        this.fishTitle = fishTitle;
        this.gameContentGroup = gameContentGroup;
        this.gnDiff1Layout = gnDiff1Layout;
        this.gnDiff1Data = gnDiff1Data;
        this.gnDiff1Image = gnDiff1Image;
        this.gnDiff1Price = gnDiff1Price;
        this.gnDiff2Layout = gnDiff2Layout;
        this.gnDiff2Data = gnDiff2Data;
        this.gnDiff2Image = gnDiff2Image;
        this.gnDiff2Price = gnDiff2Price;
        this.gnDiff3Layout = gnDiff3Layout;
        this.gnDiff3Data = gnDiff3Data;
        this.gnDiff3Image = gnDiff3Image;
        this.gnDiff3Price = gnDiff3Price;
        this.gnTitle = gnTitle;
    }

    /**
     * Each findChildViewById call searches only the descendants of view. Every lookup is nested
     * inside the success of the one before it, so each lookup runs only if all earlier ones
     * succeeded. For example, if gn_diff_2_data is missing, twenty lookups have already passed,
     * missingViewId holds R.id.gn_diff_2_data, and the seven lookups after it are skipped.
     */
    @NonNull
    public static FragmentLogicoxIndexBinding bind(@NonNull View view) {
        ViewStub errorLayoutStub;
        ConstraintLayout fishDiff1Layout;
        TextView fishDiff1Data;
        ImageView fishDiff1Image;
        TextView fishDiff1Price;
        ConstraintLayout fishDiff2Layout;
        TextView fishDiff2Data;
        ImageView fishDiff2Image;
        TextView fishDiff2Price;
        ConstraintLayout fishDiff3Layout;
        TextView fishDiff3Data;
        ImageView fishDiff3Image;
        TextView fishDiff3Price;
        TextView fishTitle;
        Group gameContentGroup;
        ConstraintLayout gnDiff1Layout;
        TextView gnDiff1Data;
        ImageView gnDiff1Image;
        TextView gnDiff1Price;
        ConstraintLayout gnDiff2Layout;
        TextView gnDiff2Data;
        ImageView gnDiff2Image;
        TextView gnDiff2Price;
        ConstraintLayout gnDiff3Layout;
        TextView gnDiff3Data;
        ImageView gnDiff3Image;
        TextView gnDiff3Price;
        TextView gnTitle;
        // id of the view currently being looked up, reported if it is missing
        int missingViewId = R.id.error_layout;
        // The first lookup. If the error stub is absent, nothing else is searched, and the message
        // names error_layout.
        errorLayoutStub = ViewBindings.findChildViewById(view, R.id.error_layout);
        if (errorLayoutStub != null) {
            missingViewId = R.id.fish_diff_1;
            fishDiff1Layout = ViewBindings.findChildViewById(view, R.id.fish_diff_1);
            if (fishDiff1Layout != null) {
                missingViewId = R.id.fish_diff_1_data;
                fishDiff1Data = ViewBindings.findChildViewById(view, R.id.fish_diff_1_data);
                if (fishDiff1Data != null) {
                    missingViewId = R.id.fish_diff_1_img;
                    fishDiff1Image = ViewBindings.findChildViewById(view, R.id.fish_diff_1_img);
                    if (fishDiff1Image != null) {
                        missingViewId = R.id.fish_diff_1_price;
                        fishDiff1Price = ViewBindings.findChildViewById(view, R.id.fish_diff_1_price);
                        if (fishDiff1Price != null) {
                            missingViewId = R.id.fish_diff_2;
                            fishDiff2Layout = ViewBindings.findChildViewById(view, R.id.fish_diff_2);
                            if (fishDiff2Layout != null) {
                                missingViewId = R.id.fish_diff_2_data;
                                fishDiff2Data = ViewBindings.findChildViewById(view, R.id.fish_diff_2_data);
                                if (fishDiff2Data != null) {
                                    missingViewId = R.id.fish_diff_2_img;
                                    fishDiff2Image = ViewBindings.findChildViewById(view, R.id.fish_diff_2_img);
                                    if (fishDiff2Image != null) {
                                        missingViewId = R.id.fish_diff_2_price;
                                        fishDiff2Price = ViewBindings.findChildViewById(view, R.id.fish_diff_2_price);
                                        if (fishDiff2Price != null) {
                                            missingViewId = R.id.fish_diff_3;
                                            fishDiff3Layout = ViewBindings.findChildViewById(view, R.id.fish_diff_3);
                                            if (fishDiff3Layout != null) {
                                                missingViewId = R.id.fish_diff_3_data;
                                                fishDiff3Data = ViewBindings.findChildViewById(view, R.id.fish_diff_3_data);
                                                if (fishDiff3Data != null) {
                                                    missingViewId = R.id.fish_diff_3_img;
                                                    fishDiff3Image = ViewBindings.findChildViewById(view, R.id.fish_diff_3_img);
                                                    if (fishDiff3Image != null) {
                                                        missingViewId = R.id.fish_diff_3_price;
                                                        fishDiff3Price = ViewBindings.findChildViewById(view, R.id.fish_diff_3_price);
                                                        if (fishDiff3Price != null) {
                                                            missingViewId = R.id.fish_title;
                                                            fishTitle = ViewBindings.findChildViewById(view, R.id.fish_title);
                                                            if (fishTitle != null) {
                                                                // Group is looked up by id like any other view. It
                                                                // is a View, so a missing or misplaced Group fails
                                                                // here just as a text view would.
                                                                missingViewId = R.id.gameContent;
                                                                gameContentGroup = ViewBindings.findChildViewById(view, R.id.gameContent);
                                                                if (gameContentGroup != null) {
                                                                    // From here on, the gn block repeats the fish
                                                                    // block's order exactly: the three entries, each
                                                                    // with its container, data, image and price, then
                                                                    // the title.
                                                                    missingViewId = R.id.gn_diff_1;
                                                                    gnDiff1Layout = ViewBindings.findChildViewById(view, R.id.gn_diff_1);
                                                                    if (gnDiff1Layout != null) {
                                                                        missingViewId = R.id.gn_diff_1_data;
                                                                        gnDiff1Data = ViewBindings.findChildViewById(view, R.id.gn_diff_1_data);
                                                                        if (gnDiff1Data != null) {
                                                                            missingViewId = R.id.gn_diff_1_img;
                                                                            gnDiff1Image = ViewBindings.findChildViewById(view, R.id.gn_diff_1_img);
                                                                            if (gnDiff1Image != null) {
                                                                                missingViewId = R.id.gn_diff_1_price;
                                                                                gnDiff1Price = ViewBindings.findChildViewById(view, R.id.gn_diff_1_price);
                                                                                if (gnDiff1Price != null) {
                                                                                    missingViewId = R.id.gn_diff_2;
                                                                                    gnDiff2Layout = ViewBindings.findChildViewById(view, R.id.gn_diff_2);
                                                                                    if (gnDiff2Layout != null) {
                                                                                        missingViewId = R.id.gn_diff_2_data;
                                                                                        gnDiff2Data = ViewBindings.findChildViewById(view, R.id.gn_diff_2_data);
                                                                                        if (gnDiff2Data != null) {
                                                                                            missingViewId = R.id.gn_diff_2_img;
                                                                                            gnDiff2Image = ViewBindings.findChildViewById(view, R.id.gn_diff_2_img);
                                                                                            if (gnDiff2Image != null) {
                                                                                                missingViewId = R.id.gn_diff_2_price;
                                                                                                gnDiff2Price = ViewBindings.findChildViewById(view, R.id.gn_diff_2_price);
                                                                                                if (gnDiff2Price != null) {
                                                                                                    missingViewId = R.id.gn_diff_3;
                                                                                                    gnDiff3Layout = ViewBindings.findChildViewById(view, R.id.gn_diff_3);
                                                                                                    if (gnDiff3Layout != null) {
                                                                                                        missingViewId = R.id.gn_diff_3_data;
                                                                                                        gnDiff3Data = ViewBindings.findChildViewById(view, R.id.gn_diff_3_data);
                                                                                                        if (gnDiff3Data != null) {
                                                                                                            missingViewId = R.id.gn_diff_3_img;
                                                                                                            gnDiff3Image = ViewBindings.findChildViewById(view, R.id.gn_diff_3_img);
                                                                                                            if (gnDiff3Image != null) {
                                                                                                                missingViewId = R.id.gn_diff_3_price;
                                                                                                                gnDiff3Price = ViewBindings.findChildViewById(view, R.id.gn_diff_3_price);
                                                                                                                if (gnDiff3Price != null) {
                                                                                                                    missingViewId = R.id.gn_title;
                                                                                                                    gnTitle = ViewBindings.findChildViewById(view, R.id.gn_title);
                                                                                                                    if (gnTitle != null) {
                                                                                                                        // Reached only when all twenty-eight lookups
                                                                                                                        // returned non-null. Only now is view cast, so a
                                                                                                                        // root that is not a NestedScrollView throws
                                                                                                                        // ClassCastException rather than the missing-view
                                                                                                                        // error.
                                                                                                                        return new FragmentLogicoxIndexBinding((NestedScrollView) view, errorLayoutStub, fishDiff1Layout, fishDiff1Data, fishDiff1Image, fishDiff1Price, fishDiff2Layout, fishDiff2Data, fishDiff2Image, fishDiff2Price, fishDiff3Layout, fishDiff3Data, fishDiff3Image, fishDiff3Price, fishTitle, gameContentGroup, gnDiff1Layout, gnDiff1Data, gnDiff1Image, gnDiff1Price, gnDiff2Layout, gnDiff2Data, gnDiff2Image, gnDiff2Price, gnDiff3Layout, gnDiff3Data, gnDiff3Image, gnDiff3Price, gnTitle);
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId;
        // missingViewId always names the first missing view, because it is reassigned just before
        // each lookup. getResourceName expands it to its full package:type/entry form for the
        // message.
        missingId = view.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes no parent, so the root gets no container layout params and stays unattached until the
     * caller adds it.
     */
    @NonNull
    public static FragmentLogicoxIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating against parent with attachToRoot false gives the scroll view layout params suited
     * to that parent without adding it. A true attachToParent then adds it by hand and requires a
     * non-null parent, or addView throws NullPointerException.
     */
    @NonNull
    public static FragmentLogicoxIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_logicox_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the root already attached to
        // parent.
        return bind(root);
    }
    /**
     * Returns the same scroll view that bind received, unchanged.
     */
    @NonNull

    @Override
    public NestedScrollView getRoot() {
        return rootScrollView;
    }
}
