/*
 * Gives typed access to the views of the dialog_field_base layout under a FrameLayout root. Either
 * inflate variant ends in bind, which looks up six required children in declaration order and
 * returns a binding only when every one is found. Otherwise bind throws a NullPointerException
 * naming the first id that was missing, so a later missing view is not reported while an earlier
 * one is absent.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class DialogFieldBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonNegative;

  @NonNull
  public final MaterialButton buttonPositive;

  @NonNull
  public final FrameLayout dialogCustomContainer;

  @NonNull
  public final LinearLayout layoutDialogActions;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * Only bind calls this constructor, after checking each argument for null, so the public fields
   * never hold null.
   */
  private DialogFieldBaseBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonNegative, @NonNull MaterialButton buttonPositive,
      @NonNull FrameLayout dialogCustomContainer, @NonNull LinearLayout layoutDialogActions,
      @NonNull TextView tvDialogMessage, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.dialogCustomContainer = dialogCustomContainer;
    this.layoutDialogActions = layoutDialogActions;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root view that bind was given, typed as FrameLayout.
    return rootView;
  }

  @NonNull
  public static DialogFieldBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the view is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFieldBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_field_base, parent, false);
    // Adding the view here, instead of asking the inflater to attach, keeps root pointing at the
    // inflated FrameLayout. If attaching were requested, the inflater would return the parent, and
    // bind would look for the dialog's views in the wrong tree. parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFieldBaseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so after a break it still identifies the view that was
    // not found, for example R.id.dialog_custom_container when only that container is absent.
    missingId: {
      id = R.id.button_negative;
      MaterialButton buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      MaterialButton buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.dialog_custom_container;
      FrameLayout dialogCustomContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomContainer == null) {
        break missingId;
      }

      id = R.id.layout_dialog_actions;
      LinearLayout layoutDialogActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutDialogActions == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all six views have been found.
      return new DialogFieldBaseBinding((FrameLayout) rootView, buttonNegative, buttonPositive,
          dialogCustomContainer, layoutDialogActions, tvDialogMessage, tvDialogTitle);
    }
    // getResourceName turns the numeric id into a readable name, for example
    // "ru.galnovik.fractalapplication:id/button_negative".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
