/*
 * Buys and restores subscriptions and one-time purchases through a Play Billing client bound to
 * one Activity, caches their localized prices, and reports analytics events. A purchase starts in
 * startUpBilling, which stores the entry point, product type and reason string, then connects.
 * startGoogleBilling turns type and reason into one product id, queries its details and passes
 * them to launchFlow. Results come back in onPurchasesUpdated, which sets ownership flags in
 * App.userConfig and sends each purchase to purchaseCallback for acknowledgement. The
 * acknowledgement listener reports success events only while the hasStartConnection flag set by
 * launchFlow is still on. checkBuyedState and getSubsPrice each open their own connection to
 * refresh cached prices, post a BillingPriceUpdatedEvent and recompute ownership flags.
 */
package notes.easy.android.mynotes.billing

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import de.greenrobot.event.EventBus

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.async.bus.BillingPriceUpdatedEvent
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.db.DbHelper
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.ui.activities.MainActivity

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PurchasesUpdatedListener so that the client built in init sends every purchase result
 * back to this instance. The product type, reason and connection flag are plain fields holding
 * only the most recent startUpBilling context. Every flow, success report and price refresh on one
 * instance therefore shares that state.
 */
class BillingUtils(private val activity: Activity) : PurchasesUpdatedListener {
    /**
     * Copied from startUpBilling's argument and -1 until the first call.
     */
    private var iapEnterance = -1

    /**
     * Turned on in launchFlow just before the flow opens. Turned off by a cancel or error in
     * onPurchasesUpdated, by ITEM_ALREADY_OWNED, or at the end of success reporting. When it is
     * off, an acknowledgement that completes reports nothing, and success events are reported at
     * most once per launched flow.
     */
    private var hasStartConnection = false

    @JvmField
    var isEditPageBgColor = false

    fun setEditPageBgColor(editPageBgColor: Boolean) {
        isEditPageBgColor = editPageBgColor
    }

    /**
     * 购买类型
     * 0 月付
     * 1 年付
     */
    private var mProductType = 1


    /**
     * 购买原因
     */
    private var mProductReason = ""

    /**
     * Built once in init and reused for every connection, query, flow and acknowledgement. Its
     * type is non-null, so the ?: return guards in checkBuyedState and getSubsPrice always carry
     * on.
     */
    val mBillingClient: BillingClient

    /**
     * Cached prices from both price queries are written here. Ownership flags and vipId are
     * written through App.userConfig instead.
     */
    var preferences: UserConfig? = null

    /**
     * Property initializers run in declaration order before this block, so preferences is still
     * null here and a UserConfig is always created.
     */
    init {
        if (preferences == null) {
            preferences = UserConfig.newInstance(App.app)
        }
        // The billing library requires enablePendingPurchases before build. setListener(this)
        // sends every purchase update from this client to onPurchasesUpdated.
        mBillingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(this).build()
    }


    /**
     * Runs when acknowledgePurchase finishes. Only an OK result while hasStartConnection is on
     * leads to reporting. In that case it reports the per-type and overall success events, builds
     * a source tag, sends events that depend on the reason, and shows a toast for share_dialog. It
     * then clears the flag, so when several purchases are acknowledged from one update only the
     * first OK reports.
     */
    private val acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            Log.e("BillingManager", "PurchaseResponseListener:  " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (hasStartConnection) {
                    // Types 2 and 3 both give @lifetime. Any other type leaves source empty and
                    // sends no per-type event, though iap_success below is still reported.
                    var source = ""
                    when (mProductType) {
                        0 -> {
                            FirebaseReportUtils.getInstance().reportNew("iap_monthly_success")
                            source = "@monthly"
                        }
                        1 -> {
                            FirebaseReportUtils.getInstance().reportNew("iap_yearly_success")
                            source = "@yearly"
                        }
                        2 -> {
                            FirebaseReportUtils.getInstance().reportNew("iap_lifetime_success")
                            source = "@lifetime"
                        }
                        3 -> {
                            FirebaseReportUtils.getInstance()
                                .reportNew("iap_lifetime_success_special")
                            source = "@lifetime"
                        }
                    }
                    FirebaseReportUtils.getInstance().reportNew("iap_success")
                    // Country of the current mobile network from TelephonyManager. It feeds only
                    // the source tag, where an empty value leaves two underscores in a row.
                    val telephonyManager = App.app.getSystemService(
                        Context.TELEPHONY_SERVICE
                    ) as TelephonyManager
                    val iso = telephonyManager.networkCountryIso
                    // Day number since App.userConfig.firstTime, counting from 1. For example, a
                    // purchase 36 hours after firstTime gives 129600000 / 86400000 = 1, plus 1, so
                    // day 2. If reading the config throws, it stays at 1.
                    var day = 1
                    try {
                        day =
                            ((System.currentTimeMillis() - App.userConfig.firstTime) / (1000 * 60 * 60 * 24) + 1).toInt()
                    } catch (e: Exception) {
                    }
                    // The tag is reason + source + "_" + iso + "_" + count of active notes + "_" +
                    // day. For example, reason "home", a yearly purchase, iso "us", 12 notes and
                    // day 2 give "home@yearly_us_12_2".
                    val sourceBundle = Bundle().apply {
                        putString(
                            "iap_source",
                            mProductReason + source + "_" + iso + "_" + DbHelper.getInstance().notesActive.size + "_" + day
                        )
                    }
                    // Carries the same tag string under key_1085. It is sent one second after the
                    // other events through the Handler posted in the also block below.
                    Bundle().apply {
                        putString(
                            "key_1085",
                            mProductReason + source + "_" + iso + "_" + DbHelper.getInstance().notesActive.size + "_" + day
                        )
                    }.also {
                        // Only reasons containing "special" reach the else branch. That branch
                        // picks the notification discount event by checking "30%", then "50%", and
                        // otherwise sends the 10off event. Other reasons send nothing here.
                        if (!mProductReason.contains("special") && !mProductReason.contains(
                                "special2"
                            )
                        ) {
                        } else {
                            if (mProductReason.contains("30%")) {
                                FirebaseReportUtils.getInstance().reportNew("iap_noti_30off_success")
                            } else if (mProductReason.contains("50%")) {
                                FirebaseReportUtils.getInstance().reportNew("iap_noti_50off_success")
                            } else {
                                FirebaseReportUtils.getInstance().reportNew("iap_noti_10off_success")
                            }
                        }
                        // The same sourceBundle goes through both reportOnlyNew and reportAll
                        // under one event name.
                        FirebaseReportUtils.getInstance().reportOnlyNew("iap_success_1053", sourceBundle)
                        FirebaseReportUtils.getInstance().reportAll("iap_success_1053", sourceBundle)
                        // Handler() binds to the Looper of the thread running this listener and
                        // posts the key_1085 report one second later.
                        Handler().postDelayed({
                            FirebaseReportUtils.getInstance().reportAll("iap_success_1085", it)
                        }, 1000)
                    }

                    // For reasons containing "crop", key_crop_item becomes b_yearly_crop,
                    // b_lifetime_crop or b_monthly_crop for types 1, 2 and 0. Type 3 keeps the
                    // bare "b_" prefix.
                    if (mProductReason.contains("crop")) {
                        Bundle().apply {
                            var proName = "b_"
                            if (mProductType == 1) {
                                proName = "b_" + "yearly_crop"
                            } else if (mProductType == 2) {
                                proName = "b_" + "lifetime_crop"
                            } else if (mProductType == 0) {
                                proName = "b_" + "monthly_crop"
                            }
                            putString("key_crop_item", proName)
                        }.also {
                            FirebaseReportUtils.getInstance().reportAll("photo_iap_purchase", it)
                        }
                    }
                    // "iap_change_mon" is tested first and reports only for types 1 and 2.
                    // "iap_change_year" reports yearly-to-lifetime whatever the type.
                    if (mProductReason.contains("iap_change_mon")) {
                        if (mProductType == 1) {
                            FirebaseReportUtils.getInstance().reportNew("iap_changed_monthly_yearly")
                        } else if (mProductType == 2) {
                            FirebaseReportUtils.getInstance()
                                .reportNew("iap_changed_monthly_lifetime")
                        }

                    } else if (mProductReason.contains("iap_change_year")) {
                        FirebaseReportUtils.getInstance().reportNew("iap_changed_yearly_lifetime")
                    }

                    // contentEquals needs the whole reason to be exactly "special" or "special2".
                    // A reason such as "special_30%" therefore skips both blocks. Types other than
                    // 1 and 3 still post iap_purchase_success_special, with an empty bundle.
                    if (mProductReason.contentEquals("special")) {
                        Bundle().apply {
                            if (mProductType == 1) {
                                this.putString("iap_source_special", "$mProductReason" + "_yearly")
                                FirebaseReportUtils.getInstance()
                                    .reportNew("iap_special_offer_yealy_OK")
                            } else if (mProductType == 3) {
                                this.putString(
                                    "iap_source_special",
                                    "$mProductReason" + "_lifetime"
                                )
                                FirebaseReportUtils.getInstance()
                                    .reportNew("iap_special_offer_onetime_OK")
                            }
                        }.also {
                            FirebaseReportUtils.getInstance()
                                .reportNew("iap_purchase_success_special", it)
                        }
                    } else if (mProductReason.contentEquals("special2")) {
                        Bundle().apply {
                            if (mProductType == 1) {
                                this.putString("iap_source_special", "yearly")
                                FirebaseReportUtils.getInstance()
                                    .reportNew("iap_special_offer_yealy_OK2")
                            } else if (mProductType == 3) {
                                this.putString("iap_sourcee_special", "lifetime")
                                FirebaseReportUtils.getInstance()
                                    .reportNew("iap_special_offer_onetime_OK2")
                            }
                        }.also {
                            FirebaseReportUtils.getInstance()
                                .reportNew("iap_purchase_success_special", it)
                        }
                    }
                    // The toast is built on the application context, so it does not rely on the
                    // activity still being in front.
                    if (mProductReason.contains("share_dialog")) {
                        Toast.makeText(App.app, R.string.a3r, Toast.LENGTH_LONG).show()
                    }

                    // Tied to the field set through setEditPageBgColor, not to the reason string.
                    if (isEditPageBgColor) {
                        FirebaseReportUtils.getInstance().reportNew("iap_edit_color_success")
                        if (MainActivity.background_category_1091 == 1L) {
                            FirebaseReportUtils.getInstance().reportNew("iap_edit_color_success_a")
                        } else if (MainActivity.background_category_1091 == 2L) {
                            FirebaseReportUtils.getInstance().reportNew("iap_edit_color_success_b")
                        }
                    }
                    // Cleared only after every report above has been sent, which ends reporting
                    // for this launched flow.
                    hasStartConnection = false

                }
            }
        }

    /*****************************************************购买流程Start*******************************************************************/
    private fun launchFlow(activity: Activity, details: SkuDetails) {
        // A single-product flow built from the SkuDetails returned by the query in
        // startGoogleBilling.
        var billingFlowParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(details)
                .build()
        // These events record the flow being opened, not a purchase. Type 3 and any other type
        // send only home_iap_show.
        FirebaseReportUtils.getInstance().reportNew("home_iap_show")
        when (mProductType) {
            0 -> {
                FirebaseReportUtils.getInstance().reportNew("iap_monthly_show")
            }
            1 -> {
                FirebaseReportUtils.getInstance().reportNew("iap_yearly_show")
            }
            2 -> {
                FirebaseReportUtils.getInstance().reportNew("iap_lifetime_show")
            }
        }
        // Set before launching because the purchase result and the acknowledgement arrive later
        // through callbacks, and both read this flag.
        hasStartConnection = true
        // launchBillingFlow returns at once with a result that says whether the flow could be
        // shown. The purchase outcome itself arrives in onPurchasesUpdated.
        val billingResult: BillingResult? =
            mBillingClient?.launchBillingFlow(activity, billingFlowParams)
        val responseCode = billingResult?.responseCode
        Log.d("BillingManager", "billingResult:  $responseCode")

        // When the store reports the product as already owned, the flag is cleared so nothing is
        // reported as a success. Ownership is then restored locally by sku group.
        if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            hasStartConnection = false
            // preferences serves only as a null gate here; both flags are written through
            // App.userConfig.
            preferences?.apply {
                // The seven subscription skus set hasSubscribe, and the five one-time skus set
                // hasBuyed. Any other sku changes neither flag.
                if (TextUtils.equals(
                        "monthly_v1",
                        details.sku
                    ) || TextUtils.equals(
                        "yearly_v1",
                        details.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special",
                        details.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special_10off",
                        details.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special_30off",
                        details.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special_10off_free_trial",
                        details.sku
                    ) || TextUtils.equals("yearly_v1_free_trial", details.sku)
                ) {
                    App.userConfig.hasSubscribe = true
                } else if (TextUtils.equals("removeads_alltime2", details.sku)
                    || TextUtils.equals("removeads_alltime2_double_price", details.sku)
                    || TextUtils.equals("removeads_alltime_special", details.sku)
                    || TextUtils.equals("removeads_alltime_special_10off", details.sku)
                    || TextUtils.equals("removeads_alltime_special_30off", details.sku)
                ) {
                    App.userConfig.hasBuyed = true
                }
            }
        }
    }

    /**
     * Receives every purchase result the client delivers. On OK with a list, each purchase sets
     * hasBuyed if it is one of the five one-time skus. If it is one of the seven subscription
     * skus, it sets hasSubscribe plus the monthly or yearly flag. Every purchase then goes to
     * purchaseCallback, even one whose sku matches neither group.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // An OK result with a null list falls through to the final else and only clears the flag.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (TextUtils.equals(
                        "removeads_alltime2",
                        purchase.sku
                    ) || TextUtils.equals(
                        "removeads_alltime2_double_price",
                        purchase.sku
                    )
                    || TextUtils.equals(
                        "removeads_alltime_special",
                        purchase.sku
                    )
                    || TextUtils.equals(
                        "removeads_alltime_special_10off",
                        purchase.sku
                    )
                    || TextUtils.equals(
                        "removeads_alltime_special_30off",
                        purchase.sku
                    )
                ) {
                    App.userConfig.hasBuyed = true
                } else if (TextUtils.equals(
                        "monthly_v1",
                        purchase.sku
                    ) || TextUtils.equals(
                        "yearly_v1",
                        purchase.sku
                    ) || TextUtils.equals(
                        "yearly_v1_free_trial",
                        purchase.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special_10off_free_trial",
                        purchase.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special",
                        purchase.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special_10off",
                        purchase.sku
                    ) || TextUtils.equals(
                        "yearly_v1_special_30off",
                        purchase.sku
                    )
                ) {
                    App.userConfig.hasSubscribe = true
                    // Every sku that reaches this branch sets hasSubscribe. monthly_v1 adds the
                    // monthly flag, and each of the other six skus in the list above adds the
                    // yearly flag.
                    if (TextUtils.equals("monthly_v1", purchase.sku)) {
                        App.userConfig.hasMonthlySubscribe = true
                    } else if (TextUtils.equals(
                            "yearly_v1",
                            purchase.sku
                        ) || TextUtils.equals(
                            "yearly_v1_special",
                            purchase.sku
                        ) || TextUtils.equals(
                            "yearly_v1_special_10off",
                            purchase.sku
                        ) || TextUtils.equals(
                            "yearly_v1_special_30off",
                            purchase.sku
                        ) || TextUtils.equals(
                            "yearly_v1_special_10off_free_trial",
                            purchase.sku
                        ) || TextUtils.equals(
                            "yearly_v1_free_trial",
                            purchase.sku
                        )
                    ) {
                        App.userConfig.hasYearlySubscribe = true
                    }
                }
                // Called for every purchase in the list, so acknowledgement does not depend on
                // whether the sku was recognised above.
                purchaseCallback(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // After a cancel, a later acknowledgement cannot be reported as this flow's success.
            hasStartConnection = false
        } else {
            // Handle any other error codes.
            hasStartConnection = false
        }
    }

    /**
     * Acknowledges only purchases in the PURCHASED state that are not yet acknowledged. Pending
     * and already acknowledged purchases are skipped, so they never reach the success listener.
     * The store refunds purchases that are not acknowledged within a few days, which is why each
     * completed purchase is acknowledged here.
     */
    private fun purchaseCallback(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                mBillingClient.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
            }
        }
    }


    /*****************************************************购买流程End*******************************************************************/
    /*****************************************************查询商品Start*******************************************************************/
    /** The purchase recheck MainActivity posts after create: the same query as checkBuyedState. */
    fun isVIP() = checkBuyedState()

    /** The price and subscription refresh MainActivity posts after create: see getSubsPrice. */
    fun initSpecialIAPData() = getSubsPrice()

    /**
     * Connects, then issues two async requests whose replies can arrive in either order. One
     * caches the one-time product prices and posts an event. The other rebuilds hasBuyed and vipId
     * from purchase history. A setup result other than OK, an error reply or a disconnect leaves
     * all state unchanged.
     */
    fun checkBuyedState() {
        val mBillingClient = mBillingClient ?: return
        // Catches only what startConnection throws at once. The callbacks run later, outside this
        // try.
        try {
            mBillingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The ids are queried as INAPP products. The reply holds details only for
                        // ids the store knows, and the loop below matches each one ignoring case.
                        val skuList = mutableListOf<String>()
                        skuList.add("removeads_alltime2")
                        skuList.add("removeads_alltime2_double_price")
                        skuList.add("removeads_alltime_special")
                        skuList.add("removeads_alltime_special_10off")
                        skuList.add("removeads_alltime_special_30off")
                        skuList.add("removeads_alltime_special_30off")
                        skuList.add("removeads_alltime_special_10off_double")
                        skuList.add("removeads_alltime_special_30off_double")

                        val params = SkuDetailsParams.newBuilder()
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                        mBillingClient.querySkuDetailsAsync(
                            params.build(),
                            object : SkuDetailsResponseListener {
                                override fun onSkuDetailsResponse(
                                    billingResult: BillingResult,
                                    skuDetailsList: List<SkuDetails>?
                                ) {

                                    // Each matched id stores its localized price string in its own
                                    // preferences field, and unmatched ids are ignored. The event
                                    // is posted once after the loop even if nothing matched, and
                                    // not at all on an error or a null list.
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                        for (skuDetails in skuDetailsList) {
                                            if ("removeads_alltime2".equals(skuDetails.sku, true)) {
                                                preferences?.let { it.billingOneTimePrice = skuDetails.price }
                                            } else if ("removeads_alltime2_double_price".equals(
                                                    skuDetails.sku,
                                                    true
                                                )
                                            ) {
                                                preferences?.let { it.billingOneTimeFakePrice = skuDetails.price }
                                            } else if ("removeads_alltime_special".equals(
                                                    skuDetails.sku,
                                                    true
                                                )
                                            ) {
                                                preferences?.let { it.billingOneTimePriceDiscount = skuDetails.price }
                                            } else if ("removeads_alltime_special_10off".equals(
                                                    skuDetails.sku,
                                                    true
                                                )
                                            ) {
                                                preferences?.let { it.billingOneTimePriceDiscount10 = skuDetails.price }
                                            } else if ("removeads_alltime_special_30off".equals(
                                                    skuDetails.sku,
                                                    true
                                                )
                                            ) {
                                                preferences?.let { it.billingOneTimePriceDiscount30 = skuDetails.price }
                                            } else if ("removeads_alltime_special_10off_double".equals(
                                                    skuDetails.sku,
                                                    true
                                                )
                                            ) {
                                                preferences?.let { it.billingOneTimeFake90 = skuDetails.price }
                                            } else if ("removeads_alltime_special_30off_double".equals(
                                                    skuDetails.sku,
                                                    true
                                                )
                                            ) {
                                                preferences?.let { it.billingOneTimeFake70 = skuDetails.price }
                                            }
                                        }
                                        // Listeners for PRODUCT_REMOVEAD_DISCOUNT can re-read the
                                        // one-time prices written above.
                                        EventBus.getDefault()
                                            .post(BillingPriceUpdatedEvent("PRODUCT_REMOVEAD_DISCOUNT"))
                                    }
                                }
                            })


                        // Any history record for the five one-time skus, compared ignoring case,
                        // sets hasBuyed. Nothing in this loop sets it back to false.
                        mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,
                            object : PurchaseHistoryResponseListener {
                                override fun onPurchaseHistoryResponse(
                                    billingResult: BillingResult,
                                    purchaseHistoryRecordList: MutableList<PurchaseHistoryRecord>?
                                ) {
                                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseHistoryRecordList != null) {
                                        for (record in purchaseHistoryRecordList) {
                                            if (
                                                "removeads_alltime2".equals(record.sku, true)
                                                || "removeads_alltime2_double_price".equals(
                                                    record.sku,
                                                    true
                                                )
                                                || "removeads_alltime_special".equals(
                                                    record.sku,
                                                    true
                                                )
                                                || "removeads_alltime_special_10off".equals(
                                                    record.sku,
                                                    true
                                                )
                                                || "removeads_alltime_special_30off".equals(
                                                    record.sku,
                                                    true
                                                )
                                            ) {
                                                App.userConfig.hasBuyed = true
                                            }

                                            // Each record whose JSON has a non-empty orderId
                                            // overwrites vipId, so the last such record in the
                                            // list wins. A missing orderId makes getString throw,
                                            // and that record is skipped.
                                            val originalJson = record.originalJson
                                            try {
                                                val json = JSONObject(originalJson);
                                                val orderId = json.getString("orderId");
                                                if (!TextUtils.isEmpty(orderId)) {
                                                    App.userConfig.vipId = orderId
                                                }
                                            } catch (e: Exception) {

                                            }
                                        }

                                        // queryPurchases returns the client's cached purchases
                                        // synchronously. hasBuyed is cleared only when the result
                                        // or its list is null. An empty list keeps the value set
                                        // from history.
                                        val purchasesResult =
                                            mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                                        if (purchasesResult == null || purchasesResult.purchasesList == null) {
                                            App.userConfig.hasBuyed = false
                                        }
                                    }
                                }

                            })
                    }
                }

                override fun onBillingServiceDisconnected() {
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Connects, asks for subscription prices asynchronously, and without waiting for them
     * recomputes hasSubscribe, the monthly and yearly flags and vipId from the cached SUBS
     * purchases. A setup result other than OK or a disconnect changes nothing.
     */
    fun getSubsPrice() {
        val mBillingClient = mBillingClient ?: return
        mBillingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Nine ids queried as SUBS. The price reply and the purchase check below run
                    // independently of each other.
                    val skuList = mutableListOf<String>()
                    skuList.add("monthly_v1")
                    skuList.add("yearly_v1_for_iap_per_month")
                    skuList.add("yearly_v1")
                    skuList.add("yearly_v1_double")
                    skuList.add("yearly_v1_special")
                    skuList.add("yearly_v1_special_10off")
                    skuList.add("yearly_v1_special_30off")
                    skuList.add("yearly_v1_special_10off_double")
                    skuList.add("yearly_v1_special_30off_double")

                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                    mBillingClient.querySkuDetailsAsync(
                        params.build(),
                        object : SkuDetailsResponseListener {
                            override fun onSkuDetailsResponse(
                                billingResult: BillingResult,
                                skuDetailsList: List<SkuDetails>?
                            ) {

                                // Each matched id, compared ignoring case, stores its price in its
                                // own field. PRODUCT_MONTHLY is posted once after the loop on any
                                // OK reply with a list.
                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                    for (skuDetails in skuDetailsList) {
                                        if ("monthly_v1".equals(skuDetails.sku, true)) {
                                            preferences?.let { it.billingMonthlyPrice = skuDetails.price }
                                        } else if ("yearly_v1_for_iap_per_month".equals(
                                                skuDetails.sku,
                                                true
                                            )
                                        ) {
                                            preferences?.let { it.billingOneMonthTimePrice = skuDetails.price }
                                        } else if ("yearly_v1".equals(skuDetails.sku, true)) {
                                            preferences?.let { it.billingYearlyPrice = skuDetails.price }
                                        } else if ("yearly_v1_double".equals(skuDetails.sku, true)) {
                                            preferences?.let { it.billingYearlyPriceFake = skuDetails.price }
                                        } else if ("yearly_v1_special".equals(skuDetails.sku, true)) {
                                            preferences?.let { it.billingYearlyPriceDiscount = skuDetails.price }
                                        } else if ("yearly_v1_special_10off".equals(skuDetails.sku, true)) {
                                            preferences?.let { it.billingYearlyPriceDiscount10 = skuDetails.price }
                                        } else if ("yearly_v1_special_30off".equals(skuDetails.sku, true)) {
                                            preferences?.let { it.billingYearlyPriceDiscount30 = skuDetails.price }
                                        } else if ("yearly_v1_special_10off_double".equals(
                                                skuDetails.sku,
                                                true
                                            )
                                        ) {
                                            preferences?.let { it.billingYearFake90 = skuDetails.price }
                                        } else if ("yearly_v1_special_30off_double".equals(
                                                skuDetails.sku,
                                                true
                                            )
                                        ) {
                                            preferences?.let { it.billingYearFake70 = skuDetails.price }
                                        }
                                    }
                                    EventBus.getDefault()
                                        .post(BillingPriceUpdatedEvent("PRODUCT_MONTHLY"))
                                }
                            }
                        })


                    // Runs right after the price request is issued, so the flags can change before
                    // any price arrives.
                    val purchasesResult =
                        mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    // With no purchases, all three flags are cleared. With a non-empty list, the
                    // monthly and yearly flags can only be set to true, never cleared.
                    // hasSubscribe takes the result of the last purchase in the list: a
                    // non-renewing one can set it to false after an earlier renewing one set it to
                    // true.
                    if (purchasesResult == null || purchasesResult.purchasesList == null || purchasesResult.purchasesList?.size == 0) {
                        App.userConfig.hasMonthlySubscribe = false
                        App.userConfig.hasYearlySubscribe = false
                        App.userConfig.hasSubscribe = false
                    } else {
                        for (i in 0 until purchasesResult.purchasesList?.size!!) {
                            // An auto-renewing purchase counts as active. monthly_v1 sets the
                            // monthly flag, the six yearly skus set the yearly flag, and any
                            // auto-renewing sku sets hasSubscribe and, if present, vipId.
                            if (purchasesResult.purchasesList!![i].isAutoRenewing) {
                                if ("monthly_v1".equals(
                                        purchasesResult.purchasesList!![i]?.sku,
                                        true
                                    )
                                ) {
                                    App.userConfig.hasMonthlySubscribe = true
                                } else {
                                    if ("yearly_v1".equals(
                                            purchasesResult.purchasesList!![i]?.sku,
                                            true
                                        ) || "yearly_v1_special".equals(
                                            purchasesResult.purchasesList!![i]?.sku,
                                            true
                                        ) || "yearly_v1_special_10off".equals(
                                            purchasesResult.purchasesList!![i]?.sku,
                                            true
                                        ) || "yearly_v1_special_30off".equals(
                                            purchasesResult.purchasesList!![i]?.sku,
                                            true
                                        ) || "yearly_v1_special_10off_free_trial".equals(
                                            purchasesResult.purchasesList!![i]?.sku,
                                            true
                                        ) || "yearly_v1_free_trial".equals(
                                            purchasesResult.purchasesList!![i]?.sku,
                                            true
                                        )
                                    ) {
                                        App.userConfig.hasYearlySubscribe = true
                                    }
                                }
                                App.userConfig.hasSubscribe = true

                                // vipId keeps the orderId of the last auto-renewing purchase that
                                // has a non-empty one. A missing orderId throws and is ignored.
                                val originalJson = purchasesResult.purchasesList!![i].originalJson
                                try {
                                    val json = JSONObject(originalJson);
                                    val orderId = json.getString("orderId");
                                    if (!TextUtils.isEmpty(orderId)) {
                                        App.userConfig.vipId = orderId
                                    }
                                } catch (e: Exception) {

                                }
                            } else {
                                // A purchase that no longer renews counts as active for a fixed
                                // window from purchaseTime. The window is 30 days if productId
                                // contains "monthly" and 360 days (30 × 12) if it contains "year".
                                // For example, a yearly purchase 200 days old gives 17280000000 ≤
                                // 31104000000, so it stays active; at 361 days it becomes
                                // inactive. The monthly window is 2592000000 ms.
                                val originalJson = purchasesResult.purchasesList!![i].originalJson
                                try {
                                    val prodictInfo = JSONObject(originalJson);
                                    val productId = prodictInfo.getString("productId");
                                    val orderId = prodictInfo.getString("orderId");
                                    val purchaseTime = prodictInfo.getLong("purchaseTime")

                                    if (!TextUtils.isEmpty(productId) && productId.contains("monthly")) {
                                        App.userConfig.hasSubscribe =
                                            (System.currentTimeMillis() - purchaseTime) <= (1000 * 60 * 60 * 24 * 30L)
                                    } else if (!TextUtils.isEmpty(productId) && productId.contains(
                                            "year"
                                        )
                                    ) {
                                        App.userConfig.hasSubscribe =
                                            (System.currentTimeMillis() - purchaseTime) <= (1000L * 60 * 60 * 24 * 30 * 12)
                                    } else {
                                        App.userConfig.hasSubscribe = false
                                    }
                                } catch (e: JSONException) {
                                    // A missing productId, orderId or purchaseTime makes the JSON
                                    // read throw, and the purchase is treated as inactive.
                                    App.userConfig.hasSubscribe = false
                                }
                            }
                        }
                    }
                }
            }

            // Nothing reconnects here. Each public method starts its own connection on its next
            // call.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /**
     * Turns mProductType and mProductReason into one product id. It queries details as SUBS for
     * types 0 and 1 and as INAPP for any other type, then launches the flow only when the returned
     * details carry that exact id. It relies on the connection that startUpBilling has just set
     * up.
     */
    protected fun startGoogleBilling() {
        val skuList = mutableListOf<String>()
        // Default mapping: 0 is monthly_v1, 1 is yearly_v1, and any other type is
        // removeads_alltime2.
        var product = when (mProductType) {
            0 -> {
                "monthly_v1"
            }
            1 -> {
                "yearly_v1"
            }
            else -> {
                "removeads_alltime2"
            }
        }
        // The reason checks run in order and the first match wins: special, free, share_dialog,
        // then christmas or newyear. Under special, type 1 picks a yearly special sku and type 3 a
        // one-time special sku, by "10%" then "30%". Types 0 and 2 keep the default. For example,
        // reason "special_30%" with type 3 gives removeads_alltime_special_30off.
        if (mProductReason.contains("special") || mProductReason.contains("special2")) {
            when (mProductType) {
                1 -> {
                    if (mProductReason.contains("10%")) {
                        product = "yearly_v1_special_10off"
                    } else if (mProductReason.contains("30%")) {
                        product = "yearly_v1_special_30off"
                    } else {
                        product = "yearly_v1_special"
                    }
                }
                3 -> {
                    if (mProductReason.contains("10%")) {
                        product = "removeads_alltime_special_10off"
                    } else if (mProductReason.contains("30%")) {
                        product = "removeads_alltime_special_30off"
                    } else {
                        product = "removeads_alltime_special"
                    }
                }

            }
        } else if (mProductReason.contains("free")) {
            // This branch does not look at mProductType. "free70" selects the 10off trial sku, and
            // any other reason containing "free" selects the plain trial sku.
            if (mProductReason.contains("free70")) {
                product = "yearly_v1_special_10off_free_trial"
            } else {
                product = "yearly_v1_free_trial"
            }
        } else if (mProductReason.contains("share_dialog")) {
            // share_dialog gives the 10off sku for types 1 and 3. Other types keep the default.
            when (mProductType) {
                1 -> {
                    product = "yearly_v1_special_10off"
                }
                3 -> {
                    product = "removeads_alltime_special_10off"
                }

            }
        } else if (mProductReason.contains("christmas") || mProductReason.contains("newyear")) {
            // A reason containing "70" picks the 30off skus, and any other picks the 10off skus.
            // Here the one-time sku goes with type 2, whereas the special branch uses type 3 for
            // it.
            if (mProductReason.contains("70")) {
                when (mProductType) {
                    1 -> {
                        product = "yearly_v1_special_30off"
                    }
                    2 -> {
                        product = "removeads_alltime_special_30off"
                    }
                }
            } else {
                when (mProductType) {
                    1 -> {
                        product = "yearly_v1_special_10off"
                    }
                    2 -> {
                        product = "removeads_alltime_special_10off"
                    }
                }
            }
        }
        skuList.add(product)

        val params = SkuDetailsParams.newBuilder()
        // The query type follows mProductType alone: 0 and 1 are subscriptions, and every other
        // value is a one-time product.
        if (mProductType == 0 || mProductType == 1) {
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
        } else {
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        }
        mBillingClient?.let {
            // A val copy of the chosen id, read inside the async callback.
            val finalProduct = product

            it.querySkuDetailsAsync(params.build(), object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(
                    billingResult: BillingResult,
                    skuDetailsList: List<SkuDetails>?
                ) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (skuDetailsList != null) {
                            for (skuDetails in skuDetailsList) {
                                // Only an exact, case-sensitive id match opens the flow. If the
                                // reply is empty, an error or null, no flow opens and nothing is
                                // reported.
                                if (finalProduct == skuDetails.sku) {
                                    launchFlow(activity, skuDetails)
                                    // Reported after every launchFlow call, whatever result
                                    // launchBillingFlow returned.
                                    FirebaseReportUtils.getInstance().comeAdReport("iap_show")

                                }
                            }

                        }
                    }
                }
            })
        }
    }

    /**
     * Entry point for a purchase. It stores the arguments in the shared fields before connecting,
     * so startGoogleBilling and the later acknowledgement listener use this call's type and
     * reason. executeOnSuccess runs only after a successful setup, and before the product query.
     * Nothing runs on a failed setup or a disconnect.
     */
    fun startUpBilling(
        executeOnSuccess: Runnable?,
        iapEnterance: Int,
        mProductType: Int,
        where: String
    ) {
        // These fields are overwritten on every call. The acknowledgement listener reads them when
        // it runs, not when its flow was launched.
        this.iapEnterance = iapEnterance
        this.mProductType = mProductType
        mProductReason = where
        // A new startConnection is made on every call; onBillingSetupFinished carries the setup
        // result.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Runs on the callback thread of the setup listener, before startGoogleBilling
                    // is called.
                    executeOnSuccess?.run()
                    // The BillingClient is ready. You can query purchases here.
                    startGoogleBilling()
                }
            }

            // No retry is made on disconnect; a purchase needs another startUpBilling call.
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    /*****************************************************查询商品End*******************************************************************/

    companion object


}
