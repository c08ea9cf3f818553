/*
 * Gives typed access to the views of the GPS tracks screen layout, including a set of views for
 * loading, failure and empty states around a RecyclerView. Callers inflate the layout or bind an
 * existing root. Both paths end in bind, which checks every expected child in a fixed order and
 * builds the binding only when all are present. It throws on the first one that is missing.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class FragmentGpsTracksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton buttonTryAgain;

  @NonNull
  public final TextView labelUnsuccessfulLoad;

  @NonNull
  public final TextView labelUnsuccessfulLoadDescription;

  /**
   * Set by bind from a successful lookup, like every other public field, so it is non-null on any
   * returned binding.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutLoadUnsuccessful;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Holds the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayout6;

  @NonNull
  public final ConstraintLayout relativeLayout7;

  @NonNull
  public final RecyclerView rvGpsTracks;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEmptyDescription;

  /**
   * Private; only bind calls it, passing the root twice, once as rootView and once as
   * relativeLayout6.
   */
  private FragmentGpsTracksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton buttonTryAgain,
      @NonNull TextView labelUnsuccessfulLoad, @NonNull TextView labelUnsuccessfulLoadDescription,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutLoadUnsuccessful,
      @NonNull RelativeLayout layoutToolbar, @NonNull ProgressBar progressBarLoading,
      @NonNull ConstraintLayout relativeLayout6, @NonNull ConstraintLayout relativeLayout7,
      @NonNull RecyclerView rvGpsTracks, @NonNull TextView tvEmpty,
      @NonNull TextView tvEmptyDescription) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonTryAgain = buttonTryAgain;
    this.labelUnsuccessfulLoad = labelUnsuccessfulLoad;
    this.labelUnsuccessfulLoadDescription = labelUnsuccessfulLoadDescription;
    this.layoutEmpty = layoutEmpty;
    this.layoutLoadUnsuccessful = layoutLoadUnsuccessful;
    this.layoutToolbar = layoutToolbar;
    this.progressBarLoading = progressBarLoading;
    this.relativeLayout6 = relativeLayout6;
    this.relativeLayout7 = relativeLayout7;
    this.rvGpsTracks = rvGpsTracks;
    this.tvEmpty = tvEmpty;
    this.tvEmptyDescription = tvEmptyDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsTracksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsTracksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is left to addView below. Passing
    // attachToParent true with a null parent fails with a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_gps_tracks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any expected id makes inflate throw rather than return a partial
    // binding.
    return bind(root);
  }

  @NonNull
  public static FragmentGpsTracksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block skips the return and reaches the throw below, with id
    // still set to the lookup that returned null. The lookups run in field order, so when two
    // views are missing, the one checked earlier is reported.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      MaterialButton buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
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

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layout_load_unsuccessful;
      LinearLayout layoutLoadUnsuccessful = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoadUnsuccessful == null) {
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

      // There is no lookup here because findChildViewById searches only the root's children and
      // their descendants, while this field is the root itself. This step therefore cannot fail,
      // and it needs no id.
      ConstraintLayout relativeLayout6 = (ConstraintLayout) rootView;

      // relativeLayout7 is a descendant, so unlike relativeLayout6 it needs a real lookup and can
      // be reported missing.
      id = R.id.relativeLayout7;
      ConstraintLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.rv_gps_tracks;
      RecyclerView rvGpsTracks = ViewBindings.findChildViewById(rootView, id);
      if (rvGpsTracks == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_description;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      // The unchecked cast of rootView throws ClassCastException if the layout's root is not a
      // ConstraintLayout. It runs only after every lookup has succeeded.
      return new FragmentGpsTracksBinding((ConstraintLayout) rootView, btnBack, buttonTryAgain,
          labelUnsuccessfulLoad, labelUnsuccessfulLoadDescription, layoutEmpty,
          layoutLoadUnsuccessful, layoutToolbar, progressBarLoading, relativeLayout6,
          relativeLayout7, rvGpsTracks, tvEmpty, tvEmptyDescription);
    }
    // id still holds the value from the step that broke out. getResourceName turns it into a
    // readable name such as the package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
