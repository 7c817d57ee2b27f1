/*
 * Binds a card-style list item whose root MaterialCardView contains an icon, a title and a
 * subtitle text view, and a foreground LinearLayout. inflate creates the view detached and hands
 * it to bind. bind finds the four child views by id and throws with the name of the first one that
 * is absent. The root card is exposed twice, through getRoot() and as mainCard.
 */
package com.lordetra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordetra.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemLayoutRecommendedBinding implements ViewBinding {
  private final MaterialCardView rootView;

  public final AppCompatImageView ivIcon;

  public final MaterialCardView mainCard;

  public final TextView tvSubtitle;

  public final TextView tvTitle;

  public final LinearLayout viewForeground;

  private ItemLayoutRecommendedBinding(MaterialCardView rootView,
      AppCompatImageView ivIcon, MaterialCardView mainCard,
      TextView tvSubtitle, TextView tvTitle,
      LinearLayout viewForeground) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.mainCard = mainCard;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewForeground = viewForeground;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static ItemLayoutRecommendedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLayoutRecommendedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_layout_recommended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLayoutRecommendedBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Checks run in the order ivIcon, tvSubtitle, tvTitle, view_foreground. If only tvTitle were
    // missing, id would be R.id.tvTitle when the block is left, and the message would name that
    // entry.
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // mainCard needs no lookup because it is the root itself cast to MaterialCardView, so it and
      // getRoot() return the same object. No id is assigned for it, so a failure never reports
      // mainCard as missing.
      MaterialCardView mainCard = (MaterialCardView) rootView;

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The resource entry is view_foreground while the field is viewForeground, so a search for
      // one spelling will not find the other.
      id = R.id.view_foreground;
      LinearLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      return new ItemLayoutRecommendedBinding((MaterialCardView) rootView, ivIcon, mainCard,
          tvSubtitle, tvTitle, viewForeground);
    }
    // This line is reached only by a break from the block above, because a complete set of lookups
    // returns inside it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
