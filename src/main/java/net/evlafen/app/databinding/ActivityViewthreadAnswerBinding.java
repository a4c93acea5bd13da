/*
 * Holds typed, non-null references to the views of the activity_viewthread_answer layout, so
 * callers skip per-view lookups and casts. Data flows one way: an inflate overload builds the tree
 * from that layout and hands its root to bind, or a caller passes an already inflated tree
 * straight to bind. bind resolves each required ID beneath the root and builds an instance only
 * once every view has been found. The instance's final fields then stay fixed for its lifetime,
 * and getRoot returns the top view for the caller to show. A missing view stops binding with a
 * NullPointerException that names its ID.
 */
package net.evlafen.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.evlafen.app.R;
import net.evlafen.app.widget.TuiliWebView;

public final class ActivityViewthreadAnswerBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and reachable only through getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout answerButton;

  @NonNull
  public final ImageView answerIcon;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Found under the ID error_layout rather than an ID matching the field name. A ViewStub removes
   * itself from its parent when inflated, so running bind again on this tree after that point
   * finds nothing under error_layout unless the inflated view carries that ID.
   */
  @NonNull
  public final ViewStub errorStub;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final AppCompatImageButton nextPage;

  @NonNull
  public final LinearLayout noteButton;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final LinearLayout pageBox;

  @NonNull
  public final TextView pageCurrent;

  @NonNull
  public final LinearLayout pageJump;

  @NonNull
  public final TextView pageTotal;

  @NonNull
  public final LinearLayout pmmetBox;

  @NonNull
  public final TextView pmmetClose;

  @NonNull
  public final ImageView pmmetImage;

  @NonNull
  public final LinearLayout pmmetLayout;

  @NonNull
  public final ImageView pmmetShiny;

  @NonNull
  public final AppCompatImageButton prevPage;

  @NonNull
  public final LinearLayout puzzleButton;

  @NonNull
  public final ImageView puzzleIcon;

  @NonNull
  public final TextView puzzleText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as the app's TuiliWebView, so the layout must declare that class or a subclass at
   * webView for the typed lookup in bind to succeed.
   */
  @NonNull
  public final TuiliWebView webView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found; the constructor only stores the references.
   */
  private ActivityViewthreadAnswerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout answerButton, @NonNull ImageView answerIcon,
      @NonNull TextView answerText, @NonNull LinearLayout bottomBar, @NonNull ViewStub errorStub,
      @NonNull ImageView loadingImage, @NonNull AppCompatImageButton nextPage,
      @NonNull LinearLayout noteButton, @NonNull ImageView noteIcon, @NonNull TextView noteText,
      @NonNull LinearLayout pageBox, @NonNull TextView pageCurrent, @NonNull LinearLayout pageJump,
      @NonNull TextView pageTotal, @NonNull LinearLayout pmmetBox, @NonNull TextView pmmetClose,
      @NonNull ImageView pmmetImage, @NonNull LinearLayout pmmetLayout,
      @NonNull ImageView pmmetShiny, @NonNull AppCompatImageButton prevPage,
      @NonNull LinearLayout puzzleButton, @NonNull ImageView puzzleIcon,
      @NonNull TextView puzzleText, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TuiliWebView webView) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.answerIcon = answerIcon;
    this.answerText = answerText;
    this.bottomBar = bottomBar;
    this.errorStub = errorStub;
    this.loadingImage = loadingImage;
    this.nextPage = nextPage;
    this.noteButton = noteButton;
    this.noteIcon = noteIcon;
    this.noteText = noteText;
    this.pageBox = pageBox;
    this.pageCurrent = pageCurrent;
    this.pageJump = pageJump;
    this.pageTotal = pageTotal;
    this.pmmetBox = pmmetBox;
    this.pmmetClose = pmmetClose;
    this.pmmetImage = pmmetImage;
    this.pmmetLayout = pmmetLayout;
    this.pmmetShiny = pmmetShiny;
    this.prevPage = prevPage;
    this.puzzleButton = puzzleButton;
    this.puzzleIcon = puzzleIcon;
    this.puzzleText = puzzleText;
    this.refreshLayout = refreshLayout;
    this.webView = webView;
  }

  /**
   * Returns the stored root without any lookup, so repeated calls give the same view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityViewthreadAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewthreadAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Passing parent still lets it build layout params suited to
    // that parent, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_viewthread_answer, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach and looks only beneath this root, so the result is the same
    // whether or not it was attached.
    return bind(root);
  }

  /**
   * Turns an inflated tree into a binding by looking up each required ID beneath rootView in turn;
   * the first failure stops the search, and later IDs are not checked. rootView must be a
   * ConstraintLayout, or the cast on the construction path throws ClassCastException. Presence is
   * what counts: a view the caller later hides still has to exist in the layout.
   */
  @NonNull
  public static ActivityViewthreadAnswerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block is the single exit for every failure. A break skips the constructor call
    // and falls through to the throw below, while id still holds the ID that was not found.
    missingId: {
      // Setting id before each lookup is what lets the error message name the exact view that
      // failed.
      id = R.id.answer_button;
      // The lookup result is cast to the local's declared type on assignment, so a view with this
      // ID but an unrelated class raises ClassCastException instead of taking the null branch.
      LinearLayout answerButton = ViewBindings.findChildViewById(rootView, id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.answer_icon;
      ImageView answerIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.error_layout;
      ViewStub errorStub = ViewBindings.findChildViewById(rootView, id);
      if (errorStub == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.next_page;
      AppCompatImageButton nextPage = ViewBindings.findChildViewById(rootView, id);
      if (nextPage == null) {
        break missingId;
      }

      id = R.id.note_button;
      LinearLayout noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.page_box;
      LinearLayout pageBox = ViewBindings.findChildViewById(rootView, id);
      if (pageBox == null) {
        break missingId;
      }

      id = R.id.page_current;
      TextView pageCurrent = ViewBindings.findChildViewById(rootView, id);
      if (pageCurrent == null) {
        break missingId;
      }

      id = R.id.page_jump;
      LinearLayout pageJump = ViewBindings.findChildViewById(rootView, id);
      if (pageJump == null) {
        break missingId;
      }

      id = R.id.page_total;
      TextView pageTotal = ViewBindings.findChildViewById(rootView, id);
      if (pageTotal == null) {
        break missingId;
      }

      id = R.id.pmmet_box;
      LinearLayout pmmetBox = ViewBindings.findChildViewById(rootView, id);
      if (pmmetBox == null) {
        break missingId;
      }

      id = R.id.pmmet_close;
      TextView pmmetClose = ViewBindings.findChildViewById(rootView, id);
      if (pmmetClose == null) {
        break missingId;
      }

      id = R.id.pmmet_image;
      ImageView pmmetImage = ViewBindings.findChildViewById(rootView, id);
      if (pmmetImage == null) {
        break missingId;
      }

      id = R.id.pmmet_layout;
      LinearLayout pmmetLayout = ViewBindings.findChildViewById(rootView, id);
      if (pmmetLayout == null) {
        break missingId;
      }

      id = R.id.pmmet_shiny;
      ImageView pmmetShiny = ViewBindings.findChildViewById(rootView, id);
      if (pmmetShiny == null) {
        break missingId;
      }

      id = R.id.prev_page;
      AppCompatImageButton prevPage = ViewBindings.findChildViewById(rootView, id);
      if (prevPage == null) {
        break missingId;
      }

      id = R.id.puzzle_button;
      LinearLayout puzzleButton = ViewBindings.findChildViewById(rootView, id);
      if (puzzleButton == null) {
        break missingId;
      }

      id = R.id.puzzle_icon;
      ImageView puzzleIcon = ViewBindings.findChildViewById(rootView, id);
      if (puzzleIcon == null) {
        break missingId;
      }

      id = R.id.puzzle_text;
      TextView puzzleText = ViewBindings.findChildViewById(rootView, id);
      if (puzzleText == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      TuiliWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so no field of the new binding is
      // null.
      return new ActivityViewthreadAnswerBinding((ConstraintLayout) rootView, answerButton,
          answerIcon, answerText, bottomBar, errorStub, loadingImage, nextPage, noteButton,
          noteIcon, noteText, pageBox, pageCurrent, pageJump, pageTotal, pmmetBox, pmmetClose,
          pmmetImage, pmmetLayout, pmmetShiny, prevPage, puzzleButton, puzzleIcon, puzzleText,
          refreshLayout, webView);
    }
    // Example: if answer_icon is absent but answer_button was found, the block breaks with id
    // equal to R.id.answer_icon. getResourceName then gives the package:type/entry name ending in
    // id/answer_icon, and the message carries it.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
