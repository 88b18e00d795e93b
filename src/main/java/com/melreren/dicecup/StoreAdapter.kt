/*
 * Builds the rows of a store list in a RecyclerView, one row per StoreRowData item. Each row's
 * StoreCellType ordinal serves as its view type. getItemViewType reports that ordinal,
 * onCreateViewHolder inflates the layout for it, and onBindViewHolder passes the item and its
 * position to CellViewHolder.bindView. bindView fills that layout's images and texts for the row
 * kind. It also installs a click listener that sends a CellInfo to the onCellSelected callback
 * given to the adapter, so the caller decides what a tap on a store row does.
 */
package com.melreren.dicecup

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProductDetails
import java.util.ArrayList

/**
 * The list is read by adapter position, and getItemCount returns its size, so any change to it
 * must be followed by a notify call on this adapter.
 */
class StoreAdapter(private val storeRowDataItems: ArrayList<StoreRowData>, private val onCellSelected: (cellInfo: CellInfo) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The branches compare against ordinals because getItemViewType returns rowType.ordinal.
        // Reordering the enum therefore stays consistent on both sides. Views are inflated with
        // attachToRoot false because the RecyclerView attaches them itself.
        if (viewType == StoreCellType.selectCell.ordinal) {
            val selectButtonLayoutView =
                LayoutInflater.from(parent.context).inflate(R.layout.select_cell_layout, parent, false)
            return CellViewHolder(
                selectButtonLayoutView,
                onCellSelected
            )
        } else if (viewType == StoreCellType.buyCell.ordinal) {
            val buyButtonLayoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.buy_cell_layout, parent, false)
            return CellViewHolder(
                buyButtonLayoutView,
                onCellSelected
            )
        }
        else if (viewType == StoreCellType.sectionHeader.ordinal) {
            val headerLayoutView =
            LayoutInflater.from(parent.context).inflate(R.layout.store_header_layout, parent, false)
            return CellViewHolder(
                headerLayoutView,
                onCellSelected
            )
        } else if (viewType == StoreCellType.rollingCell.ordinal) {
            // Rolling rows reuse the select layout because bindView looks up the same view ids for
            // both kinds.
            val rollingButtonLayoutView =
                LayoutInflater.from(parent.context).inflate(R.layout.select_cell_layout, parent, false)
            return CellViewHolder(
                rollingButtonLayoutView,
                onCellSelected
            )
        } else {
            // A view type that matches no branch falls back to the select layout.
            val selectButtonLayoutView =
                LayoutInflater.from(parent.context).inflate(R.layout.select_cell_layout, parent, false)
            return CellViewHolder(
                selectButtonLayoutView,
                onCellSelected
            )
        }
    }

    override fun getItemCount(): Int {
        return storeRowDataItems.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder built by onCreateViewHolder is a CellViewHolder, so each cast below
        // succeeds, and all four branches bind the same way.
        val cellType = getItemViewType(position)

        if (cellType == StoreCellType.selectCell.ordinal) {
            val cellHolder = holder as CellViewHolder
            val storeRowData = storeRowDataItems[position]
            cellHolder.bindView(storeRowData, position)
        } else if (cellType == StoreCellType.sectionHeader.ordinal){
            val cellHolder = holder as CellViewHolder
            val storeRowData = storeRowDataItems[position]
            cellHolder.bindView(storeRowData, position)
        } else if (cellType == StoreCellType.buyCell.ordinal) {
            val cellHolder = holder as CellViewHolder
            val storeRowData = storeRowDataItems[position]
            cellHolder.bindView(storeRowData, position)
        } else if (cellType == StoreCellType.rollingCell.ordinal) {
            val cellHolder = holder as CellViewHolder
            val storeRowData = storeRowDataItems[position]
            cellHolder.bindView(storeRowData, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a row whose rowType is buyCell yields 2, which onCreateViewHolder maps to
        // buy_cell_layout.
        return storeRowDataItems[position].rowType.ordinal
    }

    /**
     * One holder class serves every row kind. bindView branches on the row's type rather than the
     * holder's.
     */
    class CellViewHolder(private val view: View, private val onCellSelected: (cellInfo: CellInfo) -> Unit) :
        RecyclerView.ViewHolder(view),
        View.OnClickListener {

        fun bindView(storeRowData: StoreRowData, position: Int) {
            // The listener is replaced on every bind, so a recycled view reports its current row
            // and the position captured at bind time, not the row it showed before.
            view.setOnClickListener {
                onCellSelected(
                    CellInfo(
                        storeRowData,
                        position
                    )
                )
            }
            // Each branch assumes the inflated layout contains the ids it looks up. The select and
            // rolling branches use the same ids and differ only in the button label.
            if(storeRowData.rowType == StoreCellType.selectCell) {
                val cellBackground = view.findViewById<ImageView>(R.id.cellBackground)
                val selectButton = view.findViewById<ImageView>(R.id.selectButton)
                val buttonText = view.findViewById<TextView>(R.id.cellButtonText)
                cellBackground.setImageDrawable(storeRowData.cellBackgroundImage)
                selectButton.setImageDrawable(storeRowData.selectButtonImage)
                buttonText.text = "Select"
                val midRoll = view.findViewById<ImageView>(R.id.mid_roll)
                val sixSide = view.findViewById<ImageView>(R.id.six_side)
                midRoll.setImageDrawable(storeRowData.midRollImage)
                sixSide.setImageDrawable(storeRowData.sixSideImage)
            } else if(storeRowData.rowType == StoreCellType.buyCell){
                val midRoll = view.findViewById<ImageView>(R.id.mid_roll_buy)
                val sixSide = view.findViewById<ImageView>(R.id.six_side_buy)
                val price = view.findViewById<TextView>(R.id.priceTextView)
                midRoll.setImageDrawable(storeRowData.midRollImage)
                sixSide.setImageDrawable(storeRowData.sixSideImage)
                // The price string is shown exactly as stored, with no formatting applied here.
                price.text = storeRowData.productPrice
            } else if(storeRowData.rowType == StoreCellType.rollingCell) {
                val midRoll = view.findViewById<ImageView>(R.id.mid_roll)
                val sixSide = view.findViewById<ImageView>(R.id.six_side)
                val cellBackground = view.findViewById<ImageView>(R.id.cellBackground)
                val selectButton = view.findViewById<ImageView>(R.id.selectButton)
                val buttonText = view.findViewById<TextView>(R.id.cellButtonText)
                cellBackground.setImageDrawable(storeRowData.cellBackgroundImage)
                selectButton.setImageDrawable(storeRowData.selectButtonImage)
                buttonText.text = "Rolling"
                midRoll.setImageDrawable(storeRowData.midRollImage)
                sixSide.setImageDrawable(storeRowData.sixSideImage)
            }
            else if(storeRowData.rowType == StoreCellType.sectionHeader) {
                val headerTextView = view.findViewById<TextView>(R.id.sectionHeaderTextView)
                // Header rows read only headerTitle, and their click listener still fires with the
                // header's CellInfo.
                headerTextView.text = storeRowData.headerTitle
            }
        }

        override fun onClick(v: View) {
            System.out.print("");
        }
    }

    class HeaderViewHolder(private val view: View) :
        RecyclerView.ViewHolder(view),
        View.OnClickListener {

        /**
         * Registers this holder itself as the click handler for its whole row view.
         */
        init {
            view.setOnClickListener(this)
        }

        private var photo: ImageView? = null

        fun bindView(productID: String) {
        }

        // Handles the row being selected
        override fun onClick(v: View) {
        }
    }

    /**
     * Each row kind reads only some fields: a header uses headerTitle, and a buy row uses the two
     * dice images and productPrice. A null Drawable passed to setImageDrawable clears that image.
     * productTitle and skuDetail are carried along but not read by this adapter.
     */
    data class StoreRowData(val midRollImage: Drawable?,
                            val sixSideImage: Drawable?,
                            val cellBackgroundImage: Drawable?,
                            val selectButtonImage: Drawable?,
                            val productTitle: String,
                            val productPrice: String,
                            val rowType: StoreCellType,
                            val headerTitle: String,
                            val skuDetail: ProductDetails?)

    /**
     * position is the adapter position at the time the row was bound.
     */
    data class CellInfo(val storeRowData: StoreRowData, val position: Int)
}
