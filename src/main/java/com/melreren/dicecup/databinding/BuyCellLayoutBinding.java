/*
 * Wraps one inflated cell whose root is a ConstraintLayout and exposes its children as typed final
 * fields, so callers need no lookups of their own. Both inflate overloads end in bind, which finds
 * each child by ID and only then calls the private constructor. The first child that cannot be
 * found aborts binding with a NullPointerException naming its ID, so a returned binding always has
 * every field set.
 */
package com.melreren.dicecup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melreren.dicecup.R;

public final class BuyCellLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buyButton;

  @NonNull
  public final ImageView cellBackgroundBuy;

  @NonNull
  public final TextView cellButtonTextBuy;

  /**
   * Holds the same object as rootView: bind casts the root itself here rather than looking up a
   * separate child.
   */
  @NonNull
  public final ConstraintLayout cellConstraintLayout;

  @NonNull
  public final ImageView midRollBuy;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView sixSideBuy;

  private BuyCellLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton buyButton,
      @NonNull ImageView cellBackgroundBuy, @NonNull TextView cellButtonTextBuy,
      @NonNull ConstraintLayout cellConstraintLayout, @NonNull ImageView midRollBuy,
      @NonNull TextView priceTextView, @NonNull ImageView sixSideBuy) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cellBackgroundBuy = cellBackgroundBuy;
    this.cellButtonTextBuy = cellButtonTextBuy;
    this.cellConstraintLayout = cellConstraintLayout;
    this.midRollBuy = midRollBuy;
    this.priceTextView = priceTextView;
    this.sixSideBuy = sixSideBuy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent fixed to false so the parent only supplies layout parameters,
   * then adds the root itself when asked; passing true with a null parent therefore fails at
   * addView.
   */
  @NonNull
  public static BuyCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.buy_cell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCellLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing child view can be named in the error.
    int id;
    // A failed lookup breaks out of this block to the error path below and skips the constructor,
    // so an instance is built only once all six child lookups succeed.
    missingId: {
      id = R.id.buyButton;
      ImageButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cellBackground_buy;
      ImageView cellBackgroundBuy = ViewBindings.findChildViewById(rootView, id);
      if (cellBackgroundBuy == null) {
        break missingId;
      }

      id = R.id.cellButtonText_buy;
      TextView cellButtonTextBuy = ViewBindings.findChildViewById(rootView, id);
      if (cellButtonTextBuy == null) {
        break missingId;
      }

      // Casting the root rather than searching for it means a root of another type throws
      // ClassCastException here, after the three lookups above have already run.
      ConstraintLayout cellConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.mid_roll_buy;
      ImageView midRollBuy = ViewBindings.findChildViewById(rootView, id);
      if (midRollBuy == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.six_side_buy;
      ImageView sixSideBuy = ViewBindings.findChildViewById(rootView, id);
      if (sixSideBuy == null) {
        break missingId;
      }

      return new BuyCellLayoutBinding((ConstraintLayout) rootView, buyButton, cellBackgroundBuy,
          cellButtonTextBuy, cellConstraintLayout, midRollBuy, priceTextView, sixSideBuy);
    }
    // id still holds the lookup that failed, for example R.id.priceTextView when only that view is
    // absent, and getResourceName turns it into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
