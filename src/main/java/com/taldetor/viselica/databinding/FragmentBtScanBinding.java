/*
 * Gives typed access to the scan screen's scan button, work progress bar and RecyclerView list.
 * bind finds four children of the root in order and throws on the first one that is absent.
 * Otherwise it builds the binding, which keeps three of them plus the root.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentBtScanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView LLBtScan;

    @NonNull
    public final ProgressBar pbWork;

    @NonNull
    public final RecyclerView list;


    /**
     * topFlow must exist for bind to succeed but is not stored; the other three views become the
     * public fields.
     */
    private FragmentBtScanBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView btScan,
                                  @NonNull Flow topFlow, @NonNull ProgressBar progressWork, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.LLBtScan = btScan;
        this.pbWork = progressWork;
        this.list = list;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBtScanBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the error names the view that was not found.
        int id;
        // Breaking out of this labeled block on any null skips straight to the throw; falling
        // through to the return requires all four views.
        missingId: {
            id = R.id.LL_bt_scan;
            CustomView btScan = (CustomView) rootView.findViewById(id);
            if (btScan == null) {
                break missingId;
            }

            id = R.id.f_top;
            Flow topFlow = (Flow) rootView.findViewById(id);
            if (topFlow == null) {
                break missingId;
            }

            id = R.id.pb_work;
            ProgressBar progressWork = (ProgressBar) rootView.findViewById(id);
            if (progressWork == null) {
                break missingId;
            }

            // The list field comes from the rv_list id, cast to RecyclerView; a different view
            // type under that id throws ClassCastException.
            id = R.id.rv_list;
            RecyclerView list = (RecyclerView) rootView.findViewById(id);
            if (list == null) {
                break missingId;
            }

            return new FragmentBtScanBinding((ConstraintLayout) rootView, btScan, topFlow, progressWork, list);
        }
        // For example, a layout without rv_list ends here with id equal to R.id.rv_list and a
        // message ending "id/rv_list".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
