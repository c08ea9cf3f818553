/*
 * Holds typed references to the views of the fragment_instructions layout, which has nine buttons,
 * five LinearLayout sections, fourteen text views, a toolbar, a scroll view and one more
 * ConstraintLayout. Both inflate overloads inflate the layout and pass its root to bind, and bind
 * can also take a tree inflated elsewhere. bind searches below the root for thirty-one views in a
 * fixed order and leaves the labelled block at the first one it cannot find. One further field is
 * the root itself, taken without a search. The private constructor only stores what bind found.
 * The result is either a binding in which every field is filled or a NullPointerException naming
 * the first absent id.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class FragmentInstructionsBinding implements ViewBinding {
  /**
   * This is the top view of fragment_instructions. The same object is exposed again as
   * relativeLayout3, so both references lead to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The nine MaterialButton fields come first, followed by the LinearLayouts, the
   * ConstraintLayouts, the scroll view and the text views. bind looks them up and passes them in
   * this same order.
   */
  @NonNull
  public final MaterialButton buttonCheckOpenAppNotificationsSettings;

  @NonNull
  public final MaterialButton buttonOpenAppNotificationsSettings;

  @NonNull
  public final MaterialButton buttonOpenAppSettings;

  @NonNull
  public final MaterialButton buttonOpenWhitelistSettings;

  @NonNull
  public final MaterialButton buttonRegisterOnEvent;

  @NonNull
  public final MaterialButton buttonRegisterOnGpsEvent;

  @NonNull
  public final MaterialButton buttonRequestBluetoothScanPermission;

  @NonNull
  public final MaterialButton buttonRequestLocationPermission;

  @NonNull
  public final MaterialButton buttonRequestNotificationsPermission;

  @NonNull
  public final LinearLayout layoutBluetoothScanPermission;

  @NonNull
  public final LinearLayout layoutDeviceReadiness;

  @NonNull
  public final LinearLayout layoutLocationPermission;

  @NonNull
  public final LinearLayout layoutNotificationsPermission;

  @NonNull
  public final LinearLayout layoutPermissionsStatus;

  /**
   * R.id.layout_toolbar is the same id constant that the info binding uses, but here the view is
   * expected to be a ConstraintLayout rather than a RelativeLayout. Each binding's type follows
   * its own layout.
   */
  @NonNull
  public final ConstraintLayout layoutToolbar;

  /**
   * bind never searches for this field; it holds the root view itself, so it always equals
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout relativeLayout3;

  @NonNull
  public final ConstraintLayout relativeLayout4;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewBackgroundStatus;

  @NonNull
  public final TextView textViewBackgroundWork;

  @NonNull
  public final TextView textViewBackgroundWorkDescription;

  @NonNull
  public final TextView textViewBatteryOptimizationStatus;

  @NonNull
  public final TextView textViewBatteryStatus;

  @NonNull
  public final TextView textViewBluetoothScanPermissionStatus;

  @NonNull
  public final TextView textViewLocationPermissionStatus;

  @NonNull
  public final TextView textViewNotificationsPermissionStatus;

  @NonNull
  public final TextView textViewPowerSaveStatus;

  @NonNull
  public final TextView textViewReadinessDescription;

  @NonNull
  public final TextView textViewReadinessTitle;

  @NonNull
  public final TextView textViewWhitelistLabel;

  @NonNull
  public final TextView textViewWhitelistLabelDescription;

  /**
   * The constructor is private, and its parameter order must match the call at the end of bind
   * exactly. Many parameters share a type, so two swapped arguments would still compile but would
   * store views in the wrong fields.
   */
  private FragmentInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCheckOpenAppNotificationsSettings,
      @NonNull MaterialButton buttonOpenAppNotificationsSettings,
      @NonNull MaterialButton buttonOpenAppSettings,
      @NonNull MaterialButton buttonOpenWhitelistSettings,
      @NonNull MaterialButton buttonRegisterOnEvent,
      @NonNull MaterialButton buttonRegisterOnGpsEvent,
      @NonNull MaterialButton buttonRequestBluetoothScanPermission,
      @NonNull MaterialButton buttonRequestLocationPermission,
      @NonNull MaterialButton buttonRequestNotificationsPermission,
      @NonNull LinearLayout layoutBluetoothScanPermission,
      @NonNull LinearLayout layoutDeviceReadiness, @NonNull LinearLayout layoutLocationPermission,
      @NonNull LinearLayout layoutNotificationsPermission,
      @NonNull LinearLayout layoutPermissionsStatus, @NonNull ConstraintLayout layoutToolbar,
      @NonNull ConstraintLayout relativeLayout3, @NonNull ConstraintLayout relativeLayout4,
      @NonNull ScrollView scrollView2, @NonNull TextView textView,
      @NonNull TextView textViewBackgroundStatus, @NonNull TextView textViewBackgroundWork,
      @NonNull TextView textViewBackgroundWorkDescription,
      @NonNull TextView textViewBatteryOptimizationStatus, @NonNull TextView textViewBatteryStatus,
      @NonNull TextView textViewBluetoothScanPermissionStatus,
      @NonNull TextView textViewLocationPermissionStatus,
      @NonNull TextView textViewNotificationsPermissionStatus,
      @NonNull TextView textViewPowerSaveStatus,
      @NonNull TextView textViewReadinessDescription, @NonNull TextView textViewReadinessTitle,
      @NonNull TextView textViewWhitelistLabel,
      @NonNull TextView textViewWhitelistLabelDescription) {
    // The constructor only stores references and reads or changes no view state.
    this.rootView = rootView;
    this.buttonCheckOpenAppNotificationsSettings = buttonCheckOpenAppNotificationsSettings;
    this.buttonOpenAppNotificationsSettings = buttonOpenAppNotificationsSettings;
    this.buttonOpenAppSettings = buttonOpenAppSettings;
    this.buttonOpenWhitelistSettings = buttonOpenWhitelistSettings;
    this.buttonRegisterOnEvent = buttonRegisterOnEvent;
    this.buttonRegisterOnGpsEvent = buttonRegisterOnGpsEvent;
    this.buttonRequestBluetoothScanPermission = buttonRequestBluetoothScanPermission;
    this.buttonRequestLocationPermission = buttonRequestLocationPermission;
    this.buttonRequestNotificationsPermission = buttonRequestNotificationsPermission;
    this.layoutBluetoothScanPermission = layoutBluetoothScanPermission;
    this.layoutDeviceReadiness = layoutDeviceReadiness;
    this.layoutLocationPermission = layoutLocationPermission;
    this.layoutNotificationsPermission = layoutNotificationsPermission;
    this.layoutPermissionsStatus = layoutPermissionsStatus;
    this.layoutToolbar = layoutToolbar;
    this.relativeLayout3 = relativeLayout3;
    this.relativeLayout4 = relativeLayout4;
    this.scrollView2 = scrollView2;
    this.textView = textView;
    this.textViewBackgroundStatus = textViewBackgroundStatus;
    this.textViewBackgroundWork = textViewBackgroundWork;
    this.textViewBackgroundWorkDescription = textViewBackgroundWorkDescription;
    this.textViewBatteryOptimizationStatus = textViewBatteryOptimizationStatus;
    this.textViewBatteryStatus = textViewBatteryStatus;
    this.textViewBluetoothScanPermissionStatus = textViewBluetoothScanPermissionStatus;
    this.textViewLocationPermissionStatus = textViewLocationPermissionStatus;
    this.textViewNotificationsPermissionStatus = textViewNotificationsPermissionStatus;
    this.textViewPowerSaveStatus = textViewPowerSaveStatus;
    this.textViewReadinessDescription = textViewReadinessDescription;
    this.textViewReadinessTitle = textViewReadinessTitle;
    this.textViewWhitelistLabel = textViewWhitelistLabel;
    this.textViewWhitelistLabelDescription = textViewWhitelistLabelDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as relativeLayout3.
    return rootView;
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root is neither attached nor given layout parameters from
    // a parent; the caller places it in a hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching. The parent then only supplies layout parameters, and
    // the inflater returns the inflated root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_instructions, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it.
      parent.addView(root);
    }
    // bind works the same on an attached or a detached root, because every lookup searches below
    // it.
    return bind(root);
  }

  @NonNull
  public static FragmentInstructionsBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup searches the root's subtree again, so one bind call costs one search per
      // required view. id is overwritten before each search, so after a break it holds exactly the
      // id that was not found.
      id = R.id.button_check_open_app_notifications_settings;
      MaterialButton buttonCheckOpenAppNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonCheckOpenAppNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.button_open_app_notifications_settings;
      MaterialButton buttonOpenAppNotificationsSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenAppNotificationsSettings == null) {
        break missingId;
      }

      id = R.id.button_open_app_settings;
      MaterialButton buttonOpenAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenAppSettings == null) {
        break missingId;
      }

      id = R.id.button_open_whitelist_settings;
      MaterialButton buttonOpenWhitelistSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonOpenWhitelistSettings == null) {
        break missingId;
      }

      // The register buttons and the permission buttons are checked in the same way as the
      // settings buttons: a missing one stops the block at once, and no later view is looked up.
      id = R.id.button_register_on_event;
      MaterialButton buttonRegisterOnEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterOnEvent == null) {
        break missingId;
      }

      id = R.id.button_register_on_gps_event;
      MaterialButton buttonRegisterOnGpsEvent = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegisterOnGpsEvent == null) {
        break missingId;
      }

      id = R.id.button_request_bluetooth_scan_permission;
      MaterialButton buttonRequestBluetoothScanPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestBluetoothScanPermission == null) {
        break missingId;
      }

      id = R.id.button_request_location_permission;
      MaterialButton buttonRequestLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestLocationPermission == null) {
        break missingId;
      }

      id = R.id.button_request_notifications_permission;
      MaterialButton buttonRequestNotificationsPermission = ViewBindings.findChildViewById(rootView, id);
      if (buttonRequestNotificationsPermission == null) {
        break missingId;
      }

      // If a view with this id exists but is not a LinearLayout, the assignment throws
      // ClassCastException before the null check runs, so a type mismatch is reported differently
      // from a missing view.
      id = R.id.layout_bluetooth_scan_permission;
      LinearLayout layoutBluetoothScanPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutBluetoothScanPermission == null) {
        break missingId;
      }

      id = R.id.layout_device_readiness;
      LinearLayout layoutDeviceReadiness = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceReadiness == null) {
        break missingId;
      }

      id = R.id.layout_location_permission;
      LinearLayout layoutLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationPermission == null) {
        break missingId;
      }

      id = R.id.layout_notifications_permission;
      LinearLayout layoutNotificationsPermission = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotificationsPermission == null) {
        break missingId;
      }

      id = R.id.layout_permissions_status;
      LinearLayout layoutPermissionsStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutPermissionsStatus == null) {
        break missingId;
      }

      // If this lookup fails, the message names layout_toolbar. The id value it carries is shared
      // with the info layout, but only this layout's tree is searched.
      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById only looks at
      // descendants of the view it is given and would never match the root itself.
      ConstraintLayout relativeLayout3 = (ConstraintLayout) rootView;

      // Because the previous step does no lookup, id keeps layout_toolbar's value until this
      // assignment. No break can happen in between, so the message never names the wrong view.
      id = R.id.relativeLayout4;
      ConstraintLayout relativeLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout4 == null) {
        break missingId;
      }

      // The ids scrollView2, textView and relativeLayout4 are matched exactly as they are spelled
      // in R.id, like every other id here.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // From here to the end, every lookup expects a TextView; a mismatched type fails with
      // ClassCastException at the assignment.
      id = R.id.text_view_background_status;
      TextView textViewBackgroundStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackgroundStatus == null) {
        break missingId;
      }

      id = R.id.text_view_background_work;
      TextView textViewBackgroundWork = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackgroundWork == null) {
        break missingId;
      }

      id = R.id.text_view_background_work_description;
      TextView textViewBackgroundWorkDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewBackgroundWorkDescription == null) {
        break missingId;
      }

      id = R.id.text_view_battery_optimization_status;
      TextView textViewBatteryOptimizationStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryOptimizationStatus == null) {
        break missingId;
      }

      id = R.id.text_view_battery_status;
      TextView textViewBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryStatus == null) {
        break missingId;
      }

      // Each permission status text view is required just like its button and its section layout,
      // so the layout must keep all three for every permission.
      id = R.id.text_view_bluetooth_scan_permission_status;
      TextView textViewBluetoothScanPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewBluetoothScanPermissionStatus == null) {
        break missingId;
      }

      id = R.id.text_view_location_permission_status;
      TextView textViewLocationPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocationPermissionStatus == null) {
        break missingId;
      }

      id = R.id.text_view_notifications_permission_status;
      TextView textViewNotificationsPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewNotificationsPermissionStatus == null) {
        break missingId;
      }

      id = R.id.text_view_power_save_status;
      TextView textViewPowerSaveStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewPowerSaveStatus == null) {
        break missingId;
      }

      id = R.id.text_view_readiness_description;
      TextView textViewReadinessDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewReadinessDescription == null) {
        break missingId;
      }

      id = R.id.text_view_readiness_title;
      TextView textViewReadinessTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewReadinessTitle == null) {
        break missingId;
      }

      id = R.id.text_view_whitelist_label;
      TextView textViewWhitelistLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhitelistLabel == null) {
        break missingId;
      }

      // This is the last of the thirty-one searches. Passing it means every searched view exists,
      // and construction follows.
      id = R.id.text_view_whitelist_label_description;
      TextView textViewWhitelistLabelDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewWhitelistLabelDescription == null) {
        break missingId;
      }

      // The root is cast again here as the first argument, and relativeLayout3 passes the same
      // object later in the list, so one view fills two fields.
      return new FragmentInstructionsBinding((ConstraintLayout) rootView,
          buttonCheckOpenAppNotificationsSettings, buttonOpenAppNotificationsSettings,
          buttonOpenAppSettings, buttonOpenWhitelistSettings, buttonRegisterOnEvent,
          buttonRegisterOnGpsEvent, buttonRequestBluetoothScanPermission, buttonRequestLocationPermission,
          buttonRequestNotificationsPermission, layoutBluetoothScanPermission,
          layoutDeviceReadiness, layoutLocationPermission, layoutNotificationsPermission,
          layoutPermissionsStatus, layoutToolbar, relativeLayout3, relativeLayout4, scrollView2,
          textView, textViewBackgroundStatus, textViewBackgroundWork,
          textViewBackgroundWorkDescription, textViewBatteryOptimizationStatus, textViewBatteryStatus,
          textViewBluetoothScanPermissionStatus, textViewLocationPermissionStatus,
          textViewNotificationsPermissionStatus, textViewPowerSaveStatus, textViewReadinessDescription,
          textViewReadinessTitle, textViewWhitelistLabel, textViewWhitelistLabelDescription);
    }
    // getResourceName maps the numeric id left in id to its full name. For example, a missing
    // text_view_power_save_status gives "Missing required view with ID: " followed by a name
    // ending in ":id/text_view_power_save_status". The exception is thrown so that no caller ever
    // receives a binding with an empty field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
