/*
 * Wraps the view tree inflated from the fragment_offline_sessions layout in an object whose final
 * fields hold its back button, empty-state layout, toolbar, progress bar and session list. Both
 * inflate methods funnel into bind, which finds each child by ID in a fixed order and either
 * builds the object or throws with the first missing ID.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class FragmentOfflineSessionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView rvOfflineSessions;

  /**
   * Private so that instances come only from bind, after all five children have been found.
   */
  private FragmentOfflineSessionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull LinearLayout layoutEmpty,
      @NonNull RelativeLayout layoutToolbar, @NonNull ProgressBar progressBarLoading,
      @NonNull RecyclerView rvOfflineSessions) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEmpty = layoutEmpty;
    this.layoutToolbar = layoutToolbar;
    this.progressBarLoading = progressBarLoading;
    this.rvOfflineSessions = rvOfflineSessions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOfflineSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOfflineSessionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the root is added to the parent below only
    // when asked, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_offline_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOfflineSessionsBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block means a lookup failed, and id still holds that view's ID for the
    // message after it.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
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

      id = R.id.rv_offline_sessions;
      RecyclerView rvOfflineSessions = ViewBindings.findChildViewById(rootView, id);
      if (rvOfflineSessions == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws, even when every child lookup
      // succeeded.
      return new FragmentOfflineSessionsBinding((ConstraintLayout) rootView, btnBack, layoutEmpty,
          layoutToolbar, progressBarLoading, rvOfflineSessions);
    }
    // Only the first missing view is reported: if both layout_empty and rv_offline_sessions are
    // absent, checking stops at layout_empty and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
