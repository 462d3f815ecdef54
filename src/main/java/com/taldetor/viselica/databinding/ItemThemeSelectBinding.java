/*
 * Binds the item_theme_select layout, whose root is itself a CustomView and which has no children
 * looked up. inflate builds it and bind wraps the root. contentView and getRoot return the same
 * object.
 */
package com.taldetor.viselica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class ItemThemeSelectBinding implements ViewBinding {
  private final CustomView rootView;

  public final CustomView contentView;

  private ItemThemeSelectBinding(CustomView rootView, CustomView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  public CustomView getRoot() {
    return rootView;
  }

  public static ItemThemeSelectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_theme_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemThemeSelectBinding bind(View rootView) {
    // The null check on the root stands in for per-id lookups. A root of another class throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomView contentView = (CustomView) rootView;

    return new ItemThemeSelectBinding((CustomView) rootView, contentView);
  }
}
