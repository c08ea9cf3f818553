/*
 * Binds item_result, whose root is a LinearLayout, to fields for a punch's code, score, synced
 * text and timestamp, plus a layout_punch_time LinearLayout. Both inflate overloads route through
 * bind. bind resolves five children in order and builds the instance through the private
 * constructor. Here getRoot and the cast in bind use LinearLayout rather than ConstraintLayout.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class ItemResultBinding implements ViewBinding {
    /**
     * Typed LinearLayout, so getRoot returns LinearLayout, a narrower type than the View that the
     * ViewBinding interface declares.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutPunchTime;

    @NonNull
    public final TextView textViewPunchCode;

    @NonNull
    public final TextView textViewPunchScore;

    @NonNull
    public final TextView textViewPunchSynced;

    @NonNull
    public final TextView textViewPunchTimestamp;

    private ItemResultBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPunchTime,
            @NonNull TextView textViewPunchCode, @NonNull TextView textViewPunchScore,
            @NonNull TextView textViewPunchSynced, @NonNull TextView textViewPunchTimestamp) {
        this.rootView = rootView;
        this.layoutPunchTime = layoutPunchTime;
        this.textViewPunchCode = textViewPunchCode;
        this.textViewPunchScore = textViewPunchScore;
        this.textViewPunchSynced = textViewPunchSynced;
        this.textViewPunchTimestamp = textViewPunchTimestamp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemResultBinding inflate(@NonNull LayoutInflater inflater) {
        return ItemResultBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ItemResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false; parent only supplies layout params. The addView below
        // attaches the root, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemResultBinding.bind(root);
    }

    @NonNull
    public static ItemResultBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Example: if text_view_punch_score is missing, the time layout and the code are found
        // first, and id is R.id.text_view_punch_score when the block exits.
        missingId: {
            id = R.id.layout_punch_time;
            LinearLayout layoutPunchTime = ViewBindings.findChildViewById(rootView, id);
            if (layoutPunchTime == null) {
                break missingId;
            }

            id = R.id.text_view_punch_code;
            TextView textViewPunchCode = ViewBindings.findChildViewById(rootView, id);
            if (textViewPunchCode == null) {
                break missingId;
            }

            id = R.id.text_view_punch_score;
            TextView textViewPunchScore = ViewBindings.findChildViewById(rootView, id);
            if (textViewPunchScore == null) {
                break missingId;
            }

            id = R.id.text_view_punch_synced;
            TextView textViewPunchSynced = ViewBindings.findChildViewById(rootView, id);
            if (textViewPunchSynced == null) {
                break missingId;
            }

            id = R.id.text_view_punch_timestamp;
            TextView textViewPunchTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (textViewPunchTimestamp == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast only after all five lookups
            // succeed.
            return new ItemResultBinding((LinearLayout) rootView, layoutPunchTime, textViewPunchCode,
                    textViewPunchScore, textViewPunchSynced, textViewPunchTimestamp);
        }
        // The resource name gives the message a readable package:type/entry label instead of a raw
        // int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
