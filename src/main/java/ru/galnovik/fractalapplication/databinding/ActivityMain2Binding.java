/*
 * Holds typed references to the views of the activity_main2 layout. inflate builds the view tree
 * and hands it to bind, which looks up each required child by id. bind either returns a binding
 * holding them all or throws an exception naming the first id it could not find. The root serves
 * both as rootView and as containerMain, so those two fields point at the same ConstraintLayout.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.galnovik.fractalapplication.R;

public final class ActivityMain2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final FragmentContainerView fragNavHost;

  private ActivityMain2Binding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull ConstraintLayout containerMain,
      @NonNull FragmentContainerView fragNavHost) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.containerMain = containerMain;
    this.fragNavHost = fragNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build layout parameters for the
    // root, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater give the root the parent's layout
    // parameters, while attaching is done separately below. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // No lookup is needed for containerMain because it is the root view itself, so a root that
      // is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout containerMain = (ConstraintLayout) rootView;

      id = R.id.fragNavHost;
      FragmentContainerView fragNavHost = ViewBindings.findChildViewById(rootView, id);
      if (fragNavHost == null) {
        break missingId;
      }

      return new ActivityMain2Binding((ConstraintLayout) rootView, bottomNav, containerMain,
          fragNavHost);
    }
    // The name has the form package:type/entry, for example
    // "ru.galnovik.fractalapplication:id/bottom_nav".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
