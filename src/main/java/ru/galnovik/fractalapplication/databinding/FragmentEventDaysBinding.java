/*
 * Gives typed access to the views of the fragment_event_days layout: a RecyclerView, a
 * ProgressBar, a failed-load group with two labels, a retry MaterialButton and a toolbar with a
 * back button. inflate creates the view tree, and bind resolves the eight required children in a
 * fixed order, returning a binding only when all of them are found. The first id without a
 * matching view stops the lookup and causes a NullPointerException whose message names that id, so
 * views checked later are not reported in the same error.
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

public final class FragmentEventDaysBinding implements ViewBinding {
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

  @NonNull
  public final LinearLayout layoutLoadUnsuccessful;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  /**
   * Private constructor whose only caller is bind, which is why every field can be marked
   * non-null.
   */
  private FragmentEventDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton buttonTryAgain,
      @NonNull TextView labelUnsuccessfulLoad,
      @NonNull TextView labelUnsuccessfulLoadDescription,
      @NonNull LinearLayout layoutLoadUnsuccessful, @NonNull RelativeLayout layoutToolbar,
      @NonNull ProgressBar progressBarLoading, @NonNull RecyclerView recyclerViewEvents) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.buttonTryAgain = buttonTryAgain;
    this.labelUnsuccessfulLoad = labelUnsuccessfulLoad;
    this.labelUnsuccessfulLoadDescription = labelUnsuccessfulLoadDescription;
    this.layoutLoadUnsuccessful = layoutLoadUnsuccessful;
    this.layoutToolbar = layoutToolbar;
    this.progressBarLoading = progressBarLoading;
    this.recyclerViewEvents = recyclerViewEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind; the public fields are all views found beneath it.
    return rootView;
  }

  @NonNull
  public static FragmentEventDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the new tree has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the inflated ConstraintLayout, which bind
    // needs; an attaching inflate would hand back the parent instead. The parent is still passed
    // so the root gets layout parameters from it, and it must not be null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_event_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventDaysBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    // If recyclerViewEvents is the only one absent, all seven earlier checks pass and id ends as
    // R.id.recycler_view_events.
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

      id = R.id.recycler_view_events;
      RecyclerView recyclerViewEvents = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEvents == null) {
        break missingId;
      }

      // Reached only after all eight lookups have succeeded. The cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentEventDaysBinding((ConstraintLayout) rootView, btnBack, buttonTryAgain,
          labelUnsuccessfulLoad, labelUnsuccessfulLoadDescription, layoutLoadUnsuccessful,
          layoutToolbar, progressBarLoading, recyclerViewEvents);
    }
    // getResourceName gives package:type/entry, for example
    // "ru.galnovik.fractalapplication:id/progress_bar_loading".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
