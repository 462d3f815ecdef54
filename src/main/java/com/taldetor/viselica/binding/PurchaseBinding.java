package com.taldetor.viselica.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

/**
 * Every looked-up view is kept; nothing is required without being stored.
 */
public final class PurchaseBinding implements e.s.a {
    @NonNull
    public final CustomView buyButton;

    @NonNull
    public final CustomView buyCompleted;

    @NonNull
    public final CustomView checkAdware;

    @NonNull
    public final ProgressBar progressWait;

    private PurchaseBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView buyButton,
                            @NonNull CustomView buyCompleted, @NonNull CustomView checkAdware,
                            @NonNull ProgressBar progressWait) {
        this.buyButton = buyButton;
        this.buyCompleted = buyCompleted;
        this.checkAdware = checkAdware;
        this.progressWait = progressWait;
    }

    @NonNull
    public static PurchaseBinding bind(@NonNull View rootView) {
        int id;
        // Four lookups run in order; the first null breaks out with id naming that view.
        missingId: {
            id = R.id.LL_buy;
            CustomView buyButton = (CustomView) rootView.findViewById(id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.LL_buy_completed;
            CustomView buyCompleted = (CustomView) rootView.findViewById(id);
            if (buyCompleted == null) {
                break missingId;
            }

            id = R.id.LL_check_adware;
            CustomView checkAdware = (CustomView) rootView.findViewById(id);
            if (checkAdware == null) {
                break missingId;
            }

            // pb_wait must be a ProgressBar; any other view type under that id throws
            // ClassCastException.
            id = R.id.pb_wait;
            ProgressBar progressWait = (ProgressBar) rootView.findViewById(id);
            if (progressWait == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
            return new PurchaseBinding((ConstraintLayout) rootView, buyButton, buyCompleted,
                    checkAdware, progressWait);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown with the resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
