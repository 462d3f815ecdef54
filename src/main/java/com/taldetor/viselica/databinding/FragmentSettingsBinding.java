/*
 * Binds a ConstraintLayout-rooted layout. bind looks up nine children by id: eight CustomViews
 * followed by a constraint-layout Flow. The resulting binding exposes six of the CustomViews as
 * public fields next to the root. All nine must be present, including those the binding holds no
 * field for, because every null result ends bind with a NullPointerException. The lookups run in
 * declaration order, so only the first absent view is reported.
 */
package com.taldetor.viselica.databinding;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; returned unchanged by getRoot.
   */
  private final ConstraintLayout rootView;

  public final CustomView adwareLayout;

  public final CustomView fullscreenLayout;

  public final CustomView keyboardLayout;

  public final CustomView soundLayout;

  public final CustomView styleLayout;

  public final CustomView themesLayout;

  /**
   * Only bind calls this, after all nine lookups returned non-null, so none of the stored fields
   * can be null.
   */
  private FragmentSettingsBinding(ConstraintLayout rootView, CustomView adwareLayout,
      CustomView fullscreenLayout, CustomView keyboardLayout, CustomView lineLayout,
      CustomView settingsTitleLayout, CustomView soundLayout, CustomView styleLayout,
      CustomView themesLayout, Flow titleFlow) {
    this.rootView = rootView;
    this.adwareLayout = adwareLayout;
    this.fullscreenLayout = fullscreenLayout;
    this.keyboardLayout = keyboardLayout;
    this.soundLayout = soundLayout;
    this.styleLayout = styleLayout;
    this.themesLayout = themesLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSettingsBinding bind(View rootView) {
    // Look up each required child; on the first one missing, report its id.
    int id;
    // Each break leaves with id still holding the resource that was just looked up, which the
    // message after the block reports.
    missingId: {
      id = R.id.LL_adware;
      // findViewById is generic, so the result is cast to CustomView by this assignment; a view of
      // another class at LL_adware throws ClassCastException here rather than reaching the null
      // check.
      CustomView adwareLayout = rootView.findViewById(R.id.LL_adware);
      if (adwareLayout == null) {
        break missingId;
      }

      id = R.id.LL_fullscreen;
      CustomView fullscreenLayout = rootView.findViewById(R.id.LL_fullscreen);
      if (fullscreenLayout == null) {
        break missingId;
      }

      id = R.id.LL_keyboard;
      CustomView keyboardLayout = rootView.findViewById(R.id.LL_keyboard);
      if (keyboardLayout == null) {
        break missingId;
      }

      // id and the argument to findViewById are written separately and must name the same
      // resource; otherwise the error would report a different view than the one that was missing.
      id = R.id.LL_line;
      CustomView lineLayout = rootView.findViewById(R.id.LL_line);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.LL_settings_title;
      CustomView settingsTitleLayout = rootView.findViewById(R.id.LL_settings_title);
      if (settingsTitleLayout == null) {
        break missingId;
      }

      id = R.id.LL_sound;
      CustomView soundLayout = rootView.findViewById(R.id.LL_sound);
      if (soundLayout == null) {
        break missingId;
      }

      id = R.id.LL_style;
      CustomView styleLayout = rootView.findViewById(R.id.LL_style);
      if (styleLayout == null) {
        break missingId;
      }

      id = R.id.LL_themes;
      CustomView themesLayout = rootView.findViewById(R.id.LL_themes);
      if (themesLayout == null) {
        break missingId;
      }

      id = R.id.f_title;
      Flow titleFlow = rootView.findViewById(R.id.f_title);
      if (titleFlow == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every child was found.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, adwareLayout, fullscreenLayout,
          keyboardLayout, lineLayout, settingsTitleLayout, soundLayout, styleLayout, themesLayout,
          titleFlow);
    }
    // getResourceName returns package:type/entry. For example, a layout without LL_sound passes
    // the first five lookups and throws with that entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
