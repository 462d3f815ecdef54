/*
 * Binds a ConstraintLayout-rooted layout holding three CustomViews and a ProgressBar. bind finds
 * them by id in a fixed order (LL_buy, LL_buy_completed, LL_check_adware, pb_wait) and passes them
 * to the private constructor. The constructor stores all four as public fields. The first view not
 * found stops the lookup and throws a NullPointerException naming its resource.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentSettingsAdwareBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView LLBuy;

    @NonNull
    public final CustomView LLBuyCompleted;

    @NonNull
    public final CustomView LLCheckAdware;

    /**
     * Must be a ProgressBar or a subclass, since bind casts the view found at pb_wait to that
     * type.
     */
    @NonNull
    public final ProgressBar pbWait;

    /**
     * Arguments map to fields by position: buyButton to LLBuy, buyCompleted to LLBuyCompleted,
     * checkAdware to LLCheckAdware, progressWait to pbWait.
     */
    private FragmentSettingsAdwareBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView buyButton,
                                          @NonNull CustomView buyCompleted, @NonNull CustomView checkAdware,
                                          @NonNull ProgressBar progressWait) {
        this.rootView = rootView;
        this.LLBuy = buyButton;
        this.LLBuyCompleted = buyCompleted;
        this.LLCheckAdware = checkAdware;
        this.pbWait = progressWait;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsAdwareBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves this block with id set to the lookup that returned null; a layout lacking
        // only pb_wait gets past the three CustomViews and reaches the throw with id equal to
        // R.id.pb_wait.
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

            id = R.id.pb_wait;
            ProgressBar progressWait = (ProgressBar) rootView.findViewById(id);
            if (progressWait == null) {
                break missingId;
            }

            // Reached only when all four lookups are non-null; the root cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new FragmentSettingsAdwareBinding((ConstraintLayout) rootView, buyButton, buyCompleted,
                    checkAdware, progressWait);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
