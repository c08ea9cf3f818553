/*
 * Binds the show_dialog layout by inflating it or wrapping an existing root, then finding four
 * TextView children by ID and exposing them as public final fields beside the LinearLayout root.
 * Both inflate overloads end in bind, so every instance has passed the same lookups. The first
 * absent child aborts with a NullPointerException naming that ID's resource name.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ShowDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewDesc;

  @NonNull
  public final TextView textViewLink;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewVisitLink;

  private ShowDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewDesc,
      @NonNull TextView textViewLink, @NonNull TextView textViewTitle,
      @NonNull TextView textViewVisitLink) {
    this.rootView = rootView;
    this.textViewDesc = textViewDesc;
    this.textViewLink = textViewLink;
    this.textViewTitle = textViewTitle;
    this.textViewVisitLink = textViewVisitLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.show_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.text_view_desc;
      TextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.text_view_link;
      TextView textViewLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewLink == null) {
        break missingId;
      }

      id = R.id.text_view_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_visit_link;
      TextView textViewVisitLink = ViewBindings.findChildViewById(rootView, id);
      if (textViewVisitLink == null) {
        break missingId;
      }

      return new ShowDialogBinding((LinearLayout) rootView, textViewDesc, textViewLink,
          textViewTitle, textViewVisitLink);
    }
    // id still holds the ID whose lookup failed, e.g. R.id.text_view_link when the description
    // view was found but the link view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
