/*
 * Shows a fanned stack of up to five die images, all with one face of a named skin, plus an
 * optional highlight image. The constructor builds every child view once. Callers set amount, tag,
 * diceSkinName and selectionMode, then call updateUI. updateUI loads the face into each die, hides
 * them all, and lets rotate pick a caseN method that reveals the first amount dice at evenly
 * spread angles.
 */
package com.melreren.dicecup

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

/**
 * Side length of each die and highlight view: 60 dp in pixels, computed once from the system
 * display density.
 */
val DICE_ROW_IMAGE_WIDTH_HEIGHT = 60.toPx()


/**
 * Converts dp to pixels by multiplying by the density and truncating; for example, 60 at density
 * 2.75 gives 165.
 */
fun Int.toPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

class DiceRowImageView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)
{

    // start setup defaults

    var amount = 0
    var animationPosition: Int? = null
    // Five die views, reversed after creation so that index 0 is the last one added and is drawn
    // topmost among the dice.
    var imageViews = ArrayList<ImageView>()
    var selectionMode = SelectMode.groupSelect
    // Prefix of the drawable names; updateUI appends "_1v" plus the tag to pick a face.
    var diceSkinName: String? = "s_white_d_black"
    var animation = AnimationDrawable()
    var mainImageView : ImageView
    var singleHighlightImageView : ImageView



    // end setup defaults


    init {



        mainImageView = ImageView(context)


        layoutParams = LayoutParams(DICE_ROW_IMAGE_WIDTH_HEIGHT,DICE_ROW_IMAGE_WIDTH_HEIGHT)
        // Unclipped so the highlight, scaled to 1.9 times the view size, can draw outside this
        // layout's bounds.
        this.clipChildren = false
        this.clipToPadding = false

        for (i in 0..4) {
            val dieImageView = ImageView(context)

            // Hidden until updateUI and rotate decide how many dice to show.
            dieImageView.visibility = View.GONE
            dieImageView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.s_white_d_black_1v1, null))
            val lp2 = LayoutParams(DICE_ROW_IMAGE_WIDTH_HEIGHT,
                DICE_ROW_IMAGE_WIDTH_HEIGHT)
            dieImageView.layoutParams = lp2


            println(dieImageView.width)
            println(dieImageView.height)
            dieImageView.x = width * 0.5f - dieImageView.width*0.5f
            dieImageView.y = height * 0.5f - dieImageView.height*0.5f
            imageViews.add(dieImageView)
            addView(dieImageView)
            
        }
        // Child views added later draw on top, so after reversing, imageViews[0] is the topmost
        // die.
        imageViews.reverse()

        mainImageView.layoutParams = LayoutParams(DICE_ROW_IMAGE_WIDTH_HEIGHT,DICE_ROW_IMAGE_WIDTH_HEIGHT)
        mainImageView.x = width * 0.5f - mainImageView.width*0.5f
        mainImageView.y = height * 0.5f - mainImageView.height*0.5f

            addView(mainImageView)





        singleHighlightImageView = ImageView(context)
        val highlightDrawable = ResourcesCompat.getDrawable(resources, R.drawable.highlight_dice_1, null)
        singleHighlightImageView.setImageDrawable(highlightDrawable)
        singleHighlightImageView.scaleX = 1.9f
        singleHighlightImageView.scaleY = 1.9f

        val lp = LayoutParams(DICE_ROW_IMAGE_WIDTH_HEIGHT,
            DICE_ROW_IMAGE_WIDTH_HEIGHT)
        singleHighlightImageView.layoutParams = lp

        singleHighlightImageView.visibility = View.GONE
        addView(singleHighlightImageView)


    }


    // Dispatches on the count, and each caseN loops over the amount field, not this parameter;
    // counts above four fall to caseDefault.
    fun rotate(amount: Int) {
        when (amount) {
            0 -> case0()
            1 -> case1()
            2 -> case2()
            3 -> case3()
            4 -> case4()
            else -> {
                caseDefault()
            }
        }
    }


    // Makes the dice visible without touching their rotation; with amount 0 nothing changes.
    fun case0() {
        for (i in 0 until amount) {
            imageViews[i].visibility = View.VISIBLE
        }
    }
    
    fun case1() {
        for (i in 0 until amount) {
            imageViews[i].visibility = View.VISIBLE
            imageViews[i].rotation = 0.0f
        }
    }

    // Angles step by 90 divided by this case's count, giving 0 and 45 degrees here.
    fun case2() {
        for (i in 0 until amount) {
            imageViews[i].visibility = View.VISIBLE

            imageViews[i].rotation = when (i) {
                0 -> 0.0f
                1 -> 45.0f
                else -> {
                    0.0f
                }
            }
        }
    }

    fun case3() {
        for (i in 0 until amount) {
            imageViews[i].visibility = View.VISIBLE
            imageViews[i].rotation = when (i) {
                0 -> 0.0f
                1 -> 30.0f
                2 -> 60.0f
                else -> {
                    0.0f
                }
            }
        }
    }

    // Four dice step by 22.5 degrees, reaching 67.5 for the fourth.
    fun case4() {
        for (i in 0 until amount) {
            imageViews[i].visibility = View.VISIBLE
            imageViews[i].rotation = when (i) {
                0 -> 0.0f
                1 -> 22.5f
                2 -> 45.0f
                3 -> 67.5f
                else -> {
                    0.0f
                }
            }
        }
    }
    
    // Shows all five dice whatever amount is, stepping 18 degrees up to 72.
    fun caseDefault() {
        for (i in 0..4) {
            imageViews[i].visibility = View.VISIBLE
            imageViews[i].rotation = when (i) {
                0 -> 0.0f
                1 -> 18.0f
                2 -> 36.0f
                3 -> 54.0f
                4 -> 72.0f
                else -> {
                    0.0f
                }
            }
        }
    }

    // Rebuilds the whole visible state, so run it after amount, tag, skin and selection mode are
    // set.
    fun updateUI() {
        // For example, skin s_white_d_black and tag 3 give the name s_white_d_black_1v3.
        val diceSkinAndFace = "$diceSkinName" + "_1v" + tag
        // Looks up the drawable by name at runtime, so every combination of skin and face must
        // exist as a drawable resource.
        val resourceId: Int = resources.getIdentifier(diceSkinAndFace, "drawable", context.packageName)
        val faceDrawable = ResourcesCompat.getDrawable(resources, resourceId, null)
        for (img in imageViews) {
            // All dice are hidden first, so a smaller amount than last time leaves no stale dice
            // visible.
            img.visibility = View.GONE
            img.setImageDrawable(faceDrawable)
        }
        // The top die is shown even when amount is 0, which case0 leaves untouched.
        imageViews[0].visibility = View.VISIBLE
        rotate(amount)
        if (selectionMode == SelectMode.singleSelect){
            singleHighlightImageView.visibility = View.VISIBLE

        }else {
            singleHighlightImageView.visibility = View.GONE

        }
    }
}
