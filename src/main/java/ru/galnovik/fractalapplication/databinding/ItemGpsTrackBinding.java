/*
 * Binds item_gps_track, a ConstraintLayout holding an upload image, a track's date and name, and a
 * points count, to typed fields. Both inflate overloads call bind, and bind is the only caller of
 * the private constructor. bind resolves four children by id, takes the fifth field from the root
 * itself, and passes all of them to the constructor.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ItemGpsTrackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnUpload;

    /**
     * relativeLayout5 is the root itself, typed ConstraintLayout, and is the same object that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout relativeLayout5;

    @NonNull
    public final TextView textViewEventBeginDate;

    @NonNull
    public final TextView textViewEventName;

    @NonNull
    public final TextView tvPointsSize;

    private ItemGpsTrackBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnUpload,
            @NonNull ConstraintLayout relativeLayout5, @NonNull TextView textViewEventBeginDate,
            @NonNull TextView textViewEventName, @NonNull TextView tvPointsSize) {
        this.rootView = rootView;
        this.btnUpload = btnUpload;
        this.relativeLayout5 = relativeLayout5;
        this.textViewEventBeginDate = textViewEventBeginDate;
        this.textViewEventName = textViewEventName;
        this.tvPointsSize = tvPointsSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGpsTrackBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemGpsTrackBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGpsTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; parent only supplies layout params. The addView below
        // attaches the root, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_gps_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemGpsTrackBinding.bind(root);
    }

    @NonNull
    public static ItemGpsTrackBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        missingId: {
            // btn_upload is checked first. If it is missing, id still holds its value at the
            // break, and none of the text views are looked up.
            id = R.id.btn_upload;
            ImageView btnUpload = ViewBindings.findChildViewById(rootView, id);
            if (btnUpload == null) {
                break missingId;
            }

            // Taken from the root by a cast, not by id, so it never causes a break. A root that is
            // not a ConstraintLayout throws ClassCastException here, after btn_upload was found
            // but before the text views are checked.
            ConstraintLayout relativeLayout5 = (ConstraintLayout) rootView;

            id = R.id.text_view_event_begin_date;
            TextView textViewEventBeginDate = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventBeginDate == null) {
                break missingId;
            }

            id = R.id.text_view_event_name;
            TextView textViewEventName = ViewBindings.findChildViewById(rootView, id);
            if (textViewEventName == null) {
                break missingId;
            }

            id = R.id.tv_points_size;
            TextView tvPointsSize = ViewBindings.findChildViewById(rootView, id);
            if (tvPointsSize == null) {
                break missingId;
            }

            return new ItemGpsTrackBinding((ConstraintLayout) rootView, btnUpload, relativeLayout5,
                    textViewEventBeginDate, textViewEventName, tvPointsSize);
        }
        // id holds whichever of btn_upload, text_view_event_begin_date, text_view_event_name or
        // tv_points_size failed first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
