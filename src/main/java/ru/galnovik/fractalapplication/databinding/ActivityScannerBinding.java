/*
 * Gives typed access to the views of the activity_scanner layout, including a CameraX PreviewView.
 * inflate builds the view tree and passes its root to bind, which resolves six required children
 * one by one. The first id with no matching view ends the search with a NullPointerException
 * naming that id, and a binding is constructed only when all six resolve.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ActivityScannerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView btnSwitchFlash;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout layoutScannerControls;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final TextView textView;

  /**
   * Изображение для определения позиции
   */
  @NonNull
  public final ImageView viewScanFrame;

  /**
   * Private, so instances come only from bind, which guarantees that every field is non-null.
   */
  private ActivityScannerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView btnSwitchFlash, @NonNull FrameLayout container,
      @NonNull LinearLayout layoutScannerControls, @NonNull PreviewView previewView,
      @NonNull TextView textView, @NonNull ImageView viewScanFrame) {
    this.rootView = rootView;
    this.btnSwitchFlash = btnSwitchFlash;
    this.container = container;
    this.layoutScannerControls = layoutScannerControls;
    this.previewView = previewView;
    this.textView = textView;
    this.viewScanFrame = viewScanFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters, and attaching is done by
    // the explicit addView. This way bind still receives the inflated root rather than the parent,
    // which inflate would return if asked to attach.
    View root = inflater.inflate(R.layout.activity_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets each failed lookup jump straight to the shared error path, with id
    // still holding the id that failed. For example, if previewView is absent, id equals
    // R.id.previewView when the block is left.
    missingId: {
      id = R.id.btn_switch_flash;
      ImageView btnSwitchFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchFlash == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_scanner_controls;
      LinearLayout layoutScannerControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutScannerControls == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.view_scan_frame;
      ImageView viewScanFrame = ViewBindings.findChildViewById(rootView, id);
      if (viewScanFrame == null) {
        break missingId;
      }

      // Reached only when all six lookups have succeeded. The root is cast to CoordinatorLayout,
      // so a layout whose root has another type throws ClassCastException here.
      return new ActivityScannerBinding((CoordinatorLayout) rootView, btnSwitchFlash, container,
          layoutScannerControls, previewView, textView, viewScanFrame);
    }
    // The message names the resource, for example "Missing required view with ID:
    // ru.galnovik.fractalapplication:id/previewView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
