/*
 * Binds the item_event layout, a ConstraintLayout with an event's start date, its name and a
 * marker view, to typed fields. Both inflate overloads funnel into bind. bind checks the three
 * children in a fixed order and calls the private constructor only after all are found, so every
 * field of a built instance is a view from the same tree.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ItemEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView textViewEventBeginDate;

    @NonNull
    public final TextView textViewEventName;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewEventMarker;

    private ItemEventBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textViewEventBeginDate,
            @NonNull TextView textViewEventName, @NonNull View viewEventMarker) {
        this.rootView = rootView;
        this.textViewEventBeginDate = textViewEventBeginDate;
        this.textViewEventName = textViewEventName;
        this.viewEventMarker = viewEventMarker;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemEventBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; parent only supplies layout params. Attaching happens
        // through addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemEventBinding.bind(root);
    }

    @NonNull
    public static ItemEventBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Lookups run date, then name, then marker. A missing date ends the search at once, so
        // when several views are absent only the first in this order is reported.
        missingId: {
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

            id = R.id.view_event_marker;
            View viewEventMarker = ViewBindings.findChildViewById(rootView, id);
            if (viewEventMarker == null) {
                break missingId;
            }

            // The cast comes after all lookups succeed, so a root that is not a ConstraintLayout
            // still passes the checks and fails here with a ClassCastException.
            return new ItemEventBinding((ConstraintLayout) rootView, textViewEventBeginDate, textViewEventName,
                    viewEventMarker);
        }
        // getResourceName yields the id in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
