/*
 * Binds layout_lock_screen, a ConstraintLayout with finish and QR-scan MaterialButtons, two
 * LinearLayout groups and two text views, to typed fields. The inflate overloads create the tree
 * and pass it to bind, the only place an instance is built. bind resolves six children in a fixed
 * order and throws on the first one that is absent, so a returned binding has every field set.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.galnovik.fractalapplication.R;

public final class LayoutLockScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * If the view under btn_finish is not a MaterialButton, assigning the generic lookup result to
     * this type throws ClassCastException inside bind.
     */
    @NonNull
    public final MaterialButton btnFinish;

    @NonNull
    public final MaterialButton btnScanQr;

    @NonNull
    public final LinearLayout layoutLockActions;

    @NonNull
    public final LinearLayout layoutLockStatus;

    @NonNull
    public final TextView tvAllCp;

    @NonNull
    public final TextView tvCp;

    private LayoutLockScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnFinish, @NonNull MaterialButton btnScanQr,
            @NonNull LinearLayout layoutLockActions, @NonNull LinearLayout layoutLockStatus,
            @NonNull TextView tvAllCp, @NonNull TextView tvCp) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.btnScanQr = btnScanQr;
        this.layoutLockActions = layoutLockActions;
        this.layoutLockStatus = layoutLockStatus;
        this.tvAllCp = tvAllCp;
        this.tvCp = tvCp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view detached, with no parent to supply layout params.
        return LayoutLockScreenBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLockScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; parent only supplies layout params. Attaching happens
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_lock_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutLockScreenBinding.bind(root);
    }

    @NonNull
    public static LayoutLockScreenBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // The ids are tried in this order: btn_finish, btn_scan_qr, layout_lock_actions,
        // layout_lock_status, tv_all_cp, tv_cp. If tv_cp alone is absent, five lookups pass and
        // the error names tv_cp.
        missingId: {
            id = R.id.btn_finish;
            MaterialButton btnFinish = ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }

            id = R.id.btn_scan_qr;
            MaterialButton btnScanQr = ViewBindings.findChildViewById(rootView, id);
            if (btnScanQr == null) {
                break missingId;
            }

            id = R.id.layout_lock_actions;
            LinearLayout layoutLockActions = ViewBindings.findChildViewById(rootView, id);
            if (layoutLockActions == null) {
                break missingId;
            }

            id = R.id.layout_lock_status;
            LinearLayout layoutLockStatus = ViewBindings.findChildViewById(rootView, id);
            if (layoutLockStatus == null) {
                break missingId;
            }

            id = R.id.tv_all_cp;
            TextView tvAllCp = ViewBindings.findChildViewById(rootView, id);
            if (tvAllCp == null) {
                break missingId;
            }

            id = R.id.tv_cp;
            TextView tvCp = ViewBindings.findChildViewById(rootView, id);
            if (tvCp == null) {
                break missingId;
            }

            // The cast comes after all six lookups, so a root of another type fails here with a
            // ClassCastException.
            return new LayoutLockScreenBinding((ConstraintLayout) rootView, btnFinish, btnScanQr,
                    layoutLockActions, layoutLockStatus, tvAllCp, tvCp);
        }
        // id names the first view in the order above that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
