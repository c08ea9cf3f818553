/*
 * Binds the view_toast layout, whose LinearLayout root doubles as customToastContainer and holds a
 * single required TextView for the message. bind casts the root first and then looks up
 * tv_message, throwing a NullPointerException with its resource name if that view is absent.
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

public final class ViewToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastContainer;

  @NonNull
  public final TextView tvMessage;

  private ViewToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastContainer, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.customToastContainer = customToastContainer;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when tv_message exists. customToastContainer and getRoot return the
    // same view.
    LinearLayout customToastContainer = (LinearLayout) rootView;

    // A missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ViewToastBinding((LinearLayout) rootView, customToastContainer, tvMessage);
    }
    // Only tv_message can be missing here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
