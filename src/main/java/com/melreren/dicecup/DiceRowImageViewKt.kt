package com.melreren.dicecup

import android.content.res.Resources

val DICE_ROW_IMAGE_WIDTH_HEIGHT = 60.getToPx()


/**
 * Dp to px with system density, truncated: 60 at 2.75 gives 165.
 */
fun Int.getToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}
