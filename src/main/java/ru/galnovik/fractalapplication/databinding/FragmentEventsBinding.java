/*
 * Gives typed access to the views of the events screen layout, so callers can reach each view
 * without looking it up themselves. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing root to bind. Both routes end in bind, which finds every
 * expected child by resource id and returns a binding only if all of them are present. Otherwise
 * it throws and names the first id it could not find.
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

public final class FragmentEventsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is assigned once in the constructor, and bind never constructs an instance
   * with a missing view, so none of them is null on a returned binding.
   */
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
   * Private, so each instance comes from bind after every argument has been checked.
   */
  private FragmentEventsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton buttonTryAgain, @NonNull TextView labelUnsuccessfulLoad,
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
    return rootView;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout params and the view is
    // attached by addView below. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflation means a layout that lacks an expected id fails here rather
    // than at first use of the field.
    return bind(root);
  }

  @NonNull
  public static FragmentEventsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a null result that breaks out of this labelled block
    // leaves id holding the missing view's id. For example, if btn_back is found but
    // button_try_again is not, the exception reports button_try_again and the later ids are never
    // checked.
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

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentEventsBinding((ConstraintLayout) rootView, btnBack, buttonTryAgain,
          labelUnsuccessfulLoad, labelUnsuccessfulLoadDescription, layoutLoadUnsuccessful,
          layoutToolbar, progressBarLoading, recyclerViewEvents);
    }
    // Converts the id left by the failed step into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
