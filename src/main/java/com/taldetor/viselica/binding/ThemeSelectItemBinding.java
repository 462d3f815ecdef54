package com.taldetor.viselica.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class ThemeSelectItemBinding implements e.s.a {
  private final CustomView rootView;

  public final CustomView contentView;

  private ThemeSelectItemBinding(CustomView rootView, CustomView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  public CustomView getRoot() {
    return rootView;
  }

  public static ThemeSelectItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root itself is the content view, so there is no id lookup and no missing-id error.
   */
  public static ThemeSelectItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CustomView throws ClassCastException. Both fields then hold the same
    // object.
    CustomView contentView = (CustomView) rootView;

    return new ThemeSelectItemBinding((CustomView) rootView, contentView);
  }
}
