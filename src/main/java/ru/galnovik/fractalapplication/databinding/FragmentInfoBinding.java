/*
 * Holds typed references to the views of the fragment_info layout so that callers read them as
 * fields instead of looking each one up by id. Both inflate overloads build the view tree and pass
 * its root to bind. bind can also wrap a tree that was inflated elsewhere. It finds each of the
 * thirteen required children in a fixed order and hands them, together with the root, to the
 * private constructor. If a single child is absent, bind throws instead of returning a partly
 * filled binding.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class FragmentInfoBinding implements ViewBinding {
  /**
   * This is the layout's top view, returned by getRoot. bind casts the given view to
   * RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once, in the private constructor, from a lookup that bind
   * has already checked for null, so none of them is null once a binding exists.
   */
  @NonNull
  public final MaterialButton buttonAppSettings;

  @NonNull
  public final MaterialButton buttonSendLogs;

  @NonNull
  public final View delimiterSettingsProfileData;

  @NonNull
  public final LinearLayout layoutParticipantInfo;

  @NonNull
  public final LinearLayout layoutProfileActions;

  @NonNull
  public final RelativeLayout layoutToolbar;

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

  /**
   * The constructor is private, so a binding can only come from bind or inflate, and both of those
   * verify every view before calling it.
   */
  private FragmentInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton buttonAppSettings, @NonNull MaterialButton buttonSendLogs,
      @NonNull View delimiterSettingsProfileData, @NonNull LinearLayout layoutParticipantInfo,
      @NonNull LinearLayout layoutProfileActions, @NonNull RelativeLayout layoutToolbar,
      @NonNull TextView textViewAppVersion, @NonNull TextView textViewBib,
      @NonNull TextView textViewBirthDate, @NonNull TextView textViewGroupFinishTime,
      @NonNull TextView textViewGroupName, @NonNull TextView textViewGroupStartTime,
      @NonNull TextView textViewNameSurname) {
    this.rootView = rootView;
    this.buttonAppSettings = buttonAppSettings;
    this.buttonSendLogs = buttonSendLogs;
    this.delimiterSettingsProfileData = delimiterSettingsProfileData;
    this.layoutParticipantInfo = layoutParticipantInfo;
    this.layoutProfileActions = layoutProfileActions;
    this.layoutToolbar = layoutToolbar;
    this.textViewAppVersion = textViewAppVersion;
    this.textViewBib = textViewBib;
    this.textViewBirthDate = textViewBirthDate;
    this.textViewGroupFinishTime = textViewGroupFinishTime;
    this.textViewGroupName = textViewGroupName;
    this.textViewGroupStartTime = textViewGroupStartTime;
    this.textViewNameSurname = textViewNameSurname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is not attached anywhere and receives no layout
    // parameters from a parent; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent then only supplies layout parameters for the
    // root, and the inflater returns the inflated root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    // bind behaves the same whether or not the root was attached, because it only searches below
    // the root.
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order. When several views are absent, the first one in this sequence
      // is reported; for example, if both button_send_logs and text_view_bib are missing, the
      // error names button_send_logs.
      id = R.id.button_app_settings;
      MaterialButton buttonAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonAppSettings == null) {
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

      id = R.id.layout_participant_info;
      LinearLayout layoutParticipantInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutParticipantInfo == null) {
        break missingId;
      }

      id = R.id.layout_profile_actions;
      LinearLayout layoutProfileActions = ViewBindings.findChildViewById(rootView, id);
      if (layoutProfileActions == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.text_view_app_version;
      // A view with this id but a type other than TextView fails with ClassCastException on
      // assignment and never reaches the null check.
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

      // This line is reached only after all thirteen lookups have returned a view.
      return new FragmentInfoBinding((RelativeLayout) rootView, buttonAppSettings, buttonSendLogs,
          delimiterSettingsProfileData, layoutParticipantInfo, layoutProfileActions, layoutToolbar,
          textViewAppVersion, textViewBib, textViewBirthDate, textViewGroupFinishTime,
          textViewGroupName, textViewGroupStartTime, textViewNameSurname);
    }
    // getResourceName turns the numeric id still held in id into its full resource name, so a
    // missing text_view_bib produces a message ending in ":id/text_view_bib".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
