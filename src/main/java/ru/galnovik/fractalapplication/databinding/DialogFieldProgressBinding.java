/*
 * Binds the dialog_field_progress layout, a LinearLayout root holding a progress indicator and a
 * message text. inflate builds the tree, and bind looks up the two required children in order.
 * bind returns a binding when both exist and otherwise throws a NullPointerException that names
 * the first missing id.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class DialogFieldProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressDialogIndicator;

  @NonNull
  public final TextView tvProgressMessage;

  /**
   * Reached only through bind, so both view fields are known to be non-null.
   */
  private DialogFieldProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressDialogIndicator, @NonNull TextView tvProgressMessage) {
    this.rootView = rootView;
    this.progressDialogIndicator = progressDialogIndicator;
    this.tvProgressMessage = tvProgressMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFieldProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFieldProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for the root's layout parameters. Attaching is done by hand so
    // that root stays the LinearLayout that bind expects, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_field_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFieldProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break skips to the error path with id holding the failing id. If the indicator is found
    // but the message text is not, id is R.id.tv_progress_message.
    missingId: {
      id = R.id.progress_dialog_indicator;
      ProgressBar progressDialogIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogIndicator == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      return new DialogFieldProgressBinding((LinearLayout) rootView, progressDialogIndicator,
          tvProgressMessage);
    }
    // The id is resolved to its resource name for the message, for example
    // "ru.galnovik.fractalapplication:id/tv_progress_message".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
