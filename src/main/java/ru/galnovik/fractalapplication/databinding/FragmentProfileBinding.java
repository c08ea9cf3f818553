/*
 * Wraps the view tree inflated from the fragment_profile layout in an object whose final fields
 * hold its edit, settings, register, send-logs and support buttons, its content, empty and
 * state-container layouts, its swipe-to-refresh and scroll containers, and the text views for the
 * profile's name, phone, birth date, bib, group name and times and app version. Both inflate
 * methods end in bind, which resolves each child by ID in a fixed order and builds the object only
 * if every lookup succeeds. The root itself is also exposed as relativeLayout5, taken by cast
 * rather than looked up. A missing child aborts construction with an exception naming its ID.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

/**
 * Every public field is non-null once construction succeeds, because bind throws before calling
 * the constructor if any lookup fails.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final MaterialButton buttonAppSettings;

  @NonNull
  public final MaterialButton buttonProfileRegister;

  @NonNull
  public final MaterialButton buttonSendLogs;

  /**
   * Declared as plain View, so any view type with this ID in the layout satisfies the lookup.
   */
  @NonNull
  public final View delimiterSettingsProfileData;

  @NonNull
  public final ImageView imageProfileEmptyIcon;

  @NonNull
  public final LinearLayout layoutProfileActions;

  @NonNull
  public final LinearLayout layoutProfileContent;

  @NonNull
  public final LinearLayout layoutProfileEmpty;

  @NonNull
  public final FrameLayout layoutProfileStateContainer;

  @NonNull
  public final SwipeRefreshLayout layoutRefresh;

  @NonNull
  public final ScrollView nestedScrollView;

  /**
   * Refers to the same object as rootView and getRoot; bind assigns it from the root cast instead
   * of searching for it among the children.
   */
  @NonNull
  public final ConstraintLayout relativeLayout5;

  @NonNull
  public final MaterialButton supportButton;

  @NonNull
  public final TextView textProfileEmptyDescription;

  @NonNull
  public final TextView textProfileEmptyTitle;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewAppVersion;

  @NonNull
  public final TextView textViewBib;

  @NonNull
  public final TextView textViewBirthDate;

  @NonNull
  public final TextView textViewGroupFinishTime;

  @NonNull
  public final TextView textViewGroupName;

  @NonNull
  public final TextView textViewGroupStartTime;

  @NonNull
  public final TextView textViewNameSurname;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private so bind is the only source of instances; rootView and relativeLayout5 receive the same
   * object.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnEdit,
      @NonNull MaterialButton buttonAppSettings, @NonNull MaterialButton buttonProfileRegister,
      @NonNull MaterialButton buttonSendLogs, @NonNull View delimiterSettingsProfileData,
      @NonNull ImageView imageProfileEmptyIcon, @NonNull LinearLayout layoutProfileActions,
      @NonNull LinearLayout layoutProfileContent, @NonNull LinearLayout layoutProfileEmpty,
      @NonNull FrameLayout layoutProfileStateContainer, @NonNull SwipeRefreshLayout layoutRefresh,
      @NonNull ScrollView nestedScrollView, @NonNull ConstraintLayout relativeLayout5,
      @NonNull MaterialButton supportButton, @NonNull TextView textProfileEmptyDescription,
      @NonNull TextView textProfileEmptyTitle, @NonNull TextView textView2,
      @NonNull TextView textViewAppVersion, @NonNull TextView textViewBib,
      @NonNull TextView textViewBirthDate, @NonNull TextView textViewGroupFinishTime,
      @NonNull TextView textViewGroupName, @NonNull TextView textViewGroupStartTime,
      @NonNull TextView textViewNameSurname, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.buttonAppSettings = buttonAppSettings;
    this.buttonProfileRegister = buttonProfileRegister;
    this.buttonSendLogs = buttonSendLogs;
    this.delimiterSettingsProfileData = delimiterSettingsProfileData;
    this.imageProfileEmptyIcon = imageProfileEmptyIcon;
    this.layoutProfileActions = layoutProfileActions;
    this.layoutProfileContent = layoutProfileContent;
    this.layoutProfileEmpty = layoutProfileEmpty;
    this.layoutProfileStateContainer = layoutProfileStateContainer;
    this.layoutRefresh = layoutRefresh;
    this.nestedScrollView = nestedScrollView;
    this.relativeLayout5 = relativeLayout5;
    this.supportButton = supportButton;
    this.textProfileEmptyDescription = textProfileEmptyDescription;
    this.textProfileEmptyTitle = textProfileEmptyTitle;
    this.textView2 = textView2;
    this.textViewAppVersion = textViewAppVersion;
    this.textViewBib = textViewBib;
    this.textViewBirthDate = textViewBirthDate;
    this.textViewGroupFinishTime = textViewGroupFinishTime;
    this.textViewGroupName = textViewGroupName;
    this.textViewGroupStartTime = textViewGroupStartTime;
    this.textViewNameSurname = textViewNameSurname;
    this.tvPhone = tvPhone;
  }

  /**
   * Returns the object also held in relativeLayout5.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The two-argument form passes null and false; with attachToParent true the parent must be
   * non-null, since it is used to add the root.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off means the returned view is the layout's own root, which is
    // what bind expects; attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves the name of the first
    // missing view for the message after the block.
    missingId: {
      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.button_app_settings;
      MaterialButton buttonAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppSettings == null) {
        break missingId;
      }

      id = R.id.button_profile_register;
      MaterialButton buttonProfileRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonProfileRegister == null) {
        break missingId;
      }

      id = R.id.button_send_logs;
      MaterialButton buttonSendLogs = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendLogs == null) {
        break missingId;
      }

      id = R.id.delimiter_settings_profile_data;
      View delimiterSettingsProfileData = ViewBindings.findChildViewById(rootView, id);
      if (delimiterSettingsProfileData == null) {
        break missingId;
      }

      id = R.id.image_profile_empty_icon;
      ImageView imageProfileEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileEmptyIcon == null) {
        break missingId;
      }

      id = R.id.layout_profile_actions;
      LinearLayout layoutProfileActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileActions == null) {
        break missingId;
      }

      id = R.id.layout_profile_content;
      LinearLayout layoutProfileContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileContent == null) {
        break missingId;
      }

      id = R.id.layout_profile_empty;
      LinearLayout layoutProfileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileEmpty == null) {
        break missingId;
      }

      id = R.id.layout_profile_state_container;
      FrameLayout layoutProfileStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileStateContainer == null) {
        break missingId;
      }

      id = R.id.layout_refresh;
      SwipeRefreshLayout layoutRefresh = ViewBindings.findChildViewById(rootView, id);
      if (layoutRefresh == null) {
        break missingId;
      }

      // This ID uses camel case unlike most others, and the name in an error message will match it
      // exactly as written.
      id = R.id.nestedScrollView;
      ScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root is taken directly instead of being looked up among its children, so id is not
      // updated here and the root can never be reported as missing; a non-ConstraintLayout root
      // throws ClassCastException at this cast.
      ConstraintLayout relativeLayout5 = (ConstraintLayout) rootView;

      // Lookups resume after the root assignment; a failure here reports support_button, because
      // id was last set on this line.
      id = R.id.support_button;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.text_profile_empty_description;
      TextView textProfileEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (textProfileEmptyDescription == null) {
        break missingId;
      }

      id = R.id.text_profile_empty_title;
      TextView textProfileEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textProfileEmptyTitle == null) {
        break missingId;
      }

      // As with nestedScrollView, the reported name keeps this ID's camel-case spelling, for
      // example ending in id/textView2.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view_app_version;
      TextView textViewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (textViewAppVersion == null) {
        break missingId;
      }

      id = R.id.text_view_bib;
      TextView textViewBib = ViewBindings.findChildViewById(rootView, id);
      if (textViewBib == null) {
        break missingId;
      }

      id = R.id.text_view_birth_date;
      TextView textViewBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewBirthDate == null) {
        break missingId;
      }

      id = R.id.text_view_group_finish_time;
      TextView textViewGroupFinishTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupFinishTime == null) {
        break missingId;
      }

      id = R.id.text_view_group_name;
      TextView textViewGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupName == null) {
        break missingId;
      }

      id = R.id.text_view_group_start_time;
      TextView textViewGroupStartTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewGroupStartTime == null) {
        break missingId;
      }

      id = R.id.text_view_name_surname;
      TextView textViewNameSurname = ViewBindings.findChildViewById(rootView, id);
      if (textViewNameSurname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast again here, producing the same reference already held in relativeLayout5,
      // so both constructor arguments point to one view.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnEdit, buttonAppSettings,
          buttonProfileRegister, buttonSendLogs, delimiterSettingsProfileData,
          imageProfileEmptyIcon, layoutProfileActions, layoutProfileContent, layoutProfileEmpty,
          layoutProfileStateContainer, layoutRefresh, nestedScrollView, relativeLayout5,
          supportButton, textProfileEmptyDescription, textProfileEmptyTitle, textView2,
          textViewAppVersion, textViewBib, textViewBirthDate, textViewGroupFinishTime,
          textViewGroupName, textViewGroupStartTime, textViewNameSurname, tvPhone);
    }
    // If several views are missing only the first in lookup order is named; for example with
    // text_view_bib and tv_phone both absent, the message ends in id/text_view_bib.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
