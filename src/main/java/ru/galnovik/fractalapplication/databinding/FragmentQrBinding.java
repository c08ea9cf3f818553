/*
 * Gives typed access to the views of the fragment_qr layout, so callers need no ID lookups of
 * their own. Both inflate overloads create the layout and then hand its root to bind; bind can
 * also be called directly on a root that already exists. bind checks six child views in a fixed
 * order and throws on the first one it cannot find, so a returned instance never has a null field.
 * The root must be a ConstraintLayout, and it is exposed both by getRoot and by viewRootAddMarker.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class FragmentQrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnHide;

    @NonNull
    public final Button btnTryAgain;

    @NonNull
    public final ProgressBar pbProcessing;

    @NonNull
    public final CardView qrView;

    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final TextView tvStatus;

    /**
     * This is the same object as rootView: bind casts the root rather than searching the children
     * for it.
     */
    @NonNull
    public final ConstraintLayout viewRootAddMarker;

    /**
     * Private, so bind is the only way to build an instance; each field is set once here and never
     * changes.
     */
    private FragmentQrBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHide,
            @NonNull Button btnTryAgain, @NonNull ProgressBar pbProcessing, @NonNull CardView qrView,
            @NonNull ScrollView scrollView2, @NonNull TextView tvStatus,
            @NonNull ConstraintLayout viewRootAddMarker) {
        this.rootView = rootView;
        this.btnHide = btnHide;
        this.btnTryAgain = btnTryAgain;
        this.pbProcessing = pbProcessing;
        this.qrView = qrView;
        this.scrollView2 = scrollView2;
        this.tvStatus = tvStatus;
        this.viewRootAddMarker = viewRootAddMarker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attach set to false, so the call returns the layout's own
     * root and not parent; parent still provides the layout parameters. If attachToParent is true,
     * parent must be non-null because addView is called on it.
     */
    @NonNull
    public static FragmentQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentQrBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID before its lookup, so breaking out of this block leaves id
        // naming the first missing view. For example, if btn_hide is found but btn_try_again is
        // not, the exception names btn_try_again and the later views are never searched.
        missingId: {
            id = R.id.btn_hide;
            Button btnHide = ViewBindings.findChildViewById(rootView, id);
            if (btnHide == null) {
                break missingId;
            }

            id = R.id.btn_try_again;
            Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnTryAgain == null) {
                break missingId;
            }

            id = R.id.pb_processing;
            ProgressBar pbProcessing = ViewBindings.findChildViewById(rootView, id);
            if (pbProcessing == null) {
                break missingId;
            }

            id = R.id.qr_view;
            CardView qrView = ViewBindings.findChildViewById(rootView, id);
            if (qrView == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            ConstraintLayout viewRootAddMarker = (ConstraintLayout) rootView;

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new FragmentQrBinding((ConstraintLayout) rootView, btnHide, btnTryAgain,
                    pbProcessing, qrView, scrollView2, tvStatus, viewRootAddMarker);
        }
        // getResourceName returns the full package:type/entry name of the ID, so the message
        // identifies the exact view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
