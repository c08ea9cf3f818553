/*
 * Exposes the views of the fragment_settings layout as seventeen typed public fields plus a
 * ConstraintLayout root. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, and then pass the root to bind, which does the actual lookups.
 * bind searches the children in a fixed order and throws a NullPointerException naming the first
 * ID it cannot find. A successfully built binding therefore never holds a null view. Because the
 * fields are final, the binding always refers to the same view objects it was created with.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class FragmentSettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is never looked up by ID, only cast from the view passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final MaterialButton buttonChangeDeviceId;

    @NonNull
    public final MaterialButton buttonChangeEventId;

    @NonNull
    public final MaterialButton buttonChangeParticipantId;

    @NonNull
    public final MaterialButton buttonCheckAppVersion;

    @NonNull
    public final MaterialButton buttonConfirmUpdateDownload;

    /**
     * This field and the two EditTexts after it are only references to the views; any text they
     * show is whatever the caller puts in them.
     */
    @NonNull
    public final EditText editTextCurrentDeviceId;

    @NonNull
    public final EditText editTextCurrentEventId;

    @NonNull
    public final EditText editTextCurrentParticipantId;

    @NonNull
    public final LinearLayout layoutCheckAppVersionProgress;

    @NonNull
    public final LinearLayout layoutDownloadNewVersion;

    /**
     * Here the view under layout_toolbar is expected to be a RelativeLayout. Each binding types an
     * ID by its own layout, so the same ID name can map to different classes in different
     * bindings.
     */
    @NonNull
    public final RelativeLayout layoutToolbar;

    @NonNull
    public final ProgressBar progressBarCheckAppVersion;

    /**
     * Both switches are typed as SwitchCompat, so the views under switch_qr and switch_qr_locked
     * must be of that class or a subclass.
     */
    @NonNull
    public final SwitchCompat switchQr;

    @NonNull
    public final SwitchCompat switchQrLocked;

    @NonNull
    public final TextView textViewCurrentAppVersion;

    @NonNull
    public final TextView textViewNewestVersion;

    private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnBack, @NonNull MaterialButton buttonChangeDeviceId,
            @NonNull MaterialButton buttonChangeEventId,
            @NonNull MaterialButton buttonChangeParticipantId,
            @NonNull MaterialButton buttonCheckAppVersion,
            @NonNull MaterialButton buttonConfirmUpdateDownload,
            @NonNull EditText editTextCurrentDeviceId, @NonNull EditText editTextCurrentEventId,
            @NonNull EditText editTextCurrentParticipantId,
            @NonNull LinearLayout layoutCheckAppVersionProgress,
            @NonNull LinearLayout layoutDownloadNewVersion, @NonNull RelativeLayout layoutToolbar,
            @NonNull ProgressBar progressBarCheckAppVersion, @NonNull SwitchCompat switchQr,
            @NonNull SwitchCompat switchQrLocked, @NonNull TextView textViewCurrentAppVersion,
            @NonNull TextView textViewNewestVersion) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.buttonChangeDeviceId = buttonChangeDeviceId;
        this.buttonChangeEventId = buttonChangeEventId;
        this.buttonChangeParticipantId = buttonChangeParticipantId;
        this.buttonCheckAppVersion = buttonCheckAppVersion;
        this.buttonConfirmUpdateDownload = buttonConfirmUpdateDownload;
        this.editTextCurrentDeviceId = editTextCurrentDeviceId;
        this.editTextCurrentEventId = editTextCurrentEventId;
        this.editTextCurrentParticipantId = editTextCurrentParticipantId;
        this.layoutCheckAppVersionProgress = layoutCheckAppVersionProgress;
        this.layoutDownloadNewVersion = layoutDownloadNewVersion;
        this.layoutToolbar = layoutToolbar;
        this.progressBarCheckAppVersion = progressBarCheckAppVersion;
        this.switchQr = switchQr;
        this.switchQrLocked = switchQrLocked;
        this.textViewCurrentAppVersion = textViewCurrentAppVersion;
        this.textViewNewestVersion = textViewNewestVersion;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before searching, so a break out of the block leaves id naming the
        // view that failed. For example, if button_check_app_version is absent, btn_back and the
        // first three change buttons have been found, the remaining twelve lookups are skipped,
        // and the exception names button_check_app_version.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.button_change_device_id;
            MaterialButton buttonChangeDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeDeviceId == null) {
                break missingId;
            }

            id = R.id.button_change_event_id;
            MaterialButton buttonChangeEventId = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeEventId == null) {
                break missingId;
            }

            id = R.id.button_change_participant_id;
            MaterialButton buttonChangeParticipantId = ViewBindings.findChildViewById(rootView, id);
            if (buttonChangeParticipantId == null) {
                break missingId;
            }

            id = R.id.button_check_app_version;
            MaterialButton buttonCheckAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (buttonCheckAppVersion == null) {
                break missingId;
            }

            id = R.id.button_confirm_update_download;
            MaterialButton buttonConfirmUpdateDownload = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirmUpdateDownload == null) {
                break missingId;
            }

            id = R.id.edit_text_current_device_id;
            EditText editTextCurrentDeviceId = ViewBindings.findChildViewById(rootView, id);
            if (editTextCurrentDeviceId == null) {
                break missingId;
            }

            id = R.id.edit_text_current_event_id;
            EditText editTextCurrentEventId = ViewBindings.findChildViewById(rootView, id);
            if (editTextCurrentEventId == null) {
                break missingId;
            }

            id = R.id.edit_text_current_participant_id;
            EditText editTextCurrentParticipantId = ViewBindings.findChildViewById(rootView, id);
            if (editTextCurrentParticipantId == null) {
                break missingId;
            }

            id = R.id.layout_check_app_version_progress;
            LinearLayout layoutCheckAppVersionProgress = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckAppVersionProgress == null) {
                break missingId;
            }

            id = R.id.layout_download_new_version;
            LinearLayout layoutDownloadNewVersion = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownloadNewVersion == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            // A view with this ID that is not a RelativeLayout throws ClassCastException at this
            // assignment instead of being reported as missing.
            RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.progress_bar_check_app_version;
            ProgressBar progressBarCheckAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (progressBarCheckAppVersion == null) {
                break missingId;
            }

            id = R.id.switch_qr;
            SwitchCompat switchQr = ViewBindings.findChildViewById(rootView, id);
            if (switchQr == null) {
                break missingId;
            }

            id = R.id.switch_qr_locked;
            SwitchCompat switchQrLocked = ViewBindings.findChildViewById(rootView, id);
            if (switchQrLocked == null) {
                break missingId;
            }

            id = R.id.text_view_current_app_version;
            TextView textViewCurrentAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (textViewCurrentAppVersion == null) {
                break missingId;
            }

            id = R.id.text_view_newest_version;
            TextView textViewNewestVersion = ViewBindings.findChildViewById(rootView, id);
            if (textViewNewestVersion == null) {
                break missingId;
            }

            // rootView is cast without a check, so a root of any other class than ConstraintLayout
            // throws ClassCastException at this point.
            return new FragmentSettingsBinding((ConstraintLayout) rootView, btnBack,
                    buttonChangeDeviceId, buttonChangeEventId, buttonChangeParticipantId,
                    buttonCheckAppVersion, buttonConfirmUpdateDownload, editTextCurrentDeviceId,
                    editTextCurrentEventId, editTextCurrentParticipantId,
                    layoutCheckAppVersionProgress, layoutDownloadNewVersion, layoutToolbar,
                    progressBarCheckAppVersion, switchQr, switchQrLocked, textViewCurrentAppVersion,
                    textViewNewestVersion);
        }
        // This point is reached only after a break, with id still set to the failed lookup.
        // getResourceName converts that ID into its full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException whose message carries the missing
        // view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
