/*
 * Wraps the view tree inflated from the fragment_offline_bind layout in an object whose final
 * fields hold its back and clear-search buttons, its manual-bind and try-again buttons, its search
 * input, its load-failure and empty-search texts, its progress bar and its item list. Callers
 * either inflate the layout through one of the two inflate methods or hand an existing tree to
 * bind, and every path ends in bind. bind looks up each child by ID in a fixed order and builds
 * the object only when every lookup succeeds; the first absent view aborts with an exception
 * naming its ID.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
 * Instances exist only after bind has found every child, so each public field can be read without
 * a null check.
 */
public final class FragmentOfflineBindBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; the fields below are descendants of this
   * view, not siblings of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton buttonClearSearch;

  @NonNull
  public final MaterialButton buttonManualBind;

  @NonNull
  public final MaterialButton buttonTryAgain;

  @NonNull
  public final ImageView iconParticipantSearch;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final TextView labelUnsuccessfulLoad;

  @NonNull
  public final TextView labelUnsuccessfulLoadDescription;

  @NonNull
  public final LinearLayout layoutLoadUnsuccessful;

  @NonNull
  public final ConstraintLayout layoutParticipantSearch;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView rvBindItems;

  @NonNull
  public final TextView textEmptySearch;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to obtain an instance, which keeps the non-null guarantee
   * on every field.
   */
  private FragmentOfflineBindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton buttonClearSearch,
      @NonNull MaterialButton buttonManualBind, @NonNull MaterialButton buttonTryAgain,
      @NonNull ImageView iconParticipantSearch, @NonNull EditText inputSearch,
      @NonNull TextView labelUnsuccessfulLoad, @NonNull TextView labelUnsuccessfulLoadDescription,
      @NonNull LinearLayout layoutLoadUnsuccessful,
      @NonNull ConstraintLayout layoutParticipantSearch, @NonNull RelativeLayout layoutToolbar,
      @NonNull ProgressBar progressBarLoading, @NonNull RecyclerView rvBindItems,
      @NonNull TextView textEmptySearch, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonClearSearch = buttonClearSearch;
    this.buttonManualBind = buttonManualBind;
    this.buttonTryAgain = buttonTryAgain;
    this.iconParticipantSearch = iconParticipantSearch;
    this.inputSearch = inputSearch;
    this.labelUnsuccessfulLoad = labelUnsuccessfulLoad;
    this.labelUnsuccessfulLoadDescription = labelUnsuccessfulLoadDescription;
    this.layoutLoadUnsuccessful = layoutLoadUnsuccessful;
    this.layoutParticipantSearch = layoutParticipantSearch;
    this.layoutToolbar = layoutToolbar;
    this.progressBarLoading = progressBarLoading;
    this.rvBindItems = rvBindItems;
    this.textEmptySearch = textEmptySearch;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root that was passed to bind; fragments typically return this from
   * onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static FragmentOfflineBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentOfflineBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout parameters, but attachment is
    // always false here; attaching is done separately below so the returned root is the inflated
    // view rather than the parent.
    View root = inflater.inflate(R.layout.fragment_offline_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineBindBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being looked up; after a break it still names the view
    // that was not found.
    int id;
    // Leaving this labelled block early by break skips the constructor and falls through to the
    // exception below; reaching the end of the block returns instead.
    missingId: {
      // Each step assigns id before the lookup, so for example if btn_back is found but
      // button_clear_search is not, id equals R.id.button_clear_search when the break happens and
      // that is the name reported.
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_clear_search;
      ImageButton buttonClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearSearch == null) {
        break missingId;
      }

      id = R.id.button_manual_bind;
      MaterialButton buttonManualBind = ViewBindings.findChildViewById(rootView, id);
      if (buttonManualBind == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      MaterialButton buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      id = R.id.icon_participant_search;
      ImageView iconParticipantSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconParticipantSearch == null) {
        break missingId;
      }

      id = R.id.input_search;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.label_unsuccessful_load;
      TextView labelUnsuccessfulLoad = ViewBindings.findChildViewById(rootView, id);
      if (labelUnsuccessfulLoad == null) {
        break missingId;
      }

      id = R.id.label_unsuccessful_load_description;
      TextView labelUnsuccessfulLoadDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelUnsuccessfulLoadDescription == null) {
        break missingId;
      }

      id = R.id.layout_load_unsuccessful;
      LinearLayout layoutLoadUnsuccessful = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadUnsuccessful == null) {
        break missingId;
      }

      id = R.id.layout_participant_search;
      ConstraintLayout layoutParticipantSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutParticipantSearch == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.rv_bind_items;
      RecyclerView rvBindItems = ViewBindings.findChildViewById(rootView, id);
      if (rvBindItems == null) {
        break missingId;
      }

      id = R.id.text_empty_search;
      TextView textEmptySearch = ViewBindings.findChildViewById(rootView, id);
      if (textEmptySearch == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here even though all children were found.
      return new FragmentOfflineBindBinding((ConstraintLayout) rootView, btnBack,
          buttonClearSearch, buttonManualBind, buttonTryAgain, iconParticipantSearch, inputSearch,
          labelUnsuccessfulLoad, labelUnsuccessfulLoadDescription, layoutLoadUnsuccessful,
          layoutParticipantSearch, layoutToolbar, progressBarLoading, rvBindItems, textEmptySearch,
          tvSubtitle, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:id/entry form so the message shows
    // which view the layout lacks, for example ending in id/tv_title when only the title is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
