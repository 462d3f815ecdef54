/*
 * Gives typed access to the choose-mode screen's client, server and turn-on views, so callers need
 * not call findViewById themselves. The static bind method looks up seven child views under the
 * root in a fixed order. It throws on the first view that is absent and otherwise passes every
 * view to the private constructor. The constructor keeps the root and the three buttons as fields.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentBtChooseModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CustomView LLBtClient;

    @NonNull
    public final CustomView LLBtServer;

    @NonNull
    public final CustomView LLBtTurnOn;



    /**
     * bind must find every view passed here, but only the root and the three CustomView buttons
     * become fields; the line, the title and both Flow helpers are checked for presence and then
     * dropped.
     */
    private FragmentBtChooseModeBinding(@NonNull ConstraintLayout rootView, @NonNull CustomView btClient,
                                        @NonNull CustomView btServer, @NonNull CustomView btTurnOn,
                                        @NonNull CustomView LLLine, @NonNull CustomView LLTitle,
                                        @NonNull Flow flowMiddle, @NonNull Flow flowTop) {
        this.rootView = rootView;
        this.LLBtClient = btClient;
        this.LLBtServer = btServer;
        this.LLBtTurnOn = btTurnOn;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBtChooseModeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it still names the exact view
        // that was absent.
        int id;
        // A null lookup breaks out of this labeled block to the throw below, which skips the
        // remaining lookups; reaching the return means all seven views were found.
        missingId: {
            id = R.id.LL_bt_client;
            CustomView btClient = (CustomView) rootView.findViewById(id);
            if (btClient == null) {
                break missingId;
            }

            id = R.id.LL_bt_server;
            CustomView btServer = (CustomView) rootView.findViewById(id);
            if (btServer == null) {
                break missingId;
            }

            id = R.id.LL_bt_turn_on;
            CustomView btTurnOn = (CustomView) rootView.findViewById(id);
            if (btTurnOn == null) {
                break missingId;
            }

            id = R.id.LL_line;
            CustomView LLLine = (CustomView) rootView.findViewById(id);
            if (LLLine == null) {
                break missingId;
            }

            id = R.id.LL_title;
            CustomView LLTitle = (CustomView) rootView.findViewById(id);
            if (LLTitle == null) {
                break missingId;
            }

            id = R.id.f_middle;
            Flow flowMiddle = (Flow) rootView.findViewById(id);
            if (flowMiddle == null) {
                break missingId;
            }

            id = R.id.f_top;
            Flow flowTop = (Flow) rootView.findViewById(id);
            if (flowTop == null) {
                break missingId;
            }

            // The root is cast only here, after every child was found, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view error.
            return new FragmentBtChooseModeBinding((ConstraintLayout) rootView, btClient, btServer, btTurnOn,
                    LLLine, LLTitle, flowMiddle, flowTop);
        }
        // For example, if LL_bt_server is absent, the loop stops with id equal to
        // R.id.LL_bt_server, and the message ends with that resource's name, "id/LL_bt_server",
        // not a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
