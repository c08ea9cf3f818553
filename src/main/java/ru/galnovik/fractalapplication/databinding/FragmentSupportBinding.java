/*
 * Gives typed fields for the views of the fragment_support layout: the back button, the mail and
 * Telegram rows, the toolbar and the help text. Both inflate overloads end in bind, and bind is
 * the only caller of the private constructor. bind finds each child by id in a fixed order and
 * stops at the first one that is absent, so a returned binding has every field set.
 */
package ru.galnovik.fractalapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.galnovik.fractalapplication.R;

public final class FragmentSupportBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts it to ConstraintLayout only
     * after all lookups pass, so a root of another type fails there with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final LinearLayout layoutMail;

    @NonNull
    public final LinearLayout layoutTelegram;

    @NonNull
    public final RelativeLayout layoutToolbar;

    @NonNull
    public final TextView textViewSupportFragmentHelp;

    private FragmentSupportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
            @NonNull LinearLayout layoutMail, @NonNull LinearLayout layoutTelegram,
            @NonNull RelativeLayout layoutToolbar, @NonNull TextView textViewSupportFragmentHelp) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.layoutMail = layoutMail;
        this.layoutTelegram = layoutTelegram;
        this.layoutToolbar = layoutToolbar;
        this.textViewSupportFragmentHelp = textViewSupportFragmentHelp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a container and
        // stays detached until the caller adds it.
        return FragmentSupportBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here: the parent only supplies layout params, and the
        // addView below does the attaching. parent must therefore be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSupportBinding.bind(root);
    }

    @NonNull
    public static FragmentSupportBinding bind(@NonNull View rootView) {
        // On a missing view, breaks out with its id for the error message.
        int id;
        // Each step sets id before its lookup, so after a break id names the view that failed. For
        // example, if btn_back is found but layout_mail is not, the block exits with id equal to
        // R.id.layout_mail, and the later ids are never searched.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.layout_mail;
            LinearLayout layoutMail = ViewBindings.findChildViewById(rootView, id);
            if (layoutMail == null) {
                break missingId;
            }

            id = R.id.layout_telegram;
            LinearLayout layoutTelegram = ViewBindings.findChildViewById(rootView, id);
            if (layoutTelegram == null) {
                break missingId;
            }

            id = R.id.layout_toolbar;
            RelativeLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbar == null) {
                break missingId;
            }

            id = R.id.text_view_support_fragment_help;
            TextView textViewSupportFragmentHelp = ViewBindings.findChildViewById(rootView, id);
            if (textViewSupportFragmentHelp == null) {
                break missingId;
            }

            return new FragmentSupportBinding((ConstraintLayout) rootView, btnBack, layoutMail, layoutTelegram,
                    layoutToolbar, textViewSupportFragmentHelp);
        }
        // getResourceName turns the int id into its package:type/entry name, which makes the
        // message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
