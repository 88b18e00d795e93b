// Stand-in for SpinKit's SpinKitView, which no registry here serves: a plain indeterminate spinner.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {
    init {
        // Shows the platform spinner; SpinKit's style attributes are ignored.
        isIndeterminate = true
    }
}
