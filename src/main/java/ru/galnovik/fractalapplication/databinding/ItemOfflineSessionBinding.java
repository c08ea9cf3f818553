/*
 * Binds item_offline_session, a ConstraintLayout row with an actions button and title, status and
 * counts texts, to typed fields. Both inflate overloads hand the new root to bind. bind looks up
 * the four children, button first and then the texts, and builds the instance through the private
 * constructor only when all are found.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ItemOfflineSessionBinding implements ViewBinding {
    /**
     * Returned by getRoot; every public field is a view found below it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnSessionActions;

    @NonNull
    public final TextView tvSessionCounts;

    @NonNull
    public final TextView tvSessionStatus;

    @NonNull
    public final TextView tvSessionTitle;

    private ItemOfflineSessionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton btnSessionActions, @NonNull TextView tvSessionCounts,
            @NonNull TextView tvSessionStatus, @NonNull TextView tvSessionTitle) {
        this.rootView = rootView;
        this.btnSessionActions = btnSessionActions;
        this.tvSessionCounts = tvSessionCounts;
        this.tvSessionStatus = tvSessionStatus;
        this.tvSessionTitle = tvSessionTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOfflineSessionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the root has no layout params taken from a
        // parent and is not attached.
        return ItemOfflineSessionBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOfflineSessionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. When attachToParent is true, addView attaches the root
        // instead, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_offline_session, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemOfflineSessionBinding.bind(root);
    }

    @NonNull
    public static ItemOfflineSessionBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // Example: with btn_session_actions and tv_session_counts present and
            // tv_session_status missing, the block breaks with id equal to R.id.tv_session_status,
            // and tv_session_title is never searched.
            id = R.id.btn_session_actions;
            ImageButton btnSessionActions = ViewBindings.findChildViewById(rootView, id);
            if (btnSessionActions == null) {
                break missingId;
            }

            id = R.id.tv_session_counts;
            TextView tvSessionCounts = ViewBindings.findChildViewById(rootView, id);
            if (tvSessionCounts == null) {
                break missingId;
            }

            id = R.id.tv_session_status;
            TextView tvSessionStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSessionStatus == null) {
                break missingId;
            }

            id = R.id.tv_session_title;
            TextView tvSessionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSessionTitle == null) {
                break missingId;
            }

            // The cast runs after all four lookups, so a root of another type passes the checks
            // and throws ClassCastException here.
            return new ItemOfflineSessionBinding((ConstraintLayout) rootView, btnSessionActions,
                    tvSessionCounts, tvSessionStatus, tvSessionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
