/*
 * Binds the views of the activity_main layout to typed, final fields so callers can reach each
 * widget without repeated id lookups. Callers start with either inflate overload, which inflates
 * the layout and hands its root to bind, or call bind directly on a root that is already inflated.
 * bind looks up every required id beneath that root in a fixed sequence and wraps the six dcv_row
 * subtrees in their own DiceControlViewBinding. Only after all lookups succeed does it call the
 * private constructor that stores the results. The first id that cannot be found stops the
 * sequence and is reported by resource name in a NullPointerException, and the root itself must be
 * a ConstraintLayout, exposed both through getRoot and as mainConstraintLayout.
 */
package com.melreren.dicecup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.melreren.dicecup.DiceRowImageView;
import com.melreren.dicecup.R;

/**
 * Instances are immutable: every field is final and is set once by the private constructor, and
 * the only way to get one is through bind, either directly or via inflate. Holding an instance
 * keeps every bound view, and so the whole view tree, reachable for as long as the binding is
 * referenced.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The inflated layout root. bind passes the same cast object here and as mainConstraintLayout,
   * so getRoot() and mainConstraintLayout are always the same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each view field's declared type is the type bind assigns its lookup result to. If the layout
   * declares a view of an incompatible class under that id, the assignment in bind fails with
   * ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final ImageButton addAllButton;

  @NonNull
  public final ImageButton addFiveButton;

  @NonNull
  public final ImageButton addOneButton;

  @NonNull
  public final ImageButton addTenButton;

  @NonNull
  public final ImageButton addTwentyFiveButton;

  /**
   * battleButton, matchmakingCloseButton and settingsBackButton are Button fields while most other
   * controls are ImageButton. ImageButton does not extend Button, so changing either kind in the
   * layout requires changing the field type here too.
   */
  @NonNull
  public final Button battleButton;

  @NonNull
  public final ImageButton clearAllButton;

  @NonNull
  public final TextView clearAllTextView;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  /**
   * Unlike the plain view fields, the six dcvRow fields hold nested bindings rather than views, so
   * children of a row are reached through that row's DiceControlViewBinding.
   */
  @NonNull
  public final DiceControlViewBinding dcvRow1;

  @NonNull
  public final DiceControlViewBinding dcvRow2;

  @NonNull
  public final DiceControlViewBinding dcvRow3;

  @NonNull
  public final DiceControlViewBinding dcvRow4;

  @NonNull
  public final DiceControlViewBinding dcvRow5;

  @NonNull
  public final DiceControlViewBinding dcvRow6;

  @NonNull
  public final ImageButton deletePoolButton;

  @NonNull
  public final ImageButton diceCollectionButton;

  @NonNull
  public final ConstraintLayout diceCupControlConstraintLayout;

  @NonNull
  public final TextView diceCupLabel;

  @NonNull
  public final ConstraintLayout dicePoolControl1;

  @NonNull
  public final ConstraintLayout dicePoolControl2;

  /**
   * DiceRowImageView is this app's own view class, so the layout must create that class under
   * dicePoolImage1 and dicePoolImage2 for the typed assignments in bind to succeed.
   */
  @NonNull
  public final DiceRowImageView dicePoolImage1;

  @NonNull
  public final DiceRowImageView dicePoolImage2;

  @NonNull
  public final TextView dicePoolLabel1;

  @NonNull
  public final TextView dicePoolLabel2;

  @NonNull
  public final LinearLayout dicePoolLayout;

  @NonNull
  public final ImageView diceSkinIcon;

  @NonNull
  public final ConstraintLayout disableView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mainConstraintLayout;

  @NonNull
  public final Button matchmakingCloseButton;

  @NonNull
  public final ConstraintLayout matchmakingConstraintLayout;

  @NonNull
  public final ImageButton minusAllDiceButton;

  @NonNull
  public final ImageButton minusOneButton;

  @NonNull
  public final TableLayout nearbyOpponentsTable;

  @NonNull
  public final ImageButton rollAllButton;

  @NonNull
  public final TextView rollButtonTextView;

  @NonNull
  public final ImageButton rollOneButton;

  @NonNull
  public final TextView rollOneButtonTextView;

  @NonNull
  public final ConstraintLayout rollView;

  @NonNull
  public final Button settingsBackButton;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ConstraintLayout settingsConstraintLayout;

  @NonNull
  public final TextView settingsTextView;

  @NonNull
  public final CheckBox soundEnabledCheckBox;

  /**
   * SpinKitView comes from the spinkit library and is looked up like any other widget. Its field
   * name is the camelCase form of the spin_kit id.
   */
  @NonNull
  public final SpinKitView spinKit;

  @NonNull
  public final ImageButton storeBackButton;

  @NonNull
  public final ConstraintLayout storeConstraintLayout;

  @NonNull
  public final RecyclerView storeRecycleView;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView totalDiceRowLabel;

  @NonNull
  public final TextView totalLabel;

  /**
   * Private, so instances exist only after bind has found every view. Many parameters share a
   * type, so the call in bind must list them in exactly this order; swapping two TextView or
   * ImageView arguments would still compile but attach the wrong widgets to the fields.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton addAllButton,
      @NonNull ImageButton addFiveButton, @NonNull ImageButton addOneButton,
      @NonNull ImageButton addTenButton, @NonNull ImageButton addTwentyFiveButton,
      @NonNull Button battleButton, @NonNull ImageButton clearAllButton,
      @NonNull TextView clearAllTextView, @NonNull ConstraintLayout constraintLayout2,
      @NonNull DiceControlViewBinding dcvRow1, @NonNull DiceControlViewBinding dcvRow2,
      @NonNull DiceControlViewBinding dcvRow3, @NonNull DiceControlViewBinding dcvRow4,
      @NonNull DiceControlViewBinding dcvRow5, @NonNull DiceControlViewBinding dcvRow6,
      @NonNull ImageButton deletePoolButton, @NonNull ImageButton diceCollectionButton,
      @NonNull ConstraintLayout diceCupControlConstraintLayout, @NonNull TextView diceCupLabel,
      @NonNull ConstraintLayout dicePoolControl1, @NonNull ConstraintLayout dicePoolControl2,
      @NonNull DiceRowImageView dicePoolImage1, @NonNull DiceRowImageView dicePoolImage2,
      @NonNull TextView dicePoolLabel1, @NonNull TextView dicePoolLabel2,
      @NonNull LinearLayout dicePoolLayout, @NonNull ImageView diceSkinIcon,
      @NonNull ConstraintLayout disableView, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8,
      @NonNull ImageView imageView9, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout mainConstraintLayout, @NonNull Button matchmakingCloseButton,
      @NonNull ConstraintLayout matchmakingConstraintLayout,
      @NonNull ImageButton minusAllDiceButton, @NonNull ImageButton minusOneButton,
      @NonNull TableLayout nearbyOpponentsTable, @NonNull ImageButton rollAllButton,
      @NonNull TextView rollButtonTextView, @NonNull ImageButton rollOneButton,
      @NonNull TextView rollOneButtonTextView, @NonNull ConstraintLayout rollView,
      @NonNull Button settingsBackButton, @NonNull ImageButton settingsButton,
      @NonNull ConstraintLayout settingsConstraintLayout, @NonNull TextView settingsTextView,
      @NonNull CheckBox soundEnabledCheckBox, @NonNull SpinKitView spinKit,
      @NonNull ImageButton storeBackButton, @NonNull ConstraintLayout storeConstraintLayout,
      @NonNull RecyclerView storeRecycleView, @NonNull TableLayout tableLayout,
      @NonNull TextView textView, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView15,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView6,
      @NonNull TextView totalDiceRowLabel, @NonNull TextView totalLabel) {
    // No null checks are needed here because bind breaks out before this call if any lookup
    // returned null, which is what keeps the @NonNull contract true for every field.
    this.rootView = rootView;
    this.addAllButton = addAllButton;
    this.addFiveButton = addFiveButton;
    this.addOneButton = addOneButton;
    this.addTenButton = addTenButton;
    this.addTwentyFiveButton = addTwentyFiveButton;
    this.battleButton = battleButton;
    this.clearAllButton = clearAllButton;
    this.clearAllTextView = clearAllTextView;
    this.constraintLayout2 = constraintLayout2;
    this.dcvRow1 = dcvRow1;
    this.dcvRow2 = dcvRow2;
    this.dcvRow3 = dcvRow3;
    this.dcvRow4 = dcvRow4;
    this.dcvRow5 = dcvRow5;
    this.dcvRow6 = dcvRow6;
    this.deletePoolButton = deletePoolButton;
    this.diceCollectionButton = diceCollectionButton;
    this.diceCupControlConstraintLayout = diceCupControlConstraintLayout;
    this.diceCupLabel = diceCupLabel;
    this.dicePoolControl1 = dicePoolControl1;
    this.dicePoolControl2 = dicePoolControl2;
    this.dicePoolImage1 = dicePoolImage1;
    this.dicePoolImage2 = dicePoolImage2;
    this.dicePoolLabel1 = dicePoolLabel1;
    this.dicePoolLabel2 = dicePoolLabel2;
    this.dicePoolLayout = dicePoolLayout;
    this.diceSkinIcon = diceSkinIcon;
    this.disableView = disableView;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView12 = imageView12;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.imageView9 = imageView9;
    this.linearLayout = linearLayout;
    this.mainConstraintLayout = mainConstraintLayout;
    this.matchmakingCloseButton = matchmakingCloseButton;
    this.matchmakingConstraintLayout = matchmakingConstraintLayout;
    this.minusAllDiceButton = minusAllDiceButton;
    this.minusOneButton = minusOneButton;
    this.nearbyOpponentsTable = nearbyOpponentsTable;
    this.rollAllButton = rollAllButton;
    this.rollButtonTextView = rollButtonTextView;
    this.rollOneButton = rollOneButton;
    this.rollOneButtonTextView = rollOneButtonTextView;
    this.rollView = rollView;
    this.settingsBackButton = settingsBackButton;
    this.settingsButton = settingsButton;
    this.settingsConstraintLayout = settingsConstraintLayout;
    this.settingsTextView = settingsTextView;
    this.soundEnabledCheckBox = soundEnabledCheckBox;
    this.spinKit = spinKit;
    this.storeBackButton = storeBackButton;
    this.storeConstraintLayout = storeConstraintLayout;
    this.storeRecycleView = storeRecycleView;
    this.tableLayout = tableLayout;
    this.textView = textView;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.totalDiceRowLabel = totalDiceRowLabel;
    this.totalLabel = totalLabel;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes have no container
   * to produce layout parameters from. Suits a layout used as a standalone content view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is passed to the inflater even when attachToParent is false, so the root
   * still receives layout parameters that suit that container.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false at this step because LayoutInflater returns the parent, not the
    // inflated view, when it attaches. bind needs the layout's own root, so any attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true requires a non-null parent; with a null parent this call throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the root has been attached, so if a view is missing, the exception is
    // thrown while the root is already a child of parent.
    return bind(root);
  }

  /**
   * rootView must be the root of activity_main or a tree with the same ids, since every id is
   * searched beneath it and the root itself is cast to ConstraintLayout. Returns a fully populated
   * binding or throws; it never returns null or a partly filled object.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every exit from this labeled block other than the return at its end is a break taken after a
    // failed lookup, so the code after the block runs only when id holds the missing resource. For
    // example, if addFiveButton is absent, the break happens while id is R.id.addFiveButton, and
    // the message names that id even though addAllButton was found.
    missingId: {
      // Lookups run in field order, not layout order, so when several ids are absent only the
      // first one in this sequence is reported.
      id = R.id.addAllButton;
      ImageButton addAllButton = ViewBindings.findChildViewById(rootView, id);
      if (addAllButton == null) {
        break missingId;
      }

      id = R.id.addFiveButton;
      ImageButton addFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (addFiveButton == null) {
        break missingId;
      }

      id = R.id.addOneButton;
      ImageButton addOneButton = ViewBindings.findChildViewById(rootView, id);
      if (addOneButton == null) {
        break missingId;
      }

      id = R.id.addTenButton;
      ImageButton addTenButton = ViewBindings.findChildViewById(rootView, id);
      if (addTenButton == null) {
        break missingId;
      }

      id = R.id.addTwentyFiveButton;
      ImageButton addTwentyFiveButton = ViewBindings.findChildViewById(rootView, id);
      if (addTwentyFiveButton == null) {
        break missingId;
      }

      id = R.id.battleButton;
      Button battleButton = ViewBindings.findChildViewById(rootView, id);
      if (battleButton == null) {
        break missingId;
      }

      id = R.id.clearAllButton;
      ImageButton clearAllButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllButton == null) {
        break missingId;
      }

      id = R.id.clearAllTextView;
      TextView clearAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (clearAllTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.dcv_row1;
      // The row is fetched as a plain View and then handed to DiceControlViewBinding.bind, which
      // works on that subtree. Anything that call throws propagates straight out of this method
      // and never reaches the missing-id report below.
      View dcvRow1 = ViewBindings.findChildViewById(rootView, id);
      if (dcvRow1 == null) {
        break missingId;
      }
      // Rows are bound one at a time inside the sequence, so a failure while binding row 1 stops
      // the method before row 2 or any later id is searched.
      DiceControlViewBinding binding_dcvRow1 = DiceControlViewBinding.bind(dcvRow1);

      id = R.id.dcv_row2;
      View dcvRow2 = ViewBindings.findChildViewById(rootView, id);
      if (dcvRow2 == null) {
        break missingId;
      }
      DiceControlViewBinding binding_dcvRow2 = DiceControlViewBinding.bind(dcvRow2);

      id = R.id.dcv_row3;
      View dcvRow3 = ViewBindings.findChildViewById(rootView, id);
      if (dcvRow3 == null) {
        break missingId;
      }
      DiceControlViewBinding binding_dcvRow3 = DiceControlViewBinding.bind(dcvRow3);

      id = R.id.dcv_row4;
      View dcvRow4 = ViewBindings.findChildViewById(rootView, id);
      if (dcvRow4 == null) {
        break missingId;
      }
      DiceControlViewBinding binding_dcvRow4 = DiceControlViewBinding.bind(dcvRow4);

      id = R.id.dcv_row5;
      View dcvRow5 = ViewBindings.findChildViewById(rootView, id);
      if (dcvRow5 == null) {
        break missingId;
      }
      DiceControlViewBinding binding_dcvRow5 = DiceControlViewBinding.bind(dcvRow5);

      id = R.id.dcv_row6;
      View dcvRow6 = ViewBindings.findChildViewById(rootView, id);
      if (dcvRow6 == null) {
        break missingId;
      }
      DiceControlViewBinding binding_dcvRow6 = DiceControlViewBinding.bind(dcvRow6);

      id = R.id.deletePoolButton;
      ImageButton deletePoolButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePoolButton == null) {
        break missingId;
      }

      id = R.id.diceCollectionButton;
      ImageButton diceCollectionButton = ViewBindings.findChildViewById(rootView, id);
      if (diceCollectionButton == null) {
        break missingId;
      }

      id = R.id.diceCupControlConstraintLayout;
      ConstraintLayout diceCupControlConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (diceCupControlConstraintLayout == null) {
        break missingId;
      }

      id = R.id.diceCupLabel;
      TextView diceCupLabel = ViewBindings.findChildViewById(rootView, id);
      if (diceCupLabel == null) {
        break missingId;
      }

      id = R.id.dicePoolControl1;
      ConstraintLayout dicePoolControl1 = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolControl1 == null) {
        break missingId;
      }

      id = R.id.dicePoolControl2;
      ConstraintLayout dicePoolControl2 = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolControl2 == null) {
        break missingId;
      }

      id = R.id.dicePoolImage1;
      DiceRowImageView dicePoolImage1 = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolImage1 == null) {
        break missingId;
      }

      id = R.id.dicePoolImage2;
      DiceRowImageView dicePoolImage2 = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolImage2 == null) {
        break missingId;
      }

      id = R.id.dicePoolLabel1;
      TextView dicePoolLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolLabel1 == null) {
        break missingId;
      }

      id = R.id.dicePoolLabel2;
      TextView dicePoolLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolLabel2 == null) {
        break missingId;
      }

      id = R.id.dicePoolLayout;
      LinearLayout dicePoolLayout = ViewBindings.findChildViewById(rootView, id);
      if (dicePoolLayout == null) {
        break missingId;
      }

      id = R.id.diceSkinIcon;
      ImageView diceSkinIcon = ViewBindings.findChildViewById(rootView, id);
      if (diceSkinIcon == null) {
        break missingId;
      }

      id = R.id.disableView;
      ConstraintLayout disableView = ViewBindings.findChildViewById(rootView, id);
      if (disableView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root is used directly instead of an id lookup, so this step has no null check and
      // cannot trigger the missing-id report. A root of any other class fails here with
      // ClassCastException, after all the earlier lookups have already run.
      ConstraintLayout mainConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.matchmakingCloseButton;
      Button matchmakingCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (matchmakingCloseButton == null) {
        break missingId;
      }

      // Ids written with underscores, such as matchmaking_constraint_layout, map to camelCase
      // fields like matchmakingConstraintLayout. The lookup must use the R.id name as written in
      // the layout, not the field name.
      id = R.id.matchmaking_constraint_layout;
      ConstraintLayout matchmakingConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (matchmakingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.minusAllDiceButton;
      ImageButton minusAllDiceButton = ViewBindings.findChildViewById(rootView, id);
      if (minusAllDiceButton == null) {
        break missingId;
      }

      id = R.id.minusOneButton;
      ImageButton minusOneButton = ViewBindings.findChildViewById(rootView, id);
      if (minusOneButton == null) {
        break missingId;
      }

      id = R.id.nearbyOpponentsTable;
      TableLayout nearbyOpponentsTable = ViewBindings.findChildViewById(rootView, id);
      if (nearbyOpponentsTable == null) {
        break missingId;
      }

      id = R.id.rollAllButton;
      ImageButton rollAllButton = ViewBindings.findChildViewById(rootView, id);
      if (rollAllButton == null) {
        break missingId;
      }

      id = R.id.rollButtonTextView;
      TextView rollButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (rollButtonTextView == null) {
        break missingId;
      }

      id = R.id.rollOneButton;
      ImageButton rollOneButton = ViewBindings.findChildViewById(rootView, id);
      if (rollOneButton == null) {
        break missingId;
      }

      id = R.id.rollOneButtonTextView;
      TextView rollOneButtonTextView = ViewBindings.findChildViewById(rootView, id);
      if (rollOneButtonTextView == null) {
        break missingId;
      }

      id = R.id.rollView;
      ConstraintLayout rollView = ViewBindings.findChildViewById(rootView, id);
      if (rollView == null) {
        break missingId;
      }

      id = R.id.settingsBackButton;
      Button settingsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackButton == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.settings_constraint_layout;
      ConstraintLayout settingsConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.settingsTextView;
      TextView settingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingsTextView == null) {
        break missingId;
      }

      id = R.id.soundEnabledCheckBox;
      CheckBox soundEnabledCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (soundEnabledCheckBox == null) {
        break missingId;
      }

      id = R.id.spin_kit;
      SpinKitView spinKit = ViewBindings.findChildViewById(rootView, id);
      if (spinKit == null) {
        break missingId;
      }

      id = R.id.storeBackButton;
      ImageButton storeBackButton = ViewBindings.findChildViewById(rootView, id);
      if (storeBackButton == null) {
        break missingId;
      }

      id = R.id.store_constraint_layout;
      ConstraintLayout storeConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (storeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.storeRecycleView;
      RecyclerView storeRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (storeRecycleView == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.totalDiceRowLabel;
      TextView totalDiceRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalDiceRowLabel == null) {
        break missingId;
      }

      // The last required lookup: only when totalLabel is also found does control reach the return
      // and leave the block without a break.
      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so one object fills both rootView
      // and mainConstraintLayout. The arguments follow the constructor's parameter order exactly,
      // including the binding_dcvRow objects in place of the raw row views.
      return new ActivityMainBinding((ConstraintLayout) rootView, addAllButton, addFiveButton,
          addOneButton, addTenButton, addTwentyFiveButton, battleButton, clearAllButton,
          clearAllTextView, constraintLayout2, binding_dcvRow1, binding_dcvRow2, binding_dcvRow3,
          binding_dcvRow4, binding_dcvRow5, binding_dcvRow6, deletePoolButton, diceCollectionButton,
          diceCupControlConstraintLayout, diceCupLabel, dicePoolControl1, dicePoolControl2,
          dicePoolImage1, dicePoolImage2, dicePoolLabel1, dicePoolLabel2, dicePoolLayout,
          diceSkinIcon, disableView, imageView, imageView10, imageView11, imageView12, imageView2,
          imageView3, imageView4, imageView6, imageView7, imageView8, imageView9, linearLayout,
          mainConstraintLayout, matchmakingCloseButton, matchmakingConstraintLayout,
          minusAllDiceButton, minusOneButton, nearbyOpponentsTable, rollAllButton, rollButtonTextView,
          rollOneButton, rollOneButtonTextView, rollView, settingsBackButton, settingsButton,
          settingsConstraintLayout, settingsTextView, soundEnabledCheckBox, spinKit, storeBackButton,
          storeConstraintLayout, storeRecycleView, tableLayout, textView, textView11, textView12,
          textView13, textView14, textView15, textView3, textView4, textView6, totalDiceRowLabel,
          totalLabel);
    }
    // Reached only by a break from the block above. getResourceName returns the full
    // package:type/entry form, so a missing totalLabel is reported as its package name followed by
    // :id/totalLabel rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no catch clause. A mismatch
    // between the layout and these lookups therefore shows up as a crash at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
