/*
 * Runs the main dice screen: a cup counter, six rows that each hold dice showing one face, two
 * face-less pools, plus a skin store, sound effects and a list of nearby opponents. Buttons and
 * drag gestures move counts between cup, rows, pools and the trash by changing the shared lists
 * diceCupAmount, diceRowAmounts, dicePoolAmounts and previousDiceRowAmounts, and then calling
 * updateUI to redraw everything from them. A roll adds random faces to the row counts at once,
 * then animates one die view per result from the cup to its row, and diceRowAnimationImageAmounts
 * hides each die until it lands. Store ownership is kept in a product preferences file whose keys
 * seed Play Billing queries; the query results become the purchasedProducts and productsForSale
 * lists behind the store grid. onCreate must fill the view lists before attaching listeners, and
 * onStart must build the billing client before the store is opened.
 */
package com.melreren.dicecup

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.example.dicecup.NearbyConnectionListener
import com.example.dicecup.NearbyConnectionManager
import com.github.ybq.android.spinkit.SpinKitView
import com.google.android.gms.nearby.Nearby
import com.melreren.dicecup.databinding.ActivityMainBinding

import java.util.Random

import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Preferences file name; changing it leaves values saved under the old name unread.
 */
const val SHARED_PREF = "sharedPreferences"

/**
 * Implements PurchasesUpdatedListener for billing results and NearbyConnectionListener so the
 * Nearby manager can hand discovered opponents to didFindEndpoint; every count below lives in this
 * instance's fields.
 */
class MainActivity : AppCompatActivity(), PurchasesUpdatedListener, NearbyConnectionListener {
    /**
     * Skins the billing catalog reports as not owned; querySkuDetails clears and refills this
     * list, and refreshStoreAdapterData shows each entry as a buy cell under the Shop header.
     */
    private var productsForSale: ArrayList<ProductInfo> = ArrayList()

    // MARK: - Enable menu press
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu, menu)
        // Returning true is what makes the inflated menu appear.
        return true
    }
    /**
     * The action_name item reapplies the immersive flags and cutout mode; with
     * SYSTEM_UI_FLAG_IMMERSIVE and no STICKY flag, bars the user swipes in stay visible until the
     * flags are set again, so this item is how the full-screen look is restored.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        return when (item.itemId) {
            R.id.action_name-> {
                hideSystemUI()
                // The cutout attribute exists only from API 28, hence the version check;
                // short-edges mode lets the layout extend into a cutout on the short sides of the
                // screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) window.attributes.layoutInDisplayCutoutMode  = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                true
            }
           else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }
    // MARK: - Hide system UI
    // This snippet hides the system bars.
    fun hideSystemUI() {
        // Set the IMMERSIVE flag.
        // Keep a stable layout behind the hidden navigation bar and dim any remaining bars.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LOW_PROFILE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    /**
     * Assigned in onCreate; its root becomes the content view, so every findViewById in this
     * activity resolves against binding.root.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Order matters here: the window feature comes before any content view, populateUIArrays fills
     * the lists that linkAllButtonListeners loops over, the media players exist before
     * setVolumeForAllMediaPlayers applies the saved sound choice, and generateAllProducts seeds
     * the product keys before the store grid is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // MODE_NIGHT_NO keeps the app in the light theme whatever the system night setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // MARK: - Initialize Nearby
        nearbyConnectionManager.setNearbyConnectionListener(this)
        // The listener is set first, so once the connections client is in place the manager can
        // report opponents back through didFindEndpoint.
        nearbyConnectionManager.setConnectionsClient(Nearby.getConnectionsClient(this))

        // MARK: - Volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // MARK: - Shared preferences
        val sharedPreferences  = getSharedPreferences(SHARED_PREF,
            Context.MODE_PRIVATE)

        // Hides the bars before the layout is set, matching what the menu item restores later.
        hideSystemUI()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) window.attributes.layoutInDisplayCutoutMode  = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES

        window.setTitle("Rollhammer: Battle Dice")
        // requestWindowFeature has to run before setContentView, which is why it sits ahead of
        // both content calls below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_main)
        // The first setContentView inflates the layout directly; this binding inflation then
        // replaces it, so the views found afterwards are the binding's copies.
        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // MARK: - populate arrays
        populateUIArrays()

        // MARK: - Link all button listeners
        linkAllButtonListeners()

        // 0..5 gives six players per sound, so up to six copies of one effect can overlap; the
        // play helpers cycle through them by index and need the lists filled before any sound is
        // played.
        for(i in 0..5){
            diceOnDiceMediaPlayers.add(MediaPlayer.create(applicationContext, R.raw.dice_on_dice))
            oneDiceRollMediaPlayers.add(MediaPlayer.create(applicationContext, R.raw.one_dice_box))
            twoDiceRollMediaPlayers.add(MediaPlayer.create(applicationContext, R.raw.two_dice_box))
            fourDiceRollMediaPlayers.add(MediaPlayer.create(applicationContext, R.raw.four_dice_box))
            largeDiceRollMediaPlayers.add(MediaPlayer.create(applicationContext, R.raw.large_dice_box))
            deleteDiceMediaPlayers.add(MediaPlayer.create(applicationContext, R.raw.eraser))
        }

        // Extract the boolean value using the getBoolean() function
        if(sharedPreferences.getBoolean("soundEnabled", true)){
            // Initialize an Editor to make changes to the SharedPreferences
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a Boolean value to the SharedPreferences
            editor.putBoolean("soundEnabled", true)
            // Apply your change so that the SharedPreferences updates
            editor.apply()

            setVolumeForAllMediaPlayers(1.0f)

            findViewById<CheckBox>(R.id.soundEnabledCheckBox).isChecked = true
        }
        else{
            // Initialize an Editor to make changes to the SharedPreferences
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a Boolean value to the SharedPreferences
            editor.putBoolean("soundEnabled", false)
            // Apply your change so that the SharedPreferences updates
            editor.apply()

            setVolumeForAllMediaPlayers(0.0f)

            findViewById<CheckBox>(R.id.soundEnabledCheckBox).isChecked = false
        }

        // User Preferences
        if(sharedPreferences.getString("selectedDiceSkin", "") == ""){
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a String value to the SharedPreferences
            editor.putString("selectedDiceSkin", "s_white_d_black")
            // Apply your change so that the SharedPreferences updates
            editor.apply()
        }

        // The !! holds because an empty value was just replaced, and apply() updates the in-memory
        // preferences at once, so this read already sees the new value.
        currentDiceSkin = sharedPreferences.getString("selectedDiceSkin", "")!!
        var currentMidRollName: String = currentDiceSkin + "_mid_roll"
        // getIdentifier returns 0 when no drawable has the name, and getDrawable then throws, so
        // each skin needs a "<skin>_mid_roll" drawable; for example s_red_d_white resolves
        // s_red_d_white_mid_roll.
        var currentMidRollID: Int = resources.getIdentifier(currentMidRollName, "drawable", packageName)
        var rawImage: Drawable? = ResourcesCompat.getDrawable(resources, currentMidRollID, null)
        findViewById<ImageView>(R.id.diceSkinIcon).setImageDrawable(rawImage)
        // A false or missing value is written as false, so afterwards the key always exists; a
        // stored true is left alone.
        if(sharedPreferences.getBoolean("battle_mode_enabled", false) == false){
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a Boolean value to the SharedPreferences
            editor.putBoolean("battle_mode_enabled", false)
            // Apply your change so that the SharedPreferences updates
            editor.apply()
        }

        // Has to run before the store opens, because queryPurchasesAsync and querySkuDetails build
        // their product requests from the keys this seeds.
        generateAllProducts()

        //refresh store
        var storeAdapterData: ArrayList<StoreAdapter.StoreRowData> = refreshStoreAdapterData()
        // The lambda routes every cell tap to storeCellSelected; reloadStoreRecycleView builds a
        // fresh adapter the same way whenever ownership or the chosen skin changes.
        var storeAdapter: StoreAdapter = StoreAdapter(storeAdapterData, { storeCellSelected(it) })
        findViewById<RecyclerView>(R.id.storeRecycleView).adapter = storeAdapter

        // Three columns per row; the span lookup below lets headers take a whole row.
        val layoutManager = GridLayoutManager(this,
            3, GridLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.storeRecycleView).layoutManager = layoutManager

        // Section headers span the full row, every other cell takes one column
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Example: a Collection header takes all 3 spans, two owned skins then fill columns
            // one and two, and the Shop header, needing 3 spans, starts a new row, leaving the
            // third column of the previous row empty.
            override fun getSpanSize(position: Int): Int {
                var recycleViewAdapter: RecyclerView.Adapter<*>? =
                    findViewById<RecyclerView>(R.id.storeRecycleView).adapter
                // The adapter is fetched on each call, so the lookup still works after
                // reloadStoreRecycleView swaps in a new one; a null adapter gives a null type and
                // falls to the single-span default.
                var cellType: Int? = recycleViewAdapter?.getItemViewType(position)
                if(cellType == StoreCellType.selectCell.ordinal || cellType == StoreCellType.rollingCell.ordinal){
                    return 1
                }
                else if(cellType == StoreCellType.sectionHeader.ordinal){
                    return 3
                }
                else{
                    return 1
                }
            }
        }
    }

    /**
     * Runs on every start and builds a new billing client each time, with a listener that sends
     * each purchase in an OK update to handleNonConsumablePurchase; diceCollectionButtonTouched
     * uses billingClient with !!, so it depends on this having run first.
     */
    override fun onStart() {
        super.onStart()
        purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (purchase in purchases) {
                    handleNonConsumablePurchase(purchase)
                }
            }
        }

        // enablePendingPurchases is required by the builder; pending purchases still reach the
        // listener but are skipped by the PURCHASED check in handleNonConsumablePurchase.
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchasesUpdatedListener!!)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Releases all thirty-six players before the activity goes; a released MediaPlayer must not be
     * started again, so no sound helper may run after this.
     */
    override fun onDestroy() {
        // The + operator joins the six lists into one new list used only for this loop.
        for (element in diceOnDiceMediaPlayers + oneDiceRollMediaPlayers + twoDiceRollMediaPlayers + fourDiceRollMediaPlayers + largeDiceRollMediaPlayers + deleteDiceMediaPlayers) {
            element.release()
        }
        super.onDestroy()
    }

    /**
     * Builds the store rows in display order: a Collection header, one row per owned skin, a Shop
     * header, then one buy row per unowned skin; for example, owning just the two free skins with
     * s_white_d_black selected gives header, rolling cell, select cell, header, then the shop
     * rows.
     */
    fun refreshStoreAdapterData(): ArrayList<StoreAdapter.StoreRowData> {
        var storeAdapterData: ArrayList<StoreAdapter.StoreRowData> = ArrayList<StoreAdapter.StoreRowData>()

        // Header rows pass null drawables and empty IDs and carry just the section title and the
        // sectionHeader type that the span lookup keys on.
        storeAdapterData.add(
            StoreAdapter.StoreRowData(
                null,
                null,
                null,
                null,
                "",
                "",
                StoreCellType.sectionHeader,
                "Collection", null)
        )

        //// MARK: - Populate Data
        for(product in purchasedProducts){
            // The skin in use becomes a rollingCell, which storeCellSelected does not handle, so
            // tapping the active skin does nothing.
            var rowType: StoreCellType = StoreCellType.selectCell
            if(currentDiceSkin == product.productID){
                rowType = StoreCellType.rollingCell
            }

            //select data
            var midRoll: Drawable? = null
            var brokenMidRoll: Drawable? = null
            var collectionCell: Drawable? = null
            var collectionButton: Drawable? = null

            var drawableId: Int? = null

            //midroll
            drawableId = resources.getIdentifier(product.productID + "_mid_roll", "drawable", packageName)
            midRoll = ResourcesCompat.getDrawable(resources, drawableId, null)

            //brokenMidRoll
            drawableId = resources.getIdentifier(product.productID + "_1v6", "drawable", packageName)
            brokenMidRoll = ResourcesCompat.getDrawable(resources, drawableId, null)

            //collectioncell
            drawableId = resources.getIdentifier("select_cell2", "drawable", packageName)
            collectionCell = ResourcesCompat.getDrawable(resources, drawableId, null)

            //collectionButton
            drawableId = resources.getIdentifier("select_button", "drawable", packageName)
            collectionButton = ResourcesCompat.getDrawable(resources, drawableId, null)

            // Only owned rows can be rolling cells; shop rows below always get the select art.
            if(rowType == StoreCellType.rollingCell){
                //collectionCell2
                drawableId = resources.getIdentifier("rolling_cell2", "drawable", packageName)
                collectionCell = ResourcesCompat.getDrawable(resources, drawableId, null)

                //collectionButton2
                drawableId = resources.getIdentifier("rolling_button", "drawable", packageName)
                collectionButton = ResourcesCompat.getDrawable(resources, drawableId, null)
            }

            // The productID stored here is the short skin name, which storeCellSelected later
            // saves as the selected skin.
            storeAdapterData.add(
                StoreAdapter.StoreRowData(
                    midRoll,
                    brokenMidRoll,
                    collectionCell,
                    collectionButton,
                    product.productID,
                    product.price,
                    rowType,
                    "", product.skuDetails)
            )
        }


        //shop divider
        storeAdapterData.add(
            StoreAdapter.StoreRowData(
                null,
                null,
                null,
                null,
                "",
                "",
                StoreCellType.sectionHeader,
                "Shop", null)
        )

        // Shop rows always use the buyCell type, and their ProductDetails is what
        // storeCellSelected hands to the billing flow.
        for(product in productsForSale){
            //select data
            var midRoll: Drawable? = null
            var brokenMidRoll: Drawable? = null
            var collectionCell: Drawable? = null
            var collectionButton: Drawable? = null

            var drawableId: Int? = null

            //midroll
            drawableId = resources.getIdentifier(product.productID + "_mid_roll", "drawable", packageName)
            midRoll = ResourcesCompat.getDrawable(resources, drawableId, null)

            //brokenMidRoll
            drawableId = resources.getIdentifier(product.productID + "_1v6", "drawable", packageName)
            brokenMidRoll = ResourcesCompat.getDrawable(resources, drawableId, null)

            //collectioncell
            drawableId = resources.getIdentifier("select_cell2", "drawable", packageName)
            collectionCell = ResourcesCompat.getDrawable(resources, drawableId, null)

            //collectionButton
            drawableId = resources.getIdentifier("select_button", "drawable", packageName)
            collectionButton = ResourcesCompat.getDrawable(resources, drawableId, null)

            // Carries the formatted price from the catalog so the cell can show it.
            storeAdapterData.add(
                StoreAdapter.StoreRowData(
                    midRoll,
                    brokenMidRoll,
                    collectionCell,
                    collectionButton,
                    product.productID,
                    product.price,
                    StoreCellType.buyCell,
                    "", product.skuDetails)
            )
        }

        return storeAdapterData
    }
    /**
     * Clearing the adapter first and then calling swapAdapter with removeAndRecycleExistingViews
     * set to true makes every visible cell be rebuilt from the new rows instead of reusing old
     * holders; updateUI then redraws the dice with whatever skin is now saved.
     */
    fun reloadStoreRecycleView() {
        var storeAdapterData: ArrayList<StoreAdapter.StoreRowData> = refreshStoreAdapterData()
        var storeAdapter: StoreAdapter = StoreAdapter(storeAdapterData, { storeCellSelected(it) })
        findViewById<RecyclerView>(R.id.storeRecycleView).adapter = null
        findViewById<RecyclerView>(R.id.storeRecycleView).swapAdapter(storeAdapter, true)
        updateUI()
    }

    /**
     * Every ProductDetails received by querySkuDetails is appended here.
     */
    private var skuDetailsList: ArrayList<ProductDetails> = ArrayList<ProductDetails>()
    /**
     * A selectCell tap saves that row's productTitle as the skin and reloads the store and dice; a
     * buyCell tap opens the purchase sheet for its ProductDetails; rollingCell and header taps
     * fall through with no effect. A purchase's outcome arrives later through the purchases
     * listener, not here.
     */
    fun storeCellSelected(cellInfo: StoreAdapter.CellInfo) {
        if(cellInfo.storeRowData.rowType == StoreCellType.selectCell){
            val sharedPreferences  = getSharedPreferences(SHARED_PREF,
                Context.MODE_PRIVATE)
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a String value to the SharedPreferences
            editor.putString("selectedDiceSkin", cellInfo.storeRowData.productTitle)
            // Apply your change so that the SharedPreferences updates
            editor.apply()

            // Reading back what was stored keeps currentDiceSkin equal to the saved value that
            // updateUI will load again.
            currentDiceSkin = sharedPreferences.getString("selectedDiceSkin", "").toString()
            reloadStoreRecycleView()
        }
        else if(cellInfo.storeRowData.rowType == StoreCellType.buyCell){
            // Free skins carry a null skuDetail, so for them the purchase flow is skipped
            // entirely.
            var skuDetailsToPurchase: ProductDetails? = cellInfo.storeRowData.skuDetail

            skuDetailsToPurchase?.let {
                val productDetailsParamsList = listOf(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(it)
                    .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList).build()
                // launchBillingFlow needs the Activity to show its sheet; while billingClient is
                // still null the ?. turns the tap into a no-op.
                billingClient?.launchBillingFlow(this, billingFlowParams)
            }
        }
    }

    /**
     * Repeats the logic of the lambda built in onStart; the billing client built there is given
     * that lambda, not this activity.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handleNonConsumablePurchase(purchase)
            }
        }
    }
    /**
     * Only purchases in the PURCHASED state count, so pending ones do nothing until a later update
     * reports them as purchased. An unacknowledged purchase is acknowledged, and its products are
     * unlocked only after that succeeds; whether or not an acknowledgement was needed, the catalog
     * is then queried again and the store rebuilt.
     */
    private fun handleNonConsumablePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Acknowledge the purchase
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                // Unlocking happens only past the OK check in this callback, so a failed
                // acknowledgement leaves the product locked in local preferences.
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        return@acknowledgePurchase
                    }

                    //unlock the purchased products
                    val editor = getSharedPreferences("PRODUCT_SHARED_PREF", Context.MODE_PRIVATE).edit()

                    // Keys are full store product IDs, the same keys generateAllProducts seeds, so
                    // a purchase covering several products marks each one owned.
                    for(product in purchase.products){
                        editor.putBoolean(product, true);
                        editor.apply()
                    }

                    // update UI
                    GlobalScope.launch {
                        this@MainActivity.handleNonConsumablePurchaseReload()
                    }
                }
            }

            // GlobalScope.launch runs on a background dispatcher, so the store reload in the
            // completion is posted back with runOnUiThread, where view changes have to happen.
            GlobalScope.launch {
                querySkuDetails {
                    runOnUiThread {
                        reloadStoreRecycleView()
                    }
                }
            }
        }
    }

    ////
    fun battleButtonTouched(sender: Button) {
        // if not granted request permissions
        if(!hasPermissions(applicationContext, *REQUIRED_PERMISSIONS)){
            // requestPermissions works asynchronously: the overlay below is shown at once, and any
            // denial is reported later in onRequestPermissionsResult.
            requestPermissions(REQUIRED_PERMISSIONS, REQUEST_CODE_REQUIRED_PERMISSIONS)
        }

        // bringToFront lifts the overlay above its siblings before it is made visible; the
        // settings and store overlays open the same way.
        findViewById<ConstraintLayout>(R.id.matchmaking_constraint_layout).bringToFront()
        findViewById<ConstraintLayout>(R.id.matchmaking_constraint_layout).visibility = View.VISIBLE
    }
    fun settingsButtonTouched(sender: ImageButton) {
        findViewById<ConstraintLayout>(R.id.settings_constraint_layout).bringToFront()
        findViewById<ConstraintLayout>(R.id.settings_constraint_layout).visibility = View.VISIBLE
    }

    fun settingsBackButtonTouched(sender: Button) {
        // GONE removes the overlay from layout as well as from view, so it no longer blocks the
        // screen underneath.
        findViewById<ConstraintLayout>(R.id.settings_constraint_layout).visibility = View.GONE
    }

    fun matchmakingCloseButtonTouched(sender: Button) {
        findViewById<ConstraintLayout>(R.id.matchmaking_constraint_layout).visibility = View.GONE
    }

    /**
     * Called from a click listener, so isChecked already holds the new state; the choice is saved
     * under soundEnabled and applied to every player as full or zero volume.
     */
    fun soundEnabledCheckBoxTouched(sender: CheckBox) {
        val sharedPreferences  = getSharedPreferences(SHARED_PREF,
            Context.MODE_PRIVATE)
        if(sender.isChecked){
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a Boolean value to the SharedPreferences
            editor.putBoolean("soundEnabled", true)
            // Apply your change so that the SharedPreferences updates
            editor.apply()
        }
        else{
            val editor: SharedPreferences.Editor = sharedPreferences.edit()
            // Add a Boolean value to the SharedPreferences
            editor.putBoolean("soundEnabled", false)
            // Apply your change so that the SharedPreferences updates
            editor.apply()
        }
        if(sender.isChecked) setVolumeForAllMediaPlayers(1.0f) else setVolumeForAllMediaPlayers(0.0f)
    }

    /**
     * i is the 0-based row index for face i+1; the label and dice image show the stored count
     * minus the dice still in flight, so a roll's results appear one by one as each die lands.
     */
    fun updateRowUI(i: Int) {
        diceRowImages[i].diceSkinName = currentDiceSkin
        var normalAmount: Int = diceRowAmounts[i]
        var animationAmount: Int = diceRowAnimationImageAmounts[i]
        // dice still flying towards the row are not shown yet
        var actualAmount: Int = normalAmount - animationAmount

        // Example: row 3 holds 2 and a roll adds three 3s, so diceRowAmounts[2] is 5 and
        // diceRowAnimationImageAmounts[2] is 3; the label reads 2, then 3, 4 and 5 as animateToRow
        // lands each die.
        diceRowLabels[i].text = actualAmount.toString()

        // An empty row swaps its dice image for the last-roll button and label, and its selection
        // falls back to groupSelect so the next fill starts in group mode.
        if(actualAmount > 0){
            diceRowImages[i].visibility = View.VISIBLE
            lastRollButtons[i].visibility = View.GONE
            lastRollLabels[i].visibility = View.GONE

            diceRowImages[i].amount = actualAmount
            diceRowImages[i].updateUI()
        }
        else{
            diceRowImages[i].visibility = View.GONE
            lastRollButtons[i].visibility = View.VISIBLE
            lastRollLabels[i].visibility = View.VISIBLE

            diceRowImages[i].selectionMode = SelectMode.groupSelect
        }

        // The total sums all six stored counts, dice still in flight included.
        findViewById<TextView>(R.id.totalDiceRowLabel).text = calculateTotalDiceRollAmount().toString()
    }
    /**
     * Redraws the whole screen from the model fields; callers change counts first and call this
     * last. It reads the saved skin again, so a skin chosen in the store reaches every die on the
     * next call.
     */
    fun updateUI() {
         println("A")
        // MARK: - load prefernces
        val sharedPreferences = getSharedPreferences(SHARED_PREF,
            MODE_PRIVATE)

        // The label tells the user whether Roll One will take one die from the cup or make a
        // one-die quick roll from an empty cup, matching rollDice.
        if(diceCupAmount > 0){
            findViewById<TextView>(R.id.rollOneButtonTextView).text = "Roll One"
        }
        else{
            findViewById<TextView>(R.id.rollOneButtonTextView).text = "Quick Roll"
        }
         println("B")

        // toString turns a null result into the text "null", so a missing key would give that as
        // the skin name.
        currentDiceSkin =  sharedPreferences.getString("selectedDiceSkin", "").toString()

        disableActions()

        //update UI
        var currentMidRollName: String = currentDiceSkin + "_mid_roll"
        var currentMidRollID: Int = resources.getIdentifier(currentMidRollName, "drawable", packageName)
        var rawImage: Drawable? = ResourcesCompat.getDrawable(resources, currentMidRollID, null)
        findViewById<ImageView>(R.id.diceSkinIcon).setImageDrawable(rawImage)

        // MARK: - enable and disable views
         println("C")

        // Only the index is used; each row refreshes itself from the shared count lists.
        for((index, element) in diceRowAmounts.withIndex()){
            updateRowUI(index)
        }
         println("D")

        // Pools follow the same rule as rows: an empty pool hides its image and count and falls
        // back to groupSelect.
        for(i in dicePoolAmounts.indices){
           dicePoolLabels[i].text = dicePoolAmounts[i].toString()

            var amount: Int = dicePoolAmounts[i]

            if(amount > 0){
                dicePoolImages[i].visibility = View.VISIBLE
                dicePoolLabels[i].visibility = View.VISIBLE

                dicePoolImages[i].amount = amount
                dicePoolImages[i].updateUI()
            }
            else{
                dicePoolImages[i].visibility = View.GONE
                dicePoolLabels[i].visibility = View.GONE

                dicePoolImages[i].selectionMode = SelectMode.groupSelect
            }
        }
         println("E")

        // Each row's arrow shows its selection mode, "arrow" for group and "arrow_with_1" for
        // single; addRowButtons and diceRowImages share indexes, so index i updates the arrow of
        // face i+1.
        for((index, element) in diceRowImages.withIndex()){
            element.diceSkinName = currentDiceSkin
            element.updateUI()

            var rawImageName: String? = null
            if (element.selectionMode == SelectMode.groupSelect) {
                rawImageName = "arrow"
            } else
                rawImageName = "arrow_with_1"

            var rawImageID: Int = resources.getIdentifier(rawImageName, "drawable", packageName)
            var rawImage: Drawable? = ResourcesCompat.getDrawable(resources, rawImageID, null)

            addRowButtons[index].setImageDrawable(rawImage)
        }

        for((index, element) in dicePoolImages.withIndex()) {
            element.diceSkinName = currentDiceSkin
            element.updateUI()
        }

        //end enable disable
        findViewById<TextView>(R.id.diceCupLabel).text = diceCupAmount.toString()
        findViewById<TextView>(R.id.totalDiceRowLabel).text = calculateTotalDiceRollAmount().toString()
         println("F")
    }


    // MARK: - Actions
    fun addAllButtonTouched() {
        //set all to group select
        for((index, element) in diceRowImages.withIndex()){
            element.selectionMode = SelectMode.groupSelect
        }

        // MARK: - Play Sound
        if(findViewById<TextView>(R.id.totalDiceRowLabel).text != "0") playDiceOnDiceSound()

        // Forcing groupSelect above makes each call move its whole row; playSound is false to
        // avoid six overlapping sounds, since the check above already played one. Example: rows
        // [2,0,1,0,0,3] add 6 to the cup and leave every row at 0.
        addRowToDiceCup(1, false)
        addRowToDiceCup(2, false)
        addRowToDiceCup(3, false)
        addRowToDiceCup(4, false)
        addRowToDiceCup(5, false)
        addRowToDiceCup(6, false)
    }

    /**
     * The tag is the 1-based face set in populateUIArrays. A non-empty row also starts a
     * flying-die animation toward the cup, while addRowToDiceCup changes the counts at once
     * without waiting for it.
     */
    fun addRowButtonTouched(sender: ImageButton) {
        var senderTag: Int = (sender.tag as String).toInt()

        if (diceRowAmounts[senderTag - 1] > 0) {
            diceDragState = DragState.draggedFromRow

            animateRowToCup(senderTag - 1, diceRowAmounts[senderTag - 1])
        }

        addRowToDiceCup(senderTag, true)
    }

    /**
     * The tag, parsed as an Int, picks the amount in addDiceToCup; a tag that is not a numeric
     * string makes the cast or the parse throw.
     */
    fun addDiceButtonTouched(sender: ImageButton) {
        //capture address
        var senderTag: Int = (sender.tag as String).toInt()

        addDiceToCup(senderTag)
    }

    /**
     * The sound plays only when the cup has dice to remove; tag 1 removes one die and tag 2
     * empties the cup in minusDiceToCup.
     */
    fun minusDiceButtonTouched(sender: ImageButton) {
        //capture address
        var senderTag: Int = (sender.tag as String).toInt()

        if(this.diceCupAmount > 0){
            // MARK: - Play Sound
            deleteDiceRollSound()
        }

        minusDiceToCup(senderTag)
    }

    /**
     * Ignored while a roll is animating: deleting then could push diceRowAmounts below
     * diceRowAnimationImageAmounts and leave updateRowUI showing a negative count.
     */
    fun deleteRowButtonTouched(sender: ImageButton) {
        var senderTag: Int = (sender.tag as String).toInt()

        if (animateState == AnimateState.animateRoll) {
            return
        }

        if(diceRowAmounts[senderTag - 1] > 0){
            deleteDiceRollSound()
        }

        deleteDiceRow(senderTag - 1)
    }

    /**
     * Blocked during a roll like the row delete. The sound plays if either pool holds dice, then
     * only the first non-empty pool is cleared: pools [3,4] become [0,4], and [0,4] become [0,0].
     */
    fun deletePoolButtonTouched(sender: ImageButton) {
        if (animateState == AnimateState.animateRoll) {
            return
        }

        if(this.dicePoolAmounts[0] > 0){
            deleteDiceRollSound()
        }
        else if(this.dicePoolAmounts[1] > 0){
            deleteDiceRollSound()
        }

        // empty the first non-empty pool only
        for(i in 0..dicePoolAmounts.size - 1){
            if(dicePoolAmounts[i] > 0){
                dicePoolAmounts[i] = 0
                break
            }
            if(i == dicePoolAmounts.size - 1){
               break
            }
        }

        updateUI()
    }

    /**
     * Blocked during a roll. Every row is set to groupSelect so deleteDiceRow empties whole rows,
     * both pools are zeroed, and minusDiceToCup(2) empties the cup; deleteDiceRow first raises
     * previousDiceRowAmounts, so each row's last-roll button can still bring its dice back.
     */
    fun clearAllButtonTouched(sender: ImageButton) {
        if (animateState == AnimateState.animateRoll) {
            return
        }

        //set all to group select
        for((index, element) in diceRowImages.withIndex()) {
            element.selectionMode = SelectMode.groupSelect
        }

        // MARK: - Play Sound
        if(this.diceCupAmount > 0 || findViewById<TextView>(R.id.totalDiceRowLabel).text != "0"){
            deleteDiceRollSound()
        }

        for((index, element) in diceRowImages.withIndex()) {
            deleteDiceRow(index)
        }
        for((index, element) in dicePoolImages.withIndex()) {
            dicePoolAmounts[index] = 0
        }

        minusDiceToCup(2)
        updateUI()
    }

    /**
     * Replaces the row count with the remembered value rather than adding to it; since the button
     * shows only when a row looks empty, a row whose previous value is 4 normally goes from 0 to
     * 4.
     */
    fun lastRollButtonTouched(sender: Button) {
        var senderTag: Int = (sender.tag as String).toInt()

        diceRowAmounts[senderTag - 1] = previousDiceRowAmounts[senderTag - 1]

        if(diceRowAmounts[senderTag - 1] > 0){
            playDiceOnDiceSound()
        }

        updateUI()
    }

    /**
     * Used as a touch listener so the label can dim while pressed: ACTION_UP rolls, CANCEL and any
     * other action only restore the alpha, and every event returns true so the button keeps
     * getting the rest of the gesture.
     */
    fun rollAllButtonTouched(sender: ImageButton, event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                findViewById<TextView>(R.id.rollButtonTextView).alpha = 0.3f
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                findViewById<TextView>(R.id.rollButtonTextView).alpha = 1.0f
                return true
            }
            MotionEvent.ACTION_UP -> {
                findViewById<TextView>(R.id.rollButtonTextView).alpha = 1.0f
                rollDice()
                return true
            }
            else -> {
                findViewById<TextView>(R.id.rollButtonTextView).alpha = 1.0f
                return true
            }
        }
    }

    /**
     * Same press handling as the roll-all button, but a release calls rollDice(true) to roll a
     * single die.
     */
    fun rollOneButtonTouched(sender: ImageButton, event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                findViewById<TextView>(R.id.rollOneButtonTextView).alpha = 0.3f
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                findViewById<TextView>(R.id.rollOneButtonTextView).alpha = 1.0f
                return true
            }
            MotionEvent.ACTION_UP -> {
                findViewById<TextView>(R.id.rollOneButtonTextView).alpha = 1.0f
                rollDice(true)
                return true
            }
            else -> {
                findViewById<TextView>(R.id.rollOneButtonTextView).alpha = 1.0f
                return true
            }
        }
    }


    //Actions
    fun rollDice(isSlowRoll: Boolean = false, ) {
        // A slow roll always throws exactly one die, even from an empty cup, which is how Roll One
        // doubles as Quick Roll; a full roll needs a non-empty cup and throws all of it. Example:
        // with 10 in the cup, Roll One throws 1 and leaves 9, Roll All throws 10 and leaves 0.
        if(this.diceCupAmount > 0 || isSlowRoll == true) {
            var diceRollAmount: Int = this.diceCupAmount
            if (isSlowRoll) {
                diceRollAmount = 1
            }

            // The sound is picked from the number of dice thrown, before the cup is changed.
            playRollSound(diceRollAmount)

            // Results are faces 1 to 6, used below as 1-based row indexes.
            randomDiceResults = makeRandomList(diceRollAmount)

            if (isSlowRoll) {
                // The max keeps a quick roll from an empty cup at 0 instead of -1.
                this.diceCupAmount = max(this.diceCupAmount - 1, 0)
            } else {
                this.diceCupAmount = 0
            }
            findViewById<TextView>(R.id.diceCupLabel).text = this.diceCupAmount.toString()

            if (this.diceCupAmount > 0) {
                findViewById<TextView>(R.id.rollOneButtonTextView).text = "Roll One"
            } else {
                findViewById<TextView>(R.id.rollOneButtonTextView).text = "Quick Roll"
            }

            // buffTotals is the same list object as diceRowAmounts, not a copy, so the results are
            // added to the row counts here, before any die is drawn; updateRowUI keeps them hidden
            // through diceRowAnimationImageAmounts until each lands. Example: rows [0,2,0,0,0,0]
            // with results [2,5] become [0,3,0,0,1,0].
            var buffTotals: ArrayList<Int> = this.diceRowAmounts
            for (element in this.randomDiceResults) {
                buffTotals[element - 1] = buffTotals[element - 1] + 1
            }

            // Every row that is non-zero after the roll takes that total as its last-roll value,
            // while rows still at 0 keep their older one; continuing the example, previous[1]
            // becomes 3 and previous[4] becomes 1.
            for (i in buffTotals.indices) {
                if (buffTotals[i] != 0) {
                    previousDiceRowAmounts[i] = buffTotals[i]
                }
            }

            // animateState blocks deletions until the last die lands; the counter is added to
            // rather than set, so rolls started while others are still flying are counted
            // together.
            animateState = AnimateState.animateRoll
            amountOfDiceBeingAnimatedCurrently += randomDiceResults.size
            //animate roll
            animateRoll(randomDiceResults, true)
        }
    }

    /**
     * diceValue is the 1-based face. Group mode moves the whole row to the cup after raising the
     * remembered value to at least the moved amount (previous 3 with 5 in the row becomes 5,
     * previous 7 stays 7); single mode moves one die and keeps the row from going below 0.
     * playSound defaults to false.
     */
    fun addRowToDiceCup(diceValue: Int, playSound: Boolean = false) {
        // MARK: - play sound
        if(diceRowAmounts[diceValue - 1] > 0 && playSound){
            playDiceOnDiceSound()
        }

        //check group/single
        if(diceRowImages[diceValue - 1].selectionMode == SelectMode.groupSelect){
            var tempPrevious: Int = previousDiceRowAmounts[diceValue - 1]
            if (tempPrevious < diceRowAmounts[diceValue - 1]) {
                previousDiceRowAmounts[diceValue - 1] = diceRowAmounts[diceValue - 1]
            }
            diceCupAmount = diceCupAmount + diceRowAmounts[diceValue - 1]
            diceRowAmounts[diceValue - 1] = 0
        }
        else{
            diceCupAmount = diceCupAmount + 1
            diceRowAmounts[diceValue - 1] = max(diceRowAmounts[diceValue - 1] - 1, 0)
        }

        for((index, element) in diceRowAmounts.withIndex()) {
            updateRowUI(index)
        }
        // MARK: - update UI
        updateUI()
    }

    /**
     * diceValue is the 1-based face and poolNumber the 0-based pool index (0 or 1, the
     * dicePoolControls index where the drop landed); pools store a plain count, so the moved dice
     * no longer carry a face.
     */
    fun addRowToDicePool(diceValue: Int, poolNumber: Int) {
        // MARK: - play sound
        if(diceRowAmounts[diceValue - 1] > 0){
            playDiceOnDiceSound()
        }

        //check group/single
        if(diceRowImages[diceValue - 1].selectionMode == SelectMode.groupSelect){
            var tempPrevious: Int = previousDiceRowAmounts[diceValue - 1]
            if (tempPrevious < diceRowAmounts[diceValue - 1]) {
                previousDiceRowAmounts[diceValue - 1] = diceRowAmounts[diceValue - 1]
            }
            dicePoolAmounts[poolNumber] = dicePoolAmounts[poolNumber] + diceRowAmounts[diceValue - 1]
            diceRowAmounts[diceValue - 1] = 0
        }
        else{
            dicePoolAmounts[poolNumber] = dicePoolAmounts[poolNumber] + 1
            diceRowAmounts[diceValue - 1] = max(diceRowAmounts[diceValue - 1] - 1, 0)
        }

        // MARK: - update UI
        updateUI()
    }

    /**
     * diceValue here is the 1-based pool number from the dragged image's tag, not a face; group
     * mode empties that pool into the cup and single mode moves one die.
     */
    fun addDicePoolToDiceCup(diceValue: Int) {
        //# MARK:  - Play Sound
        playDiceOnDiceSound()

        //check group/single
        if(dicePoolImages[diceValue - 1].selectionMode == SelectMode.groupSelect){
            diceCupAmount = diceCupAmount + dicePoolAmounts[diceValue - 1]
            dicePoolAmounts[diceValue - 1] = 0
        }
        else{
            diceCupAmount = diceCupAmount + 1
            dicePoolAmounts[diceValue - 1] = max(dicePoolAmounts[diceValue - 1] - 1, 0)
        }

        // MARK: - update UI
        updateUI()
    }

    /**
     * Both arguments are 0-based pool indexes. Dropping on the source pool changes nothing but
     * still redraws, which brings back the source image hidden when the drag began; in single mode
     * pools [3,1] moved from 0 to 1 become [2,2].
     */
    fun addPoolToPool(fromPool: Int, toPool: Int) {
        if(fromPool == toPool){
            updateUI()
            return
        }

        playDiceOnDiceSound()

        //check group/single
        if(dicePoolImages[fromPool].selectionMode == SelectMode.groupSelect){
            dicePoolAmounts[toPool] = dicePoolAmounts[toPool] + dicePoolAmounts[fromPool]
            dicePoolAmounts[fromPool] = 0
        }
        else{
            dicePoolAmounts[toPool] = dicePoolAmounts[toPool] + 1
            dicePoolAmounts[fromPool] = max(dicePoolAmounts[fromPool] - 1, 0)
        }


        // MARK: - update UI
        updateUI()
    }

    /**
     * row is 0-based, and a negative row returns without a redraw. Before a group delete the
     * remembered value is raised to the row's count, so the last-roll button can restore what was
     * deleted.
     */
    fun deleteDiceRow(row: Int) {
        if (row < 0) {
            return
        }
        // a group selection empties the row, a single selection removes one die
        if(diceRowImages[row].selectionMode == SelectMode.groupSelect){
            if(diceRowAmounts[row] > 0){
                var tempPreviousAmount: Int = previousDiceRowAmounts[row]
                if (tempPreviousAmount < diceRowAmounts[row]) {
                    previousDiceRowAmounts[row] = diceRowAmounts[row]
                }
            }
            diceRowAmounts[row] = 0
        }
        else{
            if(diceRowAmounts[row] > 0){
                diceRowAmounts[row] = max(diceRowAmounts[row] - 1, 0)
            }
        }

        updateRowUI(row)
        // MARK: - update UI
        updateUI()
    }

    //helper
    fun calculateTotalDiceRollAmount(): Int {
        var tempTotal: Int = 0

        for(i in diceRowAmounts.indices){
            tempTotal += diceRowAmounts[i]
        }

        return tempTotal
    }

    /**
     * nextInt(6) yields 0 to 5, so adding 1 gives faces 1 to 6; a new Random is created per call,
     * and n of 0 or less gives an empty list because the range 1..n is empty.
     */
    fun makeRandomList(n: Int): ArrayList<Int> {
        var rd: Random = Random()
        var result: List<Int> = (1..n).map { rd.nextInt(6) + 1 }
        return ArrayList(result)
    }

    /**
     * Tags 1 to 4 add 1, 5, 10 or 25 dice; any other tag adds nothing but still plays the sound
     * and redraws.
     */
    fun addDiceToCup(tag: Int) {
        playDiceOnDiceSound()

        when(tag){
            1 -> {
                diceCupAmount += 1
            }
            2 -> {
                diceCupAmount += 5
            }
            3 -> {
                diceCupAmount += 10
            }
            4 -> {
                diceCupAmount += 25
            }
            else -> {

            }
        }

        updateUI()
    }

    /**
     * Tag 1 removes one die, tag 2 empties the cup and other tags change nothing; the max keeps a
     * removal from an empty cup at 0.
     */
    fun minusDiceToCup(tag: Int) {
        when(tag){
            1 -> {
                diceCupAmount -= 1
            }
            2 -> {
                this.diceCupAmount = 0
            }
            else -> {

            }
        }

        diceCupAmount = max(0, diceCupAmount)

        updateUI()
    }

    /**
     * Screen location of the image the current drag started from, set by
     * createDiceImageAtPosition; animateReset sends the floating die back to this point.
     */
    private var startingPoint: Point? = null
    /**
     * Used only by the row arrow button: builds a floating die over the row's center and moves it
     * to the cup's center, then removes it and ends the drag state; more than one die gets the
     * group look. Counts are not changed here, and the bounds check keeps row indexes within both
     * lists.
     */
    fun animateRowToCup(diceRow: Int, diceAmount: Int) {
        var mode: SelectMode = SelectMode.singleSelect
        if (diceAmount > 1) mode = SelectMode.groupSelect

        if (diceRow < diceControls.size && diceRow < diceRowImages.size) {

            diceDragState = DragState.draggedFromRow
            // The !! holds because createDiceImageAtPosition returns the view it has just created.
            var dieImage: DiceRowImageView = createDiceImageAtPosition(diceRow + 1, absoluteCenter(diceRowImages[diceRow]), mode)!!

            var targetCupPoint = absoluteCenter(findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout))
            animateToPoint(dieImage, targetCupPoint) {
                findViewById<ConstraintLayout>(R.id.mainConstraintLayout).removeView(diceImage)
                diceImage = null
                diceDragState = DragState.none
            }
        }
    }

    /**
     * The floating die for drags and for the arrow fly-out; at most one exists, since touchMoved
     * creates one only while diceDragState is none and every finishing path removes it and sets
     * this back to null.
     */
    private var diceImage: DiceRowImageView? = null
    /**
     * diceDragState decides the source: with draggedFromRow, diceValue is a 1-based face,
     * otherwise a 1-based pool number. The die shows the whole source count in group mode and 1 in
     * single mode; it is added hidden, touchMoved shows it after the finger moves 10 px, and the
     * source's screen location is saved for animateReset.
     */
    fun createDiceImageAtPosition(diceValue: Int, position: Point, mode: SelectMode): DiceRowImageView? {
        var amount: Int = 0
        if (diceDragState == DragState.draggedFromRow) {
            amount = diceRowImages[diceValue - 1].amount

            //check group/single
            if(diceRowImages[diceValue - 1].selectionMode == SelectMode.singleSelect){
                amount = 1
            }
        } else {
            amount = dicePoolImages[diceValue - 1].amount

            //check group/single
            if(dicePoolImages[diceValue - 1].selectionMode == SelectMode.singleSelect){
                amount = 1
            }
        }

        diceImage = DiceRowImageView(this)

        diceImage?.diceSkinName = currentDiceSkin
        diceImage?.amount = amount
        // Offsetting by half the die size puts the die's center, not its corner, on the given
        // point.
        diceImage?.setX(position.x.toFloat() - DICE_ROW_IMAGE_WIDTH_HEIGHT.toFloat() * 0.5f)
        diceImage?.setY(position.y.toFloat() - DICE_ROW_IMAGE_WIDTH_HEIGHT.toFloat() * 0.5f)
        diceImage?.setVisibility(View.GONE)

        diceImage?.apply {
            post {
                println("postStart")
                println(diceImage?.width)
                println(diceImage?.height)

                println(diceImage?.x)
                println(diceImage?.y)

                diceImage?.x = (position.x.toFloat()) + 200.00f
                diceImage?.y = (position.y.toFloat()) + 200.00f

                println(diceImage?.x)
                println(diceImage?.y)

                println("postEnd")
            }
        }

        // The tag carries the face or pool number so the drop handlers can find the source after
        // the source view has been hidden.
        diceImage?.tag = diceValue.toString()
        diceImage?.updateUI()
        if (diceDragState == DragState.draggedFromRow) {
            val rawLocation = IntArray(2)
            diceRowImages[diceValue - 1].getLocationOnScreen(rawLocation)
            val x = rawLocation[0]
            val y = rawLocation[1]
            startingPoint = Point(x, y)

        } else if (diceDragState == DragState.draggedFromPool) {
            //typically from pool
            val rawLocation = IntArray(2)
            dicePoolImages[diceValue - 1].getLocationOnScreen(rawLocation)
            val x = rawLocation[0]
            val y = rawLocation[1]
            startingPoint = Point(x, y)
        }
        // Added to mainConstraintLayout so it can be placed over the rows, pools and cup by its x
        // and y.
        findViewById<ConstraintLayout>(R.id.mainConstraintLayout).addView(diceImage)

        diceImage?.setVisibility(View.GONE)

        return diceImage
    }

    /**
     * Dice in flight across all rolls; animateToRow lowers it and sets animateState back to none
     * when it reaches 0.
     */
    private var amountOfDiceBeingAnimatedCurrently: Int = 0
    /**
     * For each result, builds a die view a quarter of the cup's height above the cup's center,
     * gives it a 12-frame tumble starting at a random frame, moves it to a random spot in rollView
     * over 600 ms, then passes it to animateToRow. keepInteraction false blocks touch input until
     * the dice land.
     */
    fun animateRoll(diceValues: ArrayList<Int>, keepInteraction: Boolean) {

        if (keepInteraction == false) {
           blockInput(this)
        }

        var animatedViews: ArrayList<DiceRowImageView> = ArrayList<DiceRowImageView>()

        for((index, element) in diceValues.withIndex()){
            // Counts each die as in flight for its face, so updateRowUI keeps it out of the row
            // label until animateToRow lowers the count again.
            diceRowAnimationImageAmounts[element - 1] = diceRowAnimationImageAmounts[element - 1] + 1

            var dieForAnimation: DiceRowImageView = DiceRowImageView(this)
            dieForAnimation.diceSkinName = currentDiceSkin
            dieForAnimation.tag = element.toString()

            //starting point
            var startPoint = Point((absoluteCenter(findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout)).x), (absoluteCenter(findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout)).y - (findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout).height * 0.25f).toInt()))
            centerToPosition(dieForAnimation, startPoint)

            animatedViews.add(dieForAnimation)

            findViewById<ConstraintLayout>(R.id.mainConstraintLayout).addView(dieForAnimation)
        }
      
        // Raised after the dice are added, so the cup is drawn above them as they leave it.
        findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout).bringToFront()

        for((index, die) in animatedViews.withIndex()){
        
            // start the 12 frame tumble at a random frame
            var frameNumber: Int = Random().nextInt(12) + 1

            // Starting frame 9 adds frames 9, 10, 11, 12, 1 and so on up to 8; names use four
            // digits, so frame 7 of s_white_d_black is s_white_d_black_0007 and frame 11 is
            // s_white_d_black_0011.
            for(frameCounter in 0..12-1){
              
                //wrap around
                if (frameNumber > 12) {
                    frameNumber = 1
                }

                var rawImageName: String
                if (frameNumber < 10) {
                    rawImageName = currentDiceSkin + "_000" + frameNumber.toString()
                } else {
                    rawImageName = currentDiceSkin + "_00" + frameNumber.toString()
                }

                var rawImageID: Int = resources.getIdentifier(rawImageName, "drawable", packageName)
                var rawImage: Drawable? = ResourcesCompat.getDrawable(resources, rawImageID, null)

                if (rawImage != null) {
                    // Twelve 50 ms frames last 600 ms, the same as the move below, and setOneShot
                    // makes the tumble stop on its last frame instead of looping.
                    die.animation.addFrame(rawImage, 50)
                }

                frameNumber += 1
            }

            die.animationPosition = index

            //allows one shot anim
            die.animation.setOneShot(true)

            //assign random x y
            var random: Random = Random()
            // Example with a 1000-pixel-wide roll view and a 100-pixel die: randomX runs from 50
            // to 1049 and newX = max(randomX − 140, 0), so 0 to 909, which pulls dice in from the
            // right and bottom edges while the max keeps them off the left and top. Random.nextInt
            // needs a positive bound, so rollView must already have non-zero width and height.
            var randomX: Float = random.nextInt(findViewById<ConstraintLayout>(R.id.rollView).width).toFloat() + (DICE_ROW_IMAGE_WIDTH_HEIGHT * 0.5).toInt()
            var randomY: Float = random.nextInt(findViewById<ConstraintLayout>(R.id.rollView).height).toFloat() + (DICE_ROW_IMAGE_WIDTH_HEIGHT * 0.5).toInt()

            var newX: Int = max(randomX.toInt() - DICE_ROW_IMAGE_WIDTH_HEIGHT - 40, 0)
            var newY: Int = max(randomY.toInt() - DICE_ROW_IMAGE_WIDTH_HEIGHT - 40, 0)

            // MARK: - Roll Dice Animation
            die.mainImageView.setImageDrawable(die.animation)
            die.mainImageView.visibility = View.VISIBLE

            var duration: Long = 600
            die.animation.start()

            // When the move ends the die shows its static face through updateUI, hides the
            // tumbling image and goes on to its row.
            die.animate().setDuration(duration).x(newX.toFloat()).y(newY.toFloat()).withEndAction {
                die.updateUI()

                die.mainImageView.visibility = View.GONE
                dieFinishedAnimatingToFelt(die)
            }.start()
        }
    }

    fun dieFinishedAnimatingToFelt(image: DiceRowImageView) {
        animateToRow(image)
    }

    /**
     * Waits 750 ms, then moves the die over 350 ms to the screen position of its row's image, so
     * each die takes about 1.7 s from throw to landing. On landing it removes the view, lowers
     * both counters, redraws that row, clears animateState when the last die is in, and clears
     * FLAG_NOT_TOUCHABLE.
     */
    fun animateToRow(image: DiceRowImageView) {
        var tempTag: Int = (image.tag as String).toInt()
        var startX: Int = 0
        var startY: Int = 0
        val locOnScreen = IntArray(2)

        var imageWidth: Int = 0
        var imageHeight: Int = 0

        // The tag is the face, so diceControls[tag − 1] is that row's container and its own
        // diceRowImage is the target.
        diceControls[tempTag - 1].findViewById<DiceRowImageView>(R.id.diceRowImage).getLocationOnScreen(locOnScreen)

        startX = locOnScreen[0]
        startY = locOnScreen[1]

        var buttonWidth: Int?
        buttonWidth = diceControls[tempTag - 1].findViewById<Button>(R.id.lastRollButton).width
        println(buttonWidth)
        var rowHeight: Int?
        rowHeight = diceControls[tempTag - 1].height
        println(rowHeight)

        imageWidth = image.width
        imageHeight = image.height
        println(imageWidth)
        println(imageHeight)

        println(locOnScreen)

        var rowImageWidth: Int?
        rowImageWidth = diceControls[tempTag - 1].findViewById<DiceRowImageView>(R.id.diceRowImage).width
        println(rowImageWidth)

        var rowImageHeight: Int?
        rowImageHeight = diceControls[tempTag - 1].findViewById<DiceRowImageView>(R.id.diceRowImage).height
        println(rowImageHeight)

        image.animate().setDuration(350).x(startX.toFloat()).y(startY.toFloat()).withEndAction {
            findViewById<ConstraintLayout>(R.id.mainConstraintLayout).removeView(image)
            image.setVisibility(View.GONE)

            // The max calls keep both counters from dropping below zero.
            amountOfDiceBeingAnimatedCurrently = max(amountOfDiceBeingAnimatedCurrently - 1, 0)

            diceRowAnimationImageAmounts[tempTag - 1] = max(diceRowAnimationImageAmounts[tempTag - 1] - 1, 0)
            updateAfterSingleAnimation(image)

            // Only the last landing die of all rolls in flight lets deletions run again.
            if (amountOfDiceBeingAnimatedCurrently == 0) {
                animateState = AnimateState.none
            }
            unblockInput(this)

        }.setStartDelay(750).start()
    }

    /**
     * Redraws only the row of the die that just landed, so the other rows keep hiding their dice
     * in flight.
     */
    fun updateAfterSingleAnimation(image: DiceRowImageView) {
       var tempTag: Int = (image.tag as String).toInt()

        image.diceSkinName = currentDiceSkin
        updateRowUI(tempTag - 1)
    }

    /**
     * A lighter redraw than updateUI: rows and the cup label only, without reading preferences or
     * touching pools.
     */
    fun updateAfterAnimation() {

        for((index, element) in diceRowAmounts.withIndex()) {
            updateRowUI(index)
        }

        for(element in diceRowImages){
            element.diceSkinName = currentDiceSkin
            element.updateUI()
        }
        findViewById<TextView>(R.id.diceCupLabel).text = diceCupAmount.toString()
    }

    // MARK: - Drag gestures
    fun handleImageTouch(diceRowImage: DiceRowImageView, event: MotionEvent): Boolean {
        // Tells a tap from a drag on a row or pool image, using coordinates local to that image.
        // DOWN is consumed and saved; a MOVE beyond 15 px returns false, leaving the event
        // unconsumed so Activity.onTouchEvent receives it and touchMoved runs the drag.
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                // Start of touch
                initialTouchPointForImage = Point(event.x.toInt(), event.y.toInt());

                return true;
            }
            MotionEvent.ACTION_CANCEL -> {
                return false;
            }
            MotionEvent.ACTION_UP -> {
                // End of touch
                var touchPoint: Point = Point(event.x.toInt(), event.y.toInt());
                // The !! needs the DOWN above to have set the point. Example: down at (20,20) and
                // up at (26,28) is exactly 10 px, not above the threshold, so it still counts as a
                // tap.
                var distance: Double = sqrt((touchPoint.x - initialTouchPointForImage!!.x).toDouble().pow(2.0) + (touchPoint.y - initialTouchPointForImage!!.y).toDouble().pow(2.0));
                var touchThreshold: Double = 10.0;

                if (distance > touchThreshold) {
                    // Handle touch failed due to distance
                    return false;
                }

                // Handle touch ended successfully
                imageTapped(diceRowImage);

                // Clear touch points after processing
                initialTouchPoint = null;
                initialTouchPointForImage = null;

                return true;
            }
            MotionEvent.ACTION_MOVE -> {

                var touchPoint: Point = Point(event.x.toInt(), event.y.toInt());
                // The move limit is looser than the tap limit, so a small wobble doesn't hand the
                // gesture over to the drag code.
                var distance: Double = sqrt((touchPoint.x - initialTouchPointForImage!!.x).toDouble().pow(2.0) + (touchPoint.y - initialTouchPointForImage!!.y).toDouble().pow(2.0));
                var touchThreshold: Double = 15.0;

                if (distance > touchThreshold) {
                    // Handle touch failed due to distance
                    return false;
                }

                return true;
            }
            else -> {
                return false;
            }
        }
    }


    /**
     * Window coordinates where the activity first saw the gesture; touchMoved measures drag
     * distance from it and hit-tests it to find the drag source.
     */
    private var initialTouchPoint: Point? = null
    /**
     * Gets only the events no view consumed; it always returns false after routing the action to
     * the touch helpers.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Delegate the touch event to the superclass for default handling if needed
        super.onTouchEvent(event)

        // Handle different touch actions
        when (event.action) {
            MotionEvent.ACTION_DOWN -> touchBegan(event)
            MotionEvent.ACTION_MOVE -> touchMoved(event)
            MotionEvent.ACTION_UP -> touchEnded(event)
            MotionEvent.ACTION_CANCEL -> touchEnded(event)
        }

        return false
    }

    fun touchBegan(event: MotionEvent) {
        val touchPoint: Point = Point(event.x.toInt(), event.y.toInt())
        initialTouchPoint = touchPoint
    }

    /**
     * When an image hands over its gesture the activity never saw the DOWN, so the first move it
     * does see becomes the starting point; once the finger is 10 px from it, a drag begins from
     * the image under that point.
     */
    fun touchMoved(event: MotionEvent) {
        val touchPoint: Point = Point(event.x.toInt(), event.y.toInt())

        // Assign initial value to initialTouchPoint if it's nil
        if (initialTouchPoint == null) {
            initialTouchPoint = touchPoint
        }

        // Use non-null assertion (!!) to access x and y properties
        val distance =
            sqrt((touchPoint.x - initialTouchPoint!!.x).toDouble().pow(2) + (touchPoint.y - initialTouchPoint!!.y).toDouble().pow(2))

        // Once a drag is under way, each move shows the floating die and centers it under the
        // finger.
        if (diceDragState != DragState.none && distance >= 10) {
            diceImage?.visibility = View.VISIBLE
            diceImage?.x = touchPoint.x - DICE_ROW_IMAGE_WIDTH_HEIGHT.toFloat() * 0.5f
            diceImage?.y = touchPoint.y - DICE_ROW_IMAGE_WIDTH_HEIGHT.toFloat() * 0.5f
        }

        if (distance >= 10) {
            // Hit-testing uses the starting point, not the current one, so the source is the image
            // where the gesture began to be tracked.
            val tappedView: DiceRowImageView? = hitTest(this.initialTouchPoint!!)
            if (tappedView == null) return

            val tag = (tappedView.tag as String).toInt()

            // A new floating die is made only when no drag exists, so later moves just move the
            // same one.
            if (diceDragState == DragState.none) {
                if (tappedView === findViewById<DiceRowImageView>(R.id.dicePoolImage1) || tappedView === findViewById<DiceRowImageView>(R.id.dicePoolImage2)) {
                    if (tag > 0) {
                        diceDragState = DragState.draggedFromPool
                        val point = Point(touchPoint.x, touchPoint.y)
                        createDiceImageAtPosition(tag, point, diceRowImages[tag - 1].selectionMode)
                        if (dicePoolImages[tag - 1].selectionMode == SelectMode.groupSelect) {
                            // Hide node
                            dicePoolImages[tag - 1].visibility = View.GONE
                        } else {
                            // Keep node and decrement amount by 1
                            dicePoolImages[tag - 1].visibility = View.VISIBLE
                            // In single mode the source stays visible with one die fewer, so a
                            // pool of 4 shows 3 while the dragged die shows 1; stored counts
                            // change only on the drop, and animateReset's updateUI restores the
                            // display.
                            dicePoolImages[tag - 1].amount = dicePoolAmounts[tag - 1] - 1
                            dicePoolImages[tag - 1].updateUI()
                        }
                    }
                }
                else {
                if (isLeftDiceRowImage(tappedView)) {
                    if (tag > 0) {
                        // An empty row cannot start a drag.
                        if (diceRowAmounts[tag - 1] > 0) {
                            diceDragState = DragState.draggedFromRow

                            createDiceImageAtPosition(tag, Point(touchPoint.x, touchPoint.y), diceRowImages[tag - 1].selectionMode)

                            if (diceRowImages[tag - 1].selectionMode == SelectMode.groupSelect) {
                                // Hide node
                                diceRowImages[tag - 1].visibility = View.GONE
                            } else {
                                // Keep node and decrement amount by 1
                                diceRowImages[tag - 1].visibility = View.VISIBLE
                                diceRowImages[tag - 1].amount = diceRowAmounts[tag - 1] - 1
                                diceRowImages[tag - 1].updateUI()
                            }
                        }
                    }
                }
            }
            }
        }
    }

    /**
     * Runs for both UP and CANCEL, so a canceled drag still goes through the drop handling at its
     * last point.
     */
    fun touchEnded(event: MotionEvent) {
        var touchPoint: Point = Point(event.x.toInt(), event.y.toInt())

        handleAnimations(touchPoint)

        initialTouchPoint = null
        initialTouchPointForImage = null
    }

    /**
     * Moves the view over 100 ms; withEndAction runs the completion only when the animation ends
     * normally, not when it is canceled.
     */
    fun animateToPoint(animatedView: DiceRowImageView, point: Point, completion: () -> Unit) {

        animatedView.animate()
            .setDuration(100)
            .x(point.x.toFloat())
            .y(point.y.toFloat())
            .withEndAction {
                completion()
            }
            .start()
    }

    /**
     * Input is blocked while the die glides back, so no new drag can start; startingPoint must be
     * set, which createDiceImageAtPosition does for both drag sources, and updateUI restores the
     * hidden or reduced source image.
     */
    fun animateReset() {
        if (diceImage != null) {
            blockInput(this)
            animateToPoint(diceImage!!, startingPoint!!) {
                unblockInput(this)
                findViewById<ConstraintLayout>(R.id.mainConstraintLayout).removeView(diceImage)
                diceImage = null
                diceDragState = DragState.none
                updateUI()
            }
        }
    }
    /**
     * With no drag nothing happens. Drop targets are tried in order: the cup, then a pool, then
     * the trash buttons or the leftmost 10 px of the screen; any other spot sends the die back.
     */
    fun handleAnimations(currentPoint: Point) {
        if (diceDragState != DragState.none) {
            if (isPointInDiceCupControl(currentPoint)) {
                if (diceImage != null) {
                    val tag: Int = (diceImage?.tag as String).toInt()
                    // The target is the top-left corner that centers the die on the cup.
                    val targetPoint = Point((absoluteCenter(findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout)).x - (DICE_ROW_IMAGE_WIDTH_HEIGHT * 0.5).toInt()), (absoluteCenter(findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout)).y - (DICE_ROW_IMAGE_WIDTH_HEIGHT * 0.5).toInt()))

                    // Counts change only after the 100 ms move ends, so until then the model still
                    // holds the dragged dice.
                    animateToPoint(diceImage!!, targetPoint) {
                        if (diceDragState == DragState.draggedFromRow) {
                            addRowToDiceCup(tag, true)
                        } else if (diceDragState == DragState.draggedFromPool) {
                            addDicePoolToDiceCup(tag)
                        }

                        findViewById<ConstraintLayout>(R.id.mainConstraintLayout).removeView(diceImage)
                        diceImage = null

                        // SUCCESS
                        diceDragState = DragState.none
                    }
                    return
                }
            } else if (isPointInDicePoolControl(currentPoint)) {
                var success = false
                // index is the 0-based pool number, matching dicePoolAmounts and the pool argument
                // of the add calls below.
                for ((index, dicePoolControl) in dicePoolControls.withIndex()) {
                    // Get rawLocation of the dicePoolControl on the screen
                    val rawLocation = IntArray(2)
                    dicePoolControl.getLocationOnScreen(rawLocation)
                    val x = rawLocation[0]
                    val y = rawLocation[1]

                    // Create a Rect representing the dicePoolControl on the screen
                    val dicePoolControlRect = Rect(x, y, x + dicePoolControl.width, y + dicePoolControl.height)

                    // Check if the touchPoint is inside the dicePoolControlRect
                    if (dicePoolControlRect.contains(currentPoint.x, currentPoint.y)) {
                        // The touchPoint is inside this dicePoolControl
                        if (diceImage != null) {
                            val tag = (diceImage?.tag as String).toInt()

                            // Calculate targetPoint
                            val targetPoint = Point(
                                absoluteCenter(dicePoolControl).x - (DICE_ROW_IMAGE_WIDTH_HEIGHT * 0.5).toInt(),
                                (absoluteCenter(dicePoolControl).y - (DICE_ROW_IMAGE_WIDTH_HEIGHT * 0.5).toInt())
                            )

                            animateToPoint(diceImage!!, targetPoint) {
                                if (diceDragState == DragState.draggedFromRow) {
                                    addRowToDicePool(tag, index)
                                } else if (diceDragState == DragState.draggedFromPool) {
                                    addPoolToPool(tag - 1, index)
                                }

                                findViewById<ConstraintLayout>(R.id.mainConstraintLayout).removeView(diceImage)
                                diceImage = null
                                diceDragState = DragState.none
                            }
                        }
                        // SUCCESS
                        success = true
                        return
                    }
                }
                if (!success) {
                    // Animate reset to starting position
                    animateReset()
                }
            } else if (isPointInTrash(currentPoint) || currentPoint.x < 10) {
                if (diceImage != null) {
                    val tag: Int = (diceImage?.tag as String).toInt()
                    if (diceDragState == DragState.draggedFromRow) {
                        deleteDiceRow(tag - 1)
                    } else if (diceDragState == DragState.draggedFromPool) {
                        if (dicePoolImages[tag - 1].selectionMode == SelectMode.groupSelect) {
                            dicePoolAmounts[tag - 1] = 0
                        } else {
                            dicePoolAmounts[tag - 1] = max(dicePoolAmounts[tag - 1] - 1, 0)
                        }
                    }

                    findViewById<ConstraintLayout>(R.id.mainConstraintLayout).removeView(diceImage)
                    diceImage = null

                    // SUCCESS
                    diceDragState = DragState.none
                    this.updateUI()
                    // The delete sound plays even when the source was already empty.
                    deleteDiceRollSound()
                }
            } else {
                // Animate reset to starting position
                animateReset()
            }
        }
    }

    fun storeBackButtonTouched() {
        // GONE hides the store overlay without ending the billing connection opened by
        // diceCollectionButtonTouched.
        findViewById<ConstraintLayout>(R.id.store_constraint_layout).visibility = View.GONE
    }
    /**
     * Shows the store with a spinner and connects the billing client; the !! relies on onStart
     * having built it.
     */
    fun diceCollectionButtonTouched() {
        findViewById<ConstraintLayout>(R.id.store_constraint_layout).bringToFront()
        findViewById<ConstraintLayout>(R.id.store_constraint_layout).visibility = View.VISIBLE
        findViewById<SpinKitView>(R.id.spin_kit).visibility = View.VISIBLE

        //startConnection
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                //call query all iaps
                queryPurchasesAsync()

                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {

                    runOnUiThread{
                        findViewById<SpinKitView>(R.id.spin_kit).visibility = View.GONE
                        showFailureAlert()
                    }
                }
            }
            override fun onBillingServiceDisconnected() {

            }
        })
    }

    /**
     * Rebuilds ownership from Play: resets the local flags, requests details for every seeded
     * product key, then marks each acknowledged in-app purchase owned; unacknowledged purchases
     * stay false until handleNonConsumablePurchase acknowledges them.
     */
    private fun queryPurchasesAsync() {
        var productAPref: SharedPreferences = getSharedPreferences("PRODUCT_SHARED_PREF", Context.MODE_PRIVATE)
        var editor = productAPref.edit()
        resetAllProducts()

        // Takes all keys, true or false, so the request covers every seeded product and not just
        // the owned ones.
        val rawProductsList = productAPref.all
        val productList: MutableList<String> = rawProductsList.keys.toMutableList()
        val products = mutableListOf<QueryProductDetailsParams.Product>()

        for (product in productList) {
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()

        billingClient!!.queryProductDetailsAsync(productDetailsParams) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                for (productDetails in productDetailsList) {
                }

                //query purchases async
                billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                ) { billingResult, purchaseList ->

                    // unlock acknowledged products
                    for (purchase in purchaseList) {
                        if (purchase.isAcknowledged) {
                            val productList: List<String> = purchase.products
                            for (product in productList) {
                                // Keys are full product IDs, the same ones generateAllProducts
                                // seeds; the edits are applied once after the loop.
                                editor.putBoolean(product, true)
                            }
                        }
                    }
                    editor.apply()
                }

                // Launched as soon as the detail query returns OK, alongside the purchase query
                // rather than inside its callback.
                GlobalScope.launch {
                    this@MainActivity.queryPurchasesSpinnerReload()
                }
            }
        }
    }


    /**
     * The dialog cannot be dismissed by touching outside it, only by OK; both callers post it to
     * the UI thread, where dialogs must be shown.
     */
    fun showFailureAlert() {
        // Create an alert dialog builder
        val builder = AlertDialog.Builder(this)

        // Set the message for the alert dialog
        builder.setMessage("Failed to connect to store.  Check your internet connection and try again.")
            .setCancelable(false) // Prevent the alert from being canceled by clicking outside of it
            .setNegativeButton("OK") { dialog, _ ->
                dialog.cancel() // Close the alert dialog
            }

        // Create the alert dialog
        val alert = builder.create()
        alert.setTitle("Failed to connect to store.")

        // Show the alert dialog
        alert.show()
    }
    /**
     * Returns once the request is sent; inside the billing callback it rebuilds purchasedProducts
     * and productsForSale from the catalog and the saved ownership flags and then calls complete.
     */
    suspend fun querySkuDetails(complete: () -> Unit) {
        val productAPref = getSharedPreferences("PRODUCT_SHARED_PREF", MODE_PRIVATE)

        var rawProductsList: MutableMap<String, *> = productAPref.all
        var productList: MutableList<String> = rawProductsList.keys.toMutableList()


        val products = mutableListOf<QueryProductDetailsParams.Product>()

        for (product in productList) {
            products.add(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(product)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
        }

        val productDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(products)
            .build()


        billingClient!!.queryProductDetailsAsync(productDetailsParams) { billingResult, productDetailsList ->
            if (productDetailsList.size == 0) {
                runOnUiThread {
                    findViewById<SpinKitView>(R.id.spin_kit).visibility = View.GONE
                    showFailureAlert()
                }
            } else {
                // start over with only the free skins
                purchasedProducts.clear()

                productsForSale.clear()
                // The two free skins go in first, so they always lead the Collection section.
                purchasedProducts.add(ProductInfo("s_white_d_black", "", null))
                purchasedProducts.add(ProductInfo("s_red_d_white", "", null))
            }

            for (product in productDetailsList) {
                println(product.productId)
                println("")
                skuDetailsList.add(product)

                val rawProductID: String = product.productId
                // Product IDs are dotted and the last segment is the skin name used for drawables
                // and the saved selection, so an ID ending in ".s_gold_d_red" gives s_gold_d_red.
                val splitProductID: List<String> = rawProductID.split(".")

                // Ownership comes from the local flag under the full ID; the price is the
                // formatted one-time offer price, which in-app products carry, hence the !!.
                if (productAPref.getBoolean(product.productId, false)) {
                    //add to purchased products
                    purchasedProducts.add(ProductInfo(splitProductID.last(), product.oneTimePurchaseOfferDetails!!.formattedPrice, product))
                } else {
                    //add to products for sale
                    productsForSale.add(ProductInfo(splitProductID.last(), product.oneTimePurchaseOfferDetails!!.formattedPrice, product))
                }
            }

            complete()
        }
    }
    /**
     * Rebuilds the opponents table from scratch with at most five rows; each row's tag is its
     * position in names, so with seven names only the first five appear and tapping the third
     * sends 2 to opponentSelected.
     */
    fun refreshMatchMakingLayout(names: ArrayList<String>) {

        // MARK: - populate new layout
        val newRows = findViewById<TableLayout>(R.id.nearbyOpponentsTable)
        newRows.removeAllViews()

        for(i in 0 until minOf(names.size, 5)){
            val row = TableRow(this)
            row.tag = i
            row.setOnClickListener{
                nearbyConnectionManager.opponentSelected(row.tag as Int)
            }

            val layout = TableRow.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            row.layoutParams = layout
            val label = TextView(this)
            label.text = names[i]
            row.addView(label)
            newRows.addView(row, i)
        }
    }

    /**
     * Called by the Nearby manager with the current endpoint names, which replace the table's
     * contents each time.
     */
    override fun didFindEndpoint(opponentEndpoints: ArrayList<String>) {
        refreshMatchMakingLayout(opponentEndpoints)
    }

    // MARK: - link button listeners
    fun linkAllButtonListeners() {
        // Must run after populateUIArrays, because the loops below iterate the lists it fills;
        // with empty lists they would attach nothing.
        findViewById<ImageButton>(R.id.addAllButton)?.setOnClickListener {
            addAllButtonTouched()
        }
        findViewById<ImageButton>(R.id.diceCollectionButton)?.setOnClickListener {
            diceCollectionButtonTouched()
        }

        for (addRowButton in addRowButtons) {
            addRowButton?.setOnClickListener {
                addRowButtonTouched(addRowButton)
            }
        }
        for (deleteRowButton in deleteRowButtons) {
            deleteRowButton?.setOnClickListener {
                deleteRowButtonTouched(deleteRowButton)
            }
        }
        for (lastRollButton in lastRollButtons) {
            lastRollButton?.setOnClickListener {
                lastRollButtonTouched(lastRollButton)
            }
        }
        // Row and pool images use touch listeners rather than clicks so handleImageTouch can tell
        // a tap from a drag.
        for (diceRowImage in diceRowImages) {
            diceRowImage?.setOnTouchListener { _, event ->
                handleImageTouch(diceRowImage, event)
            }
        }
        for (diceRowImage in dicePoolImages) {
            diceRowImage?.setOnTouchListener { _, event ->
                handleImageTouch(diceRowImage, event)
            }
        }

        // The roll buttons also use touch listeners so their labels can dim while pressed; the
        // roll itself happens on release.
        findViewById<ImageButton>(R.id.rollAllButton)?.setOnTouchListener { _, event ->
            rollAllButtonTouched(findViewById<ImageButton>(R.id.rollAllButton), event)
        }
        findViewById<ImageButton>(R.id.rollOneButton)?.setOnTouchListener { _, event ->
            rollOneButtonTouched(findViewById<ImageButton>(R.id.rollOneButton), event)
        }
        findViewById<ImageButton>(R.id.deletePoolButton)?.setOnClickListener {
            deletePoolButtonTouched(findViewById<ImageButton>(R.id.deletePoolButton))
        }
        findViewById<ImageButton>(R.id.clearAllButton)?.setOnClickListener {
            clearAllButtonTouched(findViewById<ImageButton>(R.id.clearAllButton))
        }
        findViewById<ImageButton>(R.id.settingsButton)?.setOnClickListener {
            settingsButtonTouched(findViewById<ImageButton>(R.id.settingsButton))
        }
        findViewById<Button>(R.id.battleButton)?.setOnClickListener {
            battleButtonTouched(findViewById<Button>(R.id.battleButton))
        }
        // The four add buttons share one handler and differ only by the tag each carries.
        findViewById<ImageButton>(R.id.addOneButton)?.setOnClickListener {
            addDiceButtonTouched(findViewById<ImageButton>(R.id.addOneButton))
        }
        findViewById<ImageButton>(R.id.addFiveButton)?.setOnClickListener {
            addDiceButtonTouched(findViewById<ImageButton>(R.id.addFiveButton))
        }
        findViewById<ImageButton>(R.id.addTenButton)?.setOnClickListener {
            addDiceButtonTouched(findViewById<ImageButton>(R.id.addTenButton))
        }
        findViewById<ImageButton>(R.id.addTwentyFiveButton)?.setOnClickListener {
            addDiceButtonTouched(findViewById<ImageButton>(R.id.addTwentyFiveButton))
        }
        findViewById<ImageButton>(R.id.minusOneButton)?.setOnClickListener {
            minusDiceButtonTouched(findViewById<ImageButton>(R.id.minusOneButton))
        }
        findViewById<ImageButton>(R.id.minusAllDiceButton)?.setOnClickListener {
            minusDiceButtonTouched(findViewById<ImageButton>(R.id.minusAllDiceButton))
        }
        findViewById<ImageButton>(R.id.storeBackButton)?.setOnClickListener {
            storeBackButtonTouched()
        }
        findViewById<Button>(R.id.settingsBackButton)?.setOnClickListener {
            settingsBackButtonTouched(findViewById<Button>(R.id.settingsBackButton))
        }
        findViewById<Button>(R.id.matchmakingCloseButton)?.setOnClickListener {
            matchmakingCloseButtonTouched(findViewById<Button>(R.id.matchmakingCloseButton))
        }
        findViewById<CheckBox>(R.id.soundEnabledCheckBox)?.setOnClickListener {
            soundEnabledCheckBoxTouched(findViewById<CheckBox>(R.id.soundEnabledCheckBox))
        }
    }

    /**
     * Created with the activity; onCreate gives it the listener and a connections client before
     * any use.
     */
    private val nearbyConnectionManager: NearbyConnectionManager = NearbyConnectionManager()

    // MARK: - Static Constants
    private val REQUEST_CODE_REQUIRED_PERMISSIONS = 1
    /**
     * hasPermissions checks these all at once, so a single missing one makes battleButtonTouched
     * request the whole set.
     */
    private val REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_ADMIN,
        Manifest.permission.ACCESS_WIFI_STATE,
        Manifest.permission.CHANGE_WIFI_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    ////////////////// array creations
    private val diceControls: ArrayList<View> = ArrayList<View>()
    /**
     * These view lists are index-aligned: index i in each belongs to face i+1, filled in row order
     * by populateUIArrays.
     */
    private val lastRollButtons: ArrayList<Button> = ArrayList<Button>()
    private val lastRollLabels: ArrayList<TextView> = ArrayList<TextView>()
    private val diceRowLabels: ArrayList<TextView> = ArrayList<TextView>()
    private val deleteRowButtons: ArrayList<ImageButton> = ArrayList<ImageButton>()
    private val addRowButtons: ArrayList<ImageButton> = ArrayList<ImageButton>()
    private val diceRowImages: ArrayList<DiceRowImageView> = ArrayList<DiceRowImageView>()
    /**
     * Skin name used as the prefix of every dice drawable; updateUI reloads it from preferences on
     * each call.
     */
    var currentDiceSkin: String = "s_white_d_black"
    var orderedMode: Boolean = false
    /**
     * Pool lists hold pool 1 at index 0 and pool 2 at index 1, in the order populateUIArrays adds
     * them.
     */
    private val dicePoolImages: ArrayList<DiceRowImageView> = ArrayList<DiceRowImageView>()
    private val dicePoolControls: ArrayList<ConstraintLayout> = ArrayList<ConstraintLayout>()
    private val dicePoolLabels: ArrayList<TextView> = ArrayList<TextView>()
    ///////////////// /values
    private var diceCupAmount: Int = 0
    /**
     * Faces of the latest roll, each 1 to 6.
     */
    private var randomDiceResults: ArrayList<Int> = ArrayList<Int>()
    /**
     * Index i counts dice showing face i+1, including dice still flying in after a roll.
     */
    private var diceRowAmounts: ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0)
    /**
     * Die counts for the two pools; pools keep no faces.
     */
    private var dicePoolAmounts: ArrayList<Int> = arrayListOf(0, 0)
    private var diceRowAnimationAmounts: ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0)
    /**
     * Per face, the value the last-roll button restores; raised by rolls and by emptying a row.
     */
    private var previousDiceRowAmounts: ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0)
    /**
     * Per face, dice thrown but not yet landed; updateRowUI subtracts these from the row count.
     */
    private var diceRowAnimationImageAmounts: ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0)
    /**
     * Whether a drag is running and where it came from; createDiceImageAtPosition and the drop
     * handlers pick the source list by it.
     */
    private var diceDragState: DragState = DragState.none
    /**
     * Set to animateRoll while dice are flying, which makes the delete and clear actions return
     * early.
     */
    private var animateState: AnimateState = AnimateState.none
    /**
     * Starts with the two free skins; querySkuDetails rebuilds it from the catalog.
     */
    private var purchasedProducts: ArrayList<ProductInfo> = arrayListOf(
        ProductInfo("s_white_d_black", "", null),
        ProductInfo("s_red_d_white", "", null)
    )

    /**
     * Tags are strings "1" to "6" that handlers read back with (tag as String).toInt(), so
     * changing their type would break those casts; every list below is filled in row order.
     */
    fun populateUIArrays() {
        //tags

        findViewById<View>(R.id.dcv_row1).findViewById<ImageButton>(R.id.trashButton).tag = "1"
        findViewById<View>(R.id.dcv_row2).findViewById<ImageButton>(R.id.trashButton).tag = "2"
        findViewById<View>(R.id.dcv_row3).findViewById<ImageButton>(R.id.trashButton).tag = "3"
        findViewById<View>(R.id.dcv_row4).findViewById<ImageButton>(R.id.trashButton).tag = "4"
        findViewById<View>(R.id.dcv_row5).findViewById<ImageButton>(R.id.trashButton).tag = "5"
        findViewById<View>(R.id.dcv_row6).findViewById<ImageButton>(R.id.trashButton).tag = "6"

        findViewById<View>(R.id.dcv_row1).findViewById<TextView>(R.id.diceRowLabel).tag = "1"
        findViewById<View>(R.id.dcv_row2).findViewById<TextView>(R.id.diceRowLabel).tag = "2"
        findViewById<View>(R.id.dcv_row3).findViewById<TextView>(R.id.diceRowLabel).tag = "3"
        findViewById<View>(R.id.dcv_row4).findViewById<TextView>(R.id.diceRowLabel).tag = "4"
        findViewById<View>(R.id.dcv_row5).findViewById<TextView>(R.id.diceRowLabel).tag = "5"
        findViewById<View>(R.id.dcv_row6).findViewById<TextView>(R.id.diceRowLabel).tag = "6"

        findViewById<View>(R.id.dcv_row1).findViewById<ImageButton>(R.id.arrowButton).tag = "1"
        findViewById<View>(R.id.dcv_row2).findViewById<ImageButton>(R.id.arrowButton).tag = "2"
        findViewById<View>(R.id.dcv_row3).findViewById<ImageButton>(R.id.arrowButton).tag = "3"
        findViewById<View>(R.id.dcv_row4).findViewById<ImageButton>(R.id.arrowButton).tag = "4"
        findViewById<View>(R.id.dcv_row5).findViewById<ImageButton>(R.id.arrowButton).tag = "5"
        findViewById<View>(R.id.dcv_row6).findViewById<ImageButton>(R.id.arrowButton).tag = "6"

        findViewById<View>(R.id.dcv_row1).findViewById<Button>(R.id.lastRollButton).tag = "1"
        findViewById<View>(R.id.dcv_row2).findViewById<Button>(R.id.lastRollButton).tag = "2"
        findViewById<View>(R.id.dcv_row3).findViewById<Button>(R.id.lastRollButton).tag = "3"
        findViewById<View>(R.id.dcv_row4).findViewById<Button>(R.id.lastRollButton).tag = "4"
        findViewById<View>(R.id.dcv_row5).findViewById<Button>(R.id.lastRollButton).tag = "5"
        findViewById<View>(R.id.dcv_row6).findViewById<Button>(R.id.lastRollButton).tag = "6"

        findViewById<View>(R.id.dcv_row1).findViewById<DiceRowImageView>(R.id.diceRowImage).tag = "1"
        findViewById<View>(R.id.dcv_row2).findViewById<DiceRowImageView>(R.id.diceRowImage).tag = "2"
        findViewById<View>(R.id.dcv_row3).findViewById<DiceRowImageView>(R.id.diceRowImage).tag = "3"
        findViewById<View>(R.id.dcv_row4).findViewById<DiceRowImageView>(R.id.diceRowImage).tag = "4"
        findViewById<View>(R.id.dcv_row5).findViewById<DiceRowImageView>(R.id.diceRowImage).tag = "5"
        findViewById<View>(R.id.dcv_row6).findViewById<DiceRowImageView>(R.id.diceRowImage).tag = "6"

        // This order defines the pool indexes that handleAnimations passes as pool numbers.
        dicePoolControls.add(findViewById<ConstraintLayout>(R.id.dicePoolControl1))
        dicePoolControls.add(findViewById<ConstraintLayout>(R.id.dicePoolControl2))

        //dicePoolImages
        dicePoolImages.add(findViewById<DiceRowImageView>(R.id.dicePoolImage1))
        dicePoolImages.add(findViewById<DiceRowImageView>(R.id.dicePoolImage2))

        //dicePoolLabels
        dicePoolLabels.add(findViewById<TextView>(R.id.dicePoolLabel1))
        dicePoolLabels.add(findViewById<TextView>(R.id.dicePoolLabel2))

        diceControls.add(findViewById<View>(R.id.dcv_row1))
        diceControls.add(findViewById<View>(R.id.dcv_row2))
        diceControls.add(findViewById<View>(R.id.dcv_row3))
        diceControls.add(findViewById<View>(R.id.dcv_row4))
        diceControls.add(findViewById<View>(R.id.dcv_row5))
        diceControls.add(findViewById<View>(R.id.dcv_row6))

        diceRowLabels.add(findViewById<View>(R.id.dcv_row1).findViewById<TextView>(R.id.diceRowLabel))
        diceRowLabels.add(findViewById<View>(R.id.dcv_row2).findViewById<TextView>(R.id.diceRowLabel))
        diceRowLabels.add(findViewById<View>(R.id.dcv_row3).findViewById<TextView>(R.id.diceRowLabel))
        diceRowLabels.add(findViewById<View>(R.id.dcv_row4).findViewById<TextView>(R.id.diceRowLabel))
        diceRowLabels.add(findViewById<View>(R.id.dcv_row5).findViewById<TextView>(R.id.diceRowLabel))
        diceRowLabels.add(findViewById<View>(R.id.dcv_row6).findViewById<TextView>(R.id.diceRowLabel))


        diceRowImages.add(findViewById<View>(R.id.dcv_row1).findViewById<DiceRowImageView>(R.id.diceRowImage))
        diceRowImages.add(findViewById<View>(R.id.dcv_row2).findViewById<DiceRowImageView>(R.id.diceRowImage))
        diceRowImages.add(findViewById<View>(R.id.dcv_row3).findViewById<DiceRowImageView>(R.id.diceRowImage))
        diceRowImages.add(findViewById<View>(R.id.dcv_row4).findViewById<DiceRowImageView>(R.id.diceRowImage))
        diceRowImages.add(findViewById<View>(R.id.dcv_row5).findViewById<DiceRowImageView>(R.id.diceRowImage))
        diceRowImages.add(findViewById<View>(R.id.dcv_row6).findViewById<DiceRowImageView>(R.id.diceRowImage))

        deleteRowButtons.add(findViewById<View>(R.id.dcv_row1).findViewById<ImageButton>(R.id.trashButton))
        deleteRowButtons.add(findViewById<View>(R.id.dcv_row2).findViewById<ImageButton>(R.id.trashButton))
        deleteRowButtons.add(findViewById<View>(R.id.dcv_row3).findViewById<ImageButton>(R.id.trashButton))
        deleteRowButtons.add(findViewById<View>(R.id.dcv_row4).findViewById<ImageButton>(R.id.trashButton))
        deleteRowButtons.add(findViewById<View>(R.id.dcv_row5).findViewById<ImageButton>(R.id.trashButton))
        deleteRowButtons.add(findViewById<View>(R.id.dcv_row6).findViewById<ImageButton>(R.id.trashButton))

        addRowButtons.add(findViewById<View>(R.id.dcv_row1).findViewById<ImageButton>(R.id.arrowButton))
        addRowButtons.add(findViewById<View>(R.id.dcv_row2).findViewById<ImageButton>(R.id.arrowButton))
        addRowButtons.add(findViewById<View>(R.id.dcv_row3).findViewById<ImageButton>(R.id.arrowButton))
        addRowButtons.add(findViewById<View>(R.id.dcv_row4).findViewById<ImageButton>(R.id.arrowButton))
        addRowButtons.add(findViewById<View>(R.id.dcv_row5).findViewById<ImageButton>(R.id.arrowButton))
        addRowButtons.add(findViewById<View>(R.id.dcv_row6).findViewById<ImageButton>(R.id.arrowButton))

        lastRollButtons.add(findViewById<View>(R.id.dcv_row1).findViewById<Button>(R.id.lastRollButton))
        lastRollButtons.add(findViewById<View>(R.id.dcv_row2).findViewById<Button>(R.id.lastRollButton))
        lastRollButtons.add(findViewById<View>(R.id.dcv_row3).findViewById<Button>(R.id.lastRollButton))
        lastRollButtons.add(findViewById<View>(R.id.dcv_row4).findViewById<Button>(R.id.lastRollButton))
        lastRollButtons.add(findViewById<View>(R.id.dcv_row5).findViewById<Button>(R.id.lastRollButton))
        lastRollButtons.add(findViewById<View>(R.id.dcv_row6).findViewById<Button>(R.id.lastRollButton))

        lastRollLabels.add(findViewById<View>(R.id.dcv_row1).findViewById<TextView>(R.id.lastRollText))
        lastRollLabels.add(findViewById<View>(R.id.dcv_row2).findViewById<TextView>(R.id.lastRollText))
        lastRollLabels.add(findViewById<View>(R.id.dcv_row3).findViewById<TextView>(R.id.lastRollText))
        lastRollLabels.add(findViewById<View>(R.id.dcv_row4).findViewById<TextView>(R.id.lastRollText))
        lastRollLabels.add(findViewById<View>(R.id.dcv_row5).findViewById<TextView>(R.id.lastRollText))
        lastRollLabels.add(findViewById<View>(R.id.dcv_row6).findViewById<TextView>(R.id.lastRollText))
    }
    /**
     * Null until onStart builds it.
     */
    private var billingClient: BillingClient? = null

    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null

    /**
     * productID is the short skin name, price the formatted catalog price, and skuDetails null for
     * the free skins, which disables buying them.
     */
    data class ProductInfo(val productID: String, val price: String, val skuDetails: ProductDetails?)

    private var diceOnDiceMediaPlayers: ArrayList<MediaPlayer> = ArrayList<MediaPlayer>()
    private var oneDiceRollMediaPlayers: ArrayList<MediaPlayer> = ArrayList<MediaPlayer>()
    private var twoDiceRollMediaPlayers: ArrayList<MediaPlayer> = ArrayList<MediaPlayer>()
    private var fourDiceRollMediaPlayers: ArrayList<MediaPlayer> = ArrayList<MediaPlayer>()
    private  var largeDiceRollMediaPlayers: ArrayList<MediaPlayer> = ArrayList<MediaPlayer>()
    private  var deleteDiceMediaPlayers: ArrayList<MediaPlayer> = ArrayList<MediaPlayer>()

    /**
     * Per sound, the next player to start; each helper wraps it to 0 once it reaches the list
     * size.
     */
    private var diceOnDiceSoundIndex: Int = 0
    private var oneDiceRollSoundIndex: Int = 0
    private var twoDiceRollSoundIndex: Int = 0
    private var fourDiceRollSoundIndex: Int = 0
    private var largeDiceRollSoundIndex: Int = 0
    private var deleteDiceSoundIndex: Int = 0

    /**
     * Coordinates local to the image where its DOWN landed; the tap and move checks in
     * handleImageTouch measure from it.
     */
    private var initialTouchPointForImage: Point? = null

    // MARK: - enable or disable actions
    fun disableActions() {
    }

    fun enableActions() {
    }

    // MARK: - Generate Products
    fun generateAllProducts(){
        // Makes sure every known product ID has a key: the two free skins are forced true, the
        // others are created as false when missing, and an existing true is never overwritten.
        var productAPref = getSharedPreferences("PRODUCT_SHARED_PREF", Context.MODE_PRIVATE)

        var editor = productAPref.edit()
        // Add a Boolean value to the SharedPreferences
        if(!productAPref.getBoolean("com.melreren.dicecup.s_white_d_black", false)){
            editor.putBoolean("com.melreren.dicecup.s_white_d_black", true)
        }
        if(!productAPref.getBoolean("com.melreren.dicecup.s_red_d_white", false)){
            editor.putBoolean("com.melreren.dicecup.s_red_d_white", true)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_black_d_red_i_blood", false)){
            editor.putBoolean("com.melreren.dicecup.s_black_d_red_i_blood", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_black_d_white", false)){
            editor.putBoolean("com.melreren.dicecup.s_black_d_white", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_black_d_white_i_chaos", false)){
            editor.putBoolean("com.melreren.dicecup.s_black_d_white_i_chaos", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_black_d_white_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_black_d_white_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_black_d_white_i_orc", false)){
            editor.putBoolean("com.melreren.dicecup.s_black_d_white_i_orc", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_blue_d_red_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_blue_d_red_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_blue_d_white", false)){
            editor.putBoolean("com.melreren.dicecup.s_blue_d_white", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_blue_d_white_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_blue_d_white_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_blue_d_yellow_i_alchemy", false)){
            editor.putBoolean("com.melreren.dicecup.s_blue_d_yellow_i_alchemy", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_blue_darkblue_d_white_i_omega", false)){
            editor.putBoolean("com.melreren.dicecup.s_blue_darkblue_d_white_i_omega", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_bluelight_d_yellow_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_bluelight_d_yellow_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_gold_d_red", false)){
            editor.putBoolean("com.melreren.dicecup.s_gold_d_red", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_green_d_gold_i_imperial", false)){
            editor.putBoolean("com.melreren.dicecup.s_green_d_gold_i_imperial", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_green_d_red_i_darkalchemy", false)){
            editor.putBoolean("com.melreren.dicecup.s_green_d_red_i_darkalchemy", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_green_d_red_i_orc", false)){
            editor.putBoolean("com.melreren.dicecup.s_green_d_red_i_orc", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_green_d_white_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_green_d_white_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_greenlight_d_black_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_greenlight_d_black_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_orange_d_black_i_drone", false)){
            editor.putBoolean("com.melreren.dicecup.s_orange_d_black_i_drone", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_purple_d_white_i_bugs", false)){
            editor.putBoolean("com.melreren.dicecup.s_purple_d_white_i_bugs", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_red_d_black_i_gear", false)){
            editor.putBoolean("com.melreren.dicecup.s_red_d_black_i_gear", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_red_darkred_d_black", false)){
            editor.putBoolean("com.melreren.dicecup.s_red_darkred_d_black", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_red_orange_d_black", false)){
            editor.putBoolean("com.melreren.dicecup.s_red_orange_d_black", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_silver_d_green_i_robot", false)){
            editor.putBoolean("com.melreren.dicecup.s_silver_d_green_i_robot", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_skyblue_d_yellow", false)){
            editor.putBoolean("com.melreren.dicecup.s_skyblue_d_yellow", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_white_d_black_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_white_d_black_i_imperialelite", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_white_d_gold_i_fleur", false)){
            editor.putBoolean("com.melreren.dicecup.s_white_d_gold_i_fleur", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_white_d_purple_i_bugs", false)){
            editor.putBoolean("com.melreren.dicecup.s_white_d_purple_i_bugs", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_white_d_red_i_bolt", false)){
            editor.putBoolean("com.melreren.dicecup.s_white_d_red_i_bolt", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_yellow_d_black_i_moon", false)){
            editor.putBoolean("com.melreren.dicecup.s_yellow_d_black_i_moon", false)
        }

        if(!productAPref.getBoolean("com.melreren.dicecup.s_yellow_d_red_i_imperialelite", false)){
            editor.putBoolean("com.melreren.dicecup.s_yellow_d_red_i_imperialelite", false)
        }

        //Generate Products
        editor.apply()
    }

    //Reset all products
    fun resetAllProducts() {
        // Puts the two free skins as true and every other listed product ID as false on a new
        // editor of the product preferences.
        val editor = getSharedPreferences("PRODUCT_SHARED_PREF", Context.MODE_PRIVATE).edit()

        editor.putBoolean("com.melreren.dicecup.s_white_d_black", true)
        editor.putBoolean("com.melreren.dicecup.s_red_d_white", true)
        editor.putBoolean("com.melreren.dicecup.s_black_d_red_i_blood", false)
        editor.putBoolean("com.melreren.dicecup.s_black_d_white", false)
        editor.putBoolean("com.melreren.dicecup.s_black_d_white_i_chaos", false)
        editor.putBoolean("com.melreren.dicecup.s_black_d_white_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_black_d_white_i_orc", false)
        editor.putBoolean("com.melreren.dicecup.s_blue_d_red_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_blue_d_white", false)
        editor.putBoolean("com.melreren.dicecup.s_blue_d_white_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_blue_d_yellow_i_alchemy", false)
        editor.putBoolean("com.melreren.dicecup.s_blue_darkblue_d_white_i_omega", false)
        editor.putBoolean("com.melreren.dicecup.s_bluelight_d_yellow_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_gold_d_red", false)
        editor.putBoolean("com.melreren.dicecup.s_green_d_gold_i_imperial", false)
        editor.putBoolean("com.melreren.dicecup.s_green_d_red_i_darkalchemy", false)
        editor.putBoolean("com.melreren.dicecup.s_green_d_red_i_orc", false)
        editor.putBoolean("com.melreren.dicecup.s_green_d_white_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_greenlight_d_black_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_orange_d_black_i_drone", false)
        editor.putBoolean("com.melreren.dicecup.s_purple_d_white_i_bugs", false)
        editor.putBoolean("com.melreren.dicecup.s_red_d_black_i_gear", false)
        editor.putBoolean("com.melreren.dicecup.s_red_darkred_d_black", false)
        editor.putBoolean("com.melreren.dicecup.s_red_orange_d_black", false)
        editor.putBoolean("com.melreren.dicecup.s_silver_d_green_i_robot", false)
        editor.putBoolean("com.melreren.dicecup.s_skyblue_d_yellow", false)
        editor.putBoolean("com.melreren.dicecup.s_white_d_black_i_imperialelite", false)
        editor.putBoolean("com.melreren.dicecup.s_white_d_gold_i_fleur", false)
        editor.putBoolean("com.melreren.dicecup.s_white_d_purple_i_bugs", false)
        editor.putBoolean("com.melreren.dicecup.s_white_d_red_i_bolt", false)
        editor.putBoolean("com.melreren.dicecup.s_yellow_d_black_i_moon", false)
        editor.putBoolean("com.melreren.dicecup.s_yellow_d_red_i_imperialelite", false)
    }

    // MARK: - Utility Functions
    fun absoluteCenter(view: View): Point {
        // Example: a view at screen (100, 200) sized 80 by 40 has its center at (140, 220).
        var rawLoc = IntArray(2)

        view.getLocationOnScreen(rawLoc)

        var centerPointX: Int = (rawLoc[0] + view.width * 0.5).toInt()
        var centerPointY: Int = (rawLoc[1] + view.height * 0.5).toInt()

        return Point(centerPointX, centerPointY)
    }

    fun centerToPosition(view: View, position: Point) {

        // Example: an 80 by 40 view sent to (140, 220) gets x = 100 and y = 200, putting its
        // center on the point.
        view.x = position.x - view.width * 0.5f
        view.y = position.y - view.height * 0.5f
    }

    /**
     * With FLAG_NOT_TOUCHABLE the window gets no touch events at all, so each block must be
     * followed by unblockInput, which animateToRow and animateReset call on completion.
     */
    fun blockInput(activity: AppCompatActivity) {
        activity.window.setFlags(
           WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun unblockInput(activity: AppCompatActivity) {

        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Tests a screen point against the cup's on-screen bounds; Rect.contains includes the left and
     * top edges but not the right and bottom, so a 50-pixel-wide control at x = 100 covers 100 to
     * 149.
     */
    fun isPointInDiceCupControl(point: Point): Boolean {
        val rawLocation = IntArray(2)
        findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout).getLocationOnScreen(rawLocation)
        val x = rawLocation[0]
        val y = rawLocation[1]

        // Create a Rect representing the owningView on the screen
        val owningViewRect = Rect(x, y, x + findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout).width, y + findViewById<ConstraintLayout>(R.id.diceCupControlConstraintLayout).height)

        // Check if the touchPoint is inside the owningViewRect
        if (owningViewRect.contains(point.x, point.y)) {
            return true
        } else {
            return false
        }
    }

    /**
     * True if the point is over either pool control, checked with the same screen rectangles
     * handleAnimations uses to choose the pool.
     */
    fun isPointInDicePoolControl(point: Point): Boolean {
        var touchedSubview = false
        for (poolControl in dicePoolControls) {

            val rawLocation = IntArray(2)
            poolControl?.getLocationOnScreen(rawLocation)
            val x = rawLocation[0]
            val y = rawLocation[1]

            // Create a Rect representing the owningView on the screen
            val owningViewRect = Rect(x, y, x + poolControl.width, y + poolControl.height)

            // Check if the touchPoint is inside the owningViewRect
            if (owningViewRect.contains(point.x, point.y)) {
                touchedSubview = true
                break
            }
        }

        return touchedSubview
    }

    /**
     * Every row's trash button and the pool delete button all count as trash.
     */
    fun isPointInTrash(point: Point): Boolean {
        for (deleteButton in deleteRowButtons) {

            val rawLocation = IntArray(2)
            deleteButton.getLocationOnScreen(rawLocation)
            val x = rawLocation[0]
            val y = rawLocation[1]

            // Create a Rect representing the owningView on the screen
            val owningViewRect = Rect(x, y, x + deleteButton.width, y + deleteButton.height)

            // Check if the touchPoint is inside the owningViewRect
            if (owningViewRect.contains(point.x, point.y)) {
                return true
            }
        }

        //do the poolbutton
        val rawLocation = IntArray(2)
        findViewById<ImageButton>(R.id.deletePoolButton).getLocationOnScreen(rawLocation)
        val x = rawLocation[0]
        val y = rawLocation[1]

        // Create a Rect representing the owningView on the screen
        val owningViewRect = Rect(x, y, x + findViewById<ImageButton>(R.id.deletePoolButton).width, y + findViewById<ImageButton>(R.id.deletePoolButton).height)

        // Check if the touchPoint is inside the owningViewRect
        if (owningViewRect.contains(point.x, point.y)) {
            return true
        }

        return false
    }

    // MARK: - Sounds
    fun playDiceOnDiceSound(){
        // Example with six players: after the sixth play the index is 6, so the next call wraps it
        // to 0 and reuses the first player.
        if(diceOnDiceMediaPlayers.size == diceOnDiceSoundIndex) diceOnDiceSoundIndex = 0

        diceOnDiceMediaPlayers[diceOnDiceSoundIndex].start()
        diceOnDiceSoundIndex++
    }
    fun oneDiceRollSound(){
        if(oneDiceRollMediaPlayers.size == oneDiceRollSoundIndex) oneDiceRollSoundIndex = 0

        oneDiceRollMediaPlayers[oneDiceRollSoundIndex].start()
        oneDiceRollSoundIndex++
    }
    fun twoDiceRollSound(){
        if(twoDiceRollMediaPlayers.size == twoDiceRollSoundIndex) twoDiceRollSoundIndex = 0

        twoDiceRollMediaPlayers[twoDiceRollSoundIndex].start()
        twoDiceRollSoundIndex++
    }
    fun fourDiceRollSound(){
        if(fourDiceRollMediaPlayers.size == fourDiceRollSoundIndex) fourDiceRollSoundIndex = 0

        fourDiceRollMediaPlayers[fourDiceRollSoundIndex].start()
        fourDiceRollSoundIndex++
    }
    fun largeDiceRollSound(){
        if(largeDiceRollMediaPlayers.size == largeDiceRollSoundIndex) largeDiceRollSoundIndex = 0

        largeDiceRollMediaPlayers[largeDiceRollSoundIndex].start()
        largeDiceRollSoundIndex++
    }
    fun deleteDiceRollSound(){
        if(deleteDiceMediaPlayers.size == deleteDiceSoundIndex) deleteDiceSoundIndex = 0

        deleteDiceMediaPlayers[deleteDiceSoundIndex].start()
        deleteDiceSoundIndex++
    }

    /**
     * Applies one volume to both channels of every player; 0 mutes and 1.0 is full volume.
     */
    fun setVolumeForAllMediaPlayers(volume: Float) {
        for(element in diceOnDiceMediaPlayers){
            element.setVolume(volume, volume)
        }
        for(element in oneDiceRollMediaPlayers){
            element.setVolume(volume, volume)
        }
        for(element in twoDiceRollMediaPlayers){
            element.setVolume(volume, volume)
        }
        for(element in fourDiceRollMediaPlayers){
            element.setVolume(volume, volume)
        }
        for(element in largeDiceRollMediaPlayers){
            element.setVolume(volume, volume)
        }
        for(element in deleteDiceMediaPlayers){
            element.setVolume(volume, volume)
        }
    }

    /**
     * Picks the sample by dice thrown: 0 plays nothing, 1 and 2 have their own samples, 3 to 5
     * share the four-dice sample, and 6 or more use the large sample.
     */
    fun playRollSound(amount: Int) {
        // MARK: - Play Sound
        when (amount) {
            0 -> {
                println()
            }

            1 -> {
                oneDiceRollSound()
            }

            2 -> {
                twoDiceRollSound()
            }

            3 -> {
                fourDiceRollSound()
            }

            4 -> {
                fourDiceRollSound()
            }

            5 -> {
                fourDiceRollSound()
            }

            else -> {
                largeDiceRollSound()
            }
        }
    }

    // MARK: - HOMEMADE UTILS
    fun hitTest(point: Point): DiceRowImageView? {
        // Check diceRowImages
        for (imageView in diceRowImages) {
            // Rows are checked before pools, and the first image whose screen rectangle holds the
            // point is returned.
            val rawLocation = IntArray(2)
            imageView.getLocationOnScreen(rawLocation)
            val x = rawLocation[0]
            val y = rawLocation[1]
            val imageViewRect = Rect(x, y, x + imageView.width, y + imageView.height)
            if (imageViewRect.contains(point.x, point.y)) {
                return imageView
            }
        }

        // Check dicePoolImages
        for (imageView in dicePoolImages) {
            val rawLocation = IntArray(2)
            imageView.getLocationOnScreen(rawLocation)
            val x = rawLocation[0]
            val y = rawLocation[1]
            val imageViewRect = Rect(x, y, x + imageView.width, y + imageView.height)
            if (imageViewRect.contains(point.x, point.y)) {
                return imageView
            }
        }

        // If the touchPoint doesn't intersect with any image view, return null
        return null
    }
    fun isLeftDiceRowImage(diceRowImageView: DiceRowImageView): Boolean {
        // true as soon as any row image exists
        for (leftImage in diceRowImages) {
            return true
        }
        return false
    }
    fun imageTapped(diceRowImage: DiceRowImageView){
        //change to another mode
        if (diceRowImage.selectionMode == SelectMode.singleSelect) {
            diceRowImage.selectionMode = SelectMode.groupSelect
        } else {
            diceRowImage.selectionMode = SelectMode.singleSelect
        }

        // The redraw swaps the row's arrow icon to show the new mode.
        updateUI()
    }

    /**
     * True only if every listed permission is granted; with no permissions it returns true, since
     * all on an empty array is true.
     */
    private fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first denied permission shows a toast; grants need no action here, since
        // battleButtonTouched has already opened the matchmaking overlay.
        if (requestCode == REQUEST_CODE_REQUIRED_PERMISSIONS) {
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(
                        this,
                        "Cannot use battle mode without required permissions",
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
            }
        }
    }
}
