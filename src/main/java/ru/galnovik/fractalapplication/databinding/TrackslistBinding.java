/*
 * Binds the trackslist layout, a ConstraintLayout that holds a ListView, an empty-state
 * LinearLayout, a header LinearLayout, a summary TextView and an upload MaterialButton. bind,
 * reached from both inflate overloads, finds each child by ID. It returns the binding only when
 * all five exist, and otherwise throws a NullPointerException with the first missing ID's resource
 * name.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class TrackslistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final LinearLayout layoutTracksHeader;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textTracksSummary;

  @NonNull
  public final MaterialButton uploadTrackButton;

  private TrackslistBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout empty,
      @NonNull LinearLayout layoutTracksHeader, @NonNull ListView list,
      @NonNull TextView textTracksSummary, @NonNull MaterialButton uploadTrackButton) {
    this.rootView = rootView;
    this.empty = empty;
    this.layoutTracksHeader = layoutTracksHeader;
    this.list = list;
    this.textTracksSummary = textTracksSummary;
    this.uploadTrackButton = uploadTrackButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackslistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below; with attachToParent true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.trackslist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackslistBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      // Platform IDs are mixed with app R IDs here. getResourceName below resolves either kind, so
      // a missing list view is reported under the android package name.
      id = android.R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.layout_tracks_header;
      LinearLayout layoutTracksHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutTracksHeader == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.text_tracks_summary;
      TextView textTracksSummary = ViewBindings.findChildViewById(rootView, id);
      if (textTracksSummary == null) {
        break missingId;
      }

      id = R.id.uploadTrackButton;
      MaterialButton uploadTrackButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadTrackButton == null) {
        break missingId;
      }

      return new TrackslistBinding((ConstraintLayout) rootView, empty, layoutTracksHeader, list,
          textTracksSummary, uploadTrackButton);
    }
    // id is left at the ID whose lookup returned null, e.g. R.id.text_tracks_summary when only the
    // summary view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
