/*
 * Gives typed access to the views of the fragment_change_profile_data layout under a
 * ConstraintLayout root, among them two spinners, a birth-date input field and a save button. Both
 * inflate variants funnel into bind, which looks up seven required children in a fixed order. bind
 * returns a binding only when every one is present and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.galnovik.fractalapplication.R;

public final class FragmentChangeProfileDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etBirthDate;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final RelativeLayout layoutToolbar;

  @NonNull
  public final AppCompatSpinner spinnerGroups;

  @NonNull
  public final AppCompatSpinner spinnerTeams;

  /**
   * Private, because bind is the only caller and it passes views it has already checked for null.
   */
  private FragmentChangeProfileDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etBirthDate, @NonNull LinearLayout layoutContent,
      @NonNull RelativeLayout layoutToolbar, @NonNull AppCompatSpinner spinnerGroups,
      @NonNull AppCompatSpinner spinnerTeams) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etBirthDate = etBirthDate;
    this.layoutContent = layoutContent;
    this.layoutToolbar = layoutToolbar;
    this.spinnerGroups = spinnerGroups;
    this.spinnerTeams = spinnerTeams;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeProfileDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeProfileDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below because an attaching inflate returns the parent
    // rather than the new root, and bind needs the root to search from. The parent still supplies
    // the root's layout parameters, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_change_profile_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeProfileDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id first, so a break leaves id at the failing view. For example, with
    // btnBack and btnSave found but etBirthDate missing, id equals R.id.et_birth_date and the
    // message names that entry.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_birth_date;
      TextInputEditText etBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (etBirthDate == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // spinnerGroups and spinnerTeams share the AppCompatSpinner type, so only their ids tell
      // them apart; swapping the ids would silently swap the fields.
      id = R.id.spinner_groups;
      AppCompatSpinner spinnerGroups = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGroups == null) {
        break missingId;
      }

      id = R.id.spinner_teams;
      AppCompatSpinner spinnerTeams = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTeams == null) {
        break missingId;
      }

      // All seven views exist at this point. The cast throws ClassCastException if the inflated
      // root is not a ConstraintLayout.
      return new FragmentChangeProfileDataBinding((ConstraintLayout) rootView, btnBack, btnSave,
          etBirthDate, layoutContent, layoutToolbar, spinnerGroups, spinnerTeams);
    }
    // The message carries the full resource name, for example
    // "ru.galnovik.fractalapplication:id/spinner_teams".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
