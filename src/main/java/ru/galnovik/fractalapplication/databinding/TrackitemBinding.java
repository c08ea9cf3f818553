/*
 * Binds the trackitem layout, a ConstraintLayout holding a more button, a DateView and four
 * TextViews that callers reach through public final fields. Either inflate overload runs bind,
 * which looks up all six children by ID in a fixed order. It builds the binding only if every
 * child is present, and otherwise throws a NullPointerException carrying the resource name of the
 * first ID not found.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;
import ru.galnovik.fractalapplication.app.ui.gpstracks.DateView;

public final class TrackitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonTrackMore;

  @NonNull
  public final TextView fromTextview;

  /**
   * The view under R.id.listitem_from must be the app's DateView or a subclass, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final DateView listitemFrom;

  @NonNull
  public final TextView listitemId;

  @NonNull
  public final TextView listitemName;

  @NonNull
  public final TextView textTrackUploadState;

  private TrackitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonTrackMore, @NonNull TextView fromTextview,
      @NonNull DateView listitemFrom, @NonNull TextView listitemId, @NonNull TextView listitemName,
      @NonNull TextView textTrackUploadState) {
    this.rootView = rootView;
    this.buttonTrackMore = buttonTrackMore;
    this.fromTextview = fromTextview;
    this.listitemFrom = listitemFrom;
    this.listitemId = listitemId;
    this.listitemName = listitemName;
    this.textTrackUploadState = textTrackUploadState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, so parent only supplies layout params.
    // addView below attaches when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.trackitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackitemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    // Each step stores its ID before searching, so a break leaves id at the missing view. The
    // order decides which ID is reported: e.g. with listitem_id and listitem_name both absent,
    // listitem_id is named.
    missingId: {
      id = R.id.button_track_more;
      ImageButton buttonTrackMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrackMore == null) {
        break missingId;
      }

      id = R.id.from_textview;
      TextView fromTextview = ViewBindings.findChildViewById(rootView, id);
      if (fromTextview == null) {
        break missingId;
      }

      id = R.id.listitem_from;
      DateView listitemFrom = ViewBindings.findChildViewById(rootView, id);
      if (listitemFrom == null) {
        break missingId;
      }

      id = R.id.listitem_id;
      TextView listitemId = ViewBindings.findChildViewById(rootView, id);
      if (listitemId == null) {
        break missingId;
      }

      id = R.id.listitem_name;
      TextView listitemName = ViewBindings.findChildViewById(rootView, id);
      if (listitemName == null) {
        break missingId;
      }

      id = R.id.text_track_upload_state;
      TextView textTrackUploadState = ViewBindings.findChildViewById(rootView, id);
      if (textTrackUploadState == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new TrackitemBinding((ConstraintLayout) rootView, buttonTrackMore, fromTextview,
          listitemFrom, listitemId, listitemName, textTrackUploadState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
