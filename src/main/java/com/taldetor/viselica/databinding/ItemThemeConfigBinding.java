/*
 * Binds the item_theme_config layout: a ConstraintLayout root holding a CustomView at LL_name and
 * an ImageView at img_check. inflate creates the view and passes it to bind. bind finds both
 * children, stores them as public fields and throws a NullPointerException naming the first one
 * absent.
 */
package com.taldetor.viselica.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldetor.viselica.R;
import com.taldetor.viselica.ui.custom.CustomView;

public final class ItemThemeConfigBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CustomView nameLayout;

  public final ImageView imgCheck;

  private ItemThemeConfigBinding(ConstraintLayout rootView,
      CustomView nameLayout, ImageView checkImage) {
    this.rootView = rootView;
    this.nameLayout = nameLayout;
    this.imgCheck = checkImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemThemeConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the item layout params derived from parent.
    // The optional addView then attaches it, so the returned root is the item view in both cases.
    View root = inflater.inflate(R.layout.item_theme_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemThemeConfigBinding bind(View rootView) {
    // Look up each required child; on the first one missing, report its id.
    int id;
    missingId: {
      id = R.id.LL_name;
      CustomView nameLayout = rootView.findViewById(R.id.LL_name);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.img_check;
      // The assignment casts to ImageView, so the element at img_check must be an ImageView or a
      // subclass.
      ImageView checkImage = rootView.findViewById(R.id.img_check);
      if (checkImage == null) {
        break missingId;
      }

      // Reached only with both children non-null; the root must be a ConstraintLayout.
      return new ItemThemeConfigBinding((ConstraintLayout) rootView, nameLayout, checkImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
