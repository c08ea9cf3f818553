/*
 * Binds the snippet_search_toolbar layout, whose root is itself an AppBarLayout. Both inflate
 * overloads funnel into bind, which does no child lookups and simply casts the root.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import ru.galnovik.fractalapplication.R;

public final class SnippetSearchToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout viewContactsToolbar;

  private SnippetSearchToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout viewContactsToolbar) {
    this.rootView = rootView;
    this.viewContactsToolbar = viewContactsToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetSearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetSearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.snippet_search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetSearchToolbarBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because no child lookup touches rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is exposed as viewContactsToolbar, so both fields always refer to one view;
    // a root of any other type throws ClassCastException here.
    AppBarLayout viewContactsToolbar = (AppBarLayout) rootView;

    return new SnippetSearchToolbarBinding((AppBarLayout) rootView, viewContactsToolbar);
  }
}
