/*
 * Gives typed access to the views of the home screen layout: event title, participant start and
 * finish times, result text, a tracking mode badge, action buttons and a results list. The layout
 * is either inflated through inflate, which always finishes in bind, or an existing root is passed
 * to bind directly. bind looks up each expected child by resource id in a fixed order. It returns
 * a binding only when every one is found, and otherwise throws with the resource name of the first
 * missing id.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

/**
 * Implements ViewBinding so getRoot can supply the inflated hierarchy to whatever hosts it.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnEventInfo;

  @NonNull
  public final ImageButton buttonShowResults;

  @NonNull
  public final ImageButton buttonUploadResults;

  /**
   * Each public field is assigned once by the private constructor. bind calls that constructor
   * only after every lookup has returned non-null, so the fields are never null on a binding that
   * callers receive.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout layoutActions;

  @NonNull
  public final LinearLayout layoutEventTitle;

  /**
   * Typed ConstraintLayout in this layout, whereas the other screens' toolbars are RelativeLayout.
   * Code that shares toolbar handling across screens has to allow for the differing type.
   */
  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar pbGetSettings;

  @NonNull
  public final RecyclerView recyclerViewResults;

  /**
   * Refers to the root view itself, so it and getRoot return the same object.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final MaterialButton startStopButton;

  @NonNull
  public final TextView textViewEventName;

  @NonNull
  public final TextView textViewParticipantFinishTime;

  @NonNull
  public final TextView textViewParticipantStartTime;

  @NonNull
  public final TextView textViewResult;

  @NonNull
  public final TextView textViewTrackingStartModeBadge;

  /**
   * Typed as plain View, so bind accepts any widget class carrying this id.
   */
  @NonNull
  public final View view;

  /**
   * Private; only bind calls it, so its arguments have already been null-checked.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnEventInfo,
      @NonNull ImageButton buttonShowResults, @NonNull ImageButton buttonUploadResults,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout layoutActions,
      @NonNull LinearLayout layoutEventTitle, @NonNull ConstraintLayout layoutToolbar,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar pbGetSettings,
      @NonNull RecyclerView recyclerViewResults, @NonNull ConstraintLayout relativeLayout,
      @NonNull ConstraintLayout relativeLayout2, @NonNull MaterialButton startStopButton,
      @NonNull TextView textViewEventName, @NonNull TextView textViewParticipantFinishTime,
      @NonNull TextView textViewParticipantStartTime, @NonNull TextView textViewResult,
      @NonNull TextView textViewTrackingStartModeBadge, @NonNull View view) {
    this.rootView = rootView;
    this.btnEventInfo = btnEventInfo;
    this.buttonShowResults = buttonShowResults;
    this.buttonUploadResults = buttonUploadResults;
    this.constraintLayout = constraintLayout;
    this.layoutActions = layoutActions;
    this.layoutEventTitle = layoutEventTitle;
    this.layoutToolbar = layoutToolbar;
    this.linearLayout = linearLayout;
    this.pbGetSettings = pbGetSettings;
    this.recyclerViewResults = recyclerViewResults;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.startStopButton = startStopButton;
    this.textViewEventName = textViewEventName;
    this.textViewParticipantFinishTime = textViewParticipantFinishTime;
    this.textViewParticipantStartTime = textViewParticipantStartTime;
    this.textViewResult = textViewResult;
    this.textViewTrackingStartModeBadge = textViewTrackingStartModeBadge;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that neither uses a parent for layout params nor attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, and addView below does the attaching instead.
    // The parent still shapes layout params when given, and it must not be null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Handing the fresh root to bind makes a layout without one of the expected ids fail inside
    // inflate itself.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first stores its id, then breaks out of this labelled block on null, so code
    // after the block sees the id that failed. For example, if only pb_get_settings is absent, the
    // nine lookups before it succeed, the block exits at that step, and the message names
    // pb_get_settings. findChildViewById returns the type of the assigned variable through an
    // unchecked cast, so a view with the right id but the wrong class throws ClassCastException at
    // the assignment instead of breaking out.
    missingId: {
      id = R.id.btn_event_info;
      ImageButton btnEventInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnEventInfo == null) {
        break missingId;
      }

      id = R.id.button_show_results;
      ImageButton buttonShowResults = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowResults == null) {
        break missingId;
      }

      id = R.id.button_upload_results;
      ImageButton buttonUploadResults = ViewBindings.findChildViewById(rootView, id);
      if (buttonUploadResults == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.layout_actions;
      ConstraintLayout layoutActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutActions == null) {
        break missingId;
      }

      id = R.id.layout_event_title;
      LinearLayout layoutEventTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventTitle == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pb_get_settings;
      ProgressBar pbGetSettings = ViewBindings.findChildViewById(rootView, id);
      if (pbGetSettings == null) {
        break missingId;
      }

      id = R.id.recycler_view_results;
      RecyclerView recyclerViewResults = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewResults == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, which findChildViewById would not
      // find among its children. The cast throws ClassCastException when the root is not a
      // ConstraintLayout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.relativeLayout2;
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.start_stop_button;
      MaterialButton startStopButton = ViewBindings.findChildViewById(rootView, id);
      if (startStopButton == null) {
        break missingId;
      }

      id = R.id.text_view_event_name;
      TextView textViewEventName = ViewBindings.findChildViewById(rootView, id);
      if (textViewEventName == null) {
        break missingId;
      }

      id = R.id.text_view_participant_finish_time;
      TextView textViewParticipantFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewParticipantFinishTime == null) {
        break missingId;
      }

      id = R.id.text_view_participant_start_time;
      TextView textViewParticipantStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewParticipantStartTime == null) {
        break missingId;
      }

      id = R.id.text_view_result;
      TextView textViewResult = ViewBindings.findChildViewById(rootView, id);
      if (textViewResult == null) {
        break missingId;
      }

      id = R.id.text_view_tracking_start_mode_badge;
      TextView textViewTrackingStartModeBadge = ViewBindings.findChildViewById(rootView, id);
      if (textViewTrackingStartModeBadge == null) {
        break missingId;
      }

      // Because the variable is plain View, this lookup can only fail when the id is absent, never
      // because of the widget's class.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root is passed both as rootView and
      // as relativeLayout.
      return new FragmentHomeBinding((ConstraintLayout) rootView, btnEventInfo, buttonShowResults,
          buttonUploadResults, constraintLayout, layoutActions, layoutEventTitle, layoutToolbar,
          linearLayout, pbGetSettings, recyclerViewResults, relativeLayout, relativeLayout2,
          startStopButton, textViewEventName, textViewParticipantFinishTime,
          textViewParticipantStartTime, textViewResult, textViewTrackingStartModeBadge, view);
    }
    // Converts the id left by the failed step into its resource name, so the error shows a
    // readable identifier rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
