/*
 * Gives typed access to the game screen: the keyboard, the shadow text, the theme and time views,
 * a ConstraintLayout Group, the hero image and a progress bar. bind looks up nine children of the
 * root in order and throws on the first one that is absent. Otherwise it hands all of them to the
 * private constructor, which keeps seven of them plus the root. Callers change the screen through
 * these fields.
 */
package com.taldetor.viselica.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentGameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout LLKeyboard;

    @NonNull
    public final CustomView shadowText;

    @NonNull
    public final CustomView LLTheme;

    @NonNull
    public final CustomView time;

    /**
     * A ConstraintLayout Group, so a visibility set on it is applied to every view the Group
     * references in the layout.
     */
    @NonNull
    public final Group gElements;

    @NonNull
    public final ImageView heroImage;

    @NonNull
    public final ProgressBar pbWait;

    /**
     * GLLeftCenter and flowTop are only required to exist; the other arguments become fields, with
     * keyboard stored as LLKeyboard, theme as LLTheme and elementsGroup as gElements.
     */
    private FragmentGameBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline GLLeftCenter,
                                @NonNull LinearLayout keyboard, @NonNull CustomView shadowText,
                                @NonNull CustomView theme, @NonNull CustomView time,
                                @NonNull Flow flowTop, @NonNull Group elementsGroup,
                                @NonNull ImageView heroImage, @NonNull ProgressBar progressWait) {
        this.rootView = rootView;
        this.LLKeyboard = keyboard;
        this.shadowText = shadowText;
        this.LLTheme = theme;
        this.time = time;
        this.gElements = elementsGroup;
        this.heroImage = heroImage;
        this.pbWait = progressWait;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGameBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the throw below names whichever view was
        // absent.
        int id;
        // The first null breaks out of this block and skips the remaining lookups; the return is
        // reached only when all nine views exist.
        missingId: {
            // The guideline is looked up first, so if it is missing it is reported ahead of any
            // other absent view.
            id = R.id.GL_left_center;
            Guideline GLLeftCenter = (Guideline) rootView.findViewById(id);
            if (GLLeftCenter == null) {
                break missingId;
            }

            id = R.id.LL_keyboard;
            LinearLayout keyboard = (LinearLayout) rootView.findViewById(id);
            if (keyboard == null) {
                break missingId;
            }

            id = R.id.LL_shadow_text;
            CustomView shadowText = (CustomView) rootView.findViewById(id);
            if (shadowText == null) {
                break missingId;
            }

            id = R.id.LL_theme;
            CustomView theme = (CustomView) rootView.findViewById(id);
            if (theme == null) {
                break missingId;
            }

            id = R.id.LL_time;
            CustomView time = (CustomView) rootView.findViewById(id);
            if (time == null) {
                break missingId;
            }

            id = R.id.f_top;
            Flow flowTop = (Flow) rootView.findViewById(id);
            if (flowTop == null) {
                break missingId;
            }

            id = R.id.g_elements;
            // Looked up by g_elements and cast to Group; a view of another type under that id
            // throws ClassCastException.
            Group elementsGroup = (Group) rootView.findViewById(id);
            if (elementsGroup == null) {
                break missingId;
            }

            id = R.id.img_hero;
            ImageView heroImage = (ImageView) rootView.findViewById(id);
            if (heroImage == null) {
                break missingId;
            }

            id = R.id.pb_wait;
            ProgressBar progressWait = (ProgressBar) rootView.findViewById(id);
            if (progressWait == null) {
                break missingId;
            }

            // The root cast comes only after every child lookup succeeded.
            return new FragmentGameBinding((ConstraintLayout) rootView, GLLeftCenter, keyboard, shadowText, theme, time,
                    flowTop, elementsGroup, heroImage, progressWait);
        }
        // For example, without img_hero the lookup stops with id equal to R.id.img_hero and the
        // message ends with "id/img_hero".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
