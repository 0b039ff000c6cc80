/*
 * Runs Google Play Billing through one shared manager. init reads three product ids from string
 * resources, builds the client with purchaseListener and starts connecting. When setup succeeds,
 * subsListener queries owned subscriptions and requests details for the two subscription ids and
 * the one in-app id. Purchase updates go through purchaseListener: purchased items that are not
 * yet acknowledged get acknowledged, and acknowledged ones trigger a fresh subscription query and
 * can finish the stored activity. init must run before any query or acknowledgement, because
 * billingClient is null until then.
 */
package com.example.route_planner.inapp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.example.route_planner.activities.CameraMoveStartedHandler;
import com.example.route_planner.activities.CompositeCallbackHandler;
import com.example.route_planner.activities.MultiCallback;
import com.example.route_planner.fragments.TaskCallbackHandler;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

import java.util.ArrayList;
import java.util.List;

public final class BillingManager {
    public Context context;
    public BillingClient billingClient;
    public String skuLifetime;
    public String skuMonthly;
    public String skuYearly;
    public static BillingManager instance;
    /**
     * When true, an update reporting an acknowledged purchase finishes activity.
     */
    public boolean closeActivityOnPurchase = false;
    /**
     * Set to true only after billing setup reports OK, and read through isSubsQueried.
     */
    public boolean subsQueried = false;
    /**
     * Read by the purchase listener when it finishes the screen after a purchase; if it is null,
     * nothing is finished.
     */
    public Activity activity;
    public SkuDetails selectedSku = null;
    public final PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {


            // A code of 0 is BillingResponseCode.OK. An OK result with a null list still falls
            // through to the error branch below.
            int responseCode = billingResult.getResponseCode();
            if (responseCode == 0 && purchases != null) {
                for (Object obj : purchases) {
                    Purchase purchase = (Purchase) obj;
                    // only completed (non-pending) purchases are handled
                    if (isPurchaseAck(purchase)) {
                        // An unacknowledged purchase is only acknowledged here, and the outcome
                        // goes to the acknowledgement listener. Re-querying and finishing happen
                        // only for purchases that arrive already acknowledged.
                        if (!isAcknowledged(purchase)) {
                            acknowledgePurchase(purchase);
                        } else {
                            queryPurchases();
                            Log.d("chk11", "2");
                            if (closeActivityOnPurchase) {
                                Activity current = activity;
                                if (current != null) {
                                    current.finish();
                                }
                            }
                        }
                    }
                }
            } else {
                // For any non-OK result, the client's debug message is shown as a short toast when
                // it is non-empty. Exceptions from building the toast are printed instead of
                // propagating.
                try {
                    if (!billingResult.getDebugMessage().isEmpty()) {
                        Toast.makeText(context, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final BillingClientStateListener subsListener = new BillingClientStateListener() {
        public final void onBillingSetupFinished(BillingResult responseCode) {
            // On any setup code other than OK, nothing is queried and subsQueried stays false.
            if (responseCode.getResponseCode() == 0) {
                subsQueried = true;
                queryPurchases();
                Log.d("sub_", "subb");
                // Two separate detail queries are made: the monthly and yearly ids as type "subs",
                // then the lifetime id as type "inapp". Each result goes to its own handler, which
                // is given this manager.
                ArrayList subsSkuList = new ArrayList();
                subsSkuList.add(skuMonthly);
                subsSkuList.add(skuYearly);
                SkuDetailsParams.Builder subsSkuDetailsParams = SkuDetailsParams.newBuilder();
                subsSkuDetailsParams.setSkusList(new ArrayList(subsSkuList));
                subsSkuDetailsParams.setType("subs");
                SkuDetailsParams skuInappsParams = subsSkuDetailsParams.build();

                BillingClient client = billingClient;
                TaskCallbackHandler taskCallbackHandler = new TaskCallbackHandler(1, BillingManager.this);
                client.querySkuDetailsAsync(skuInappsParams, taskCallbackHandler);

                ArrayList inappSkuList = new ArrayList();
                inappSkuList.add(skuLifetime);
                SkuDetailsParams.Builder inappDetailsParams = SkuDetailsParams.newBuilder();
                inappDetailsParams.setSkusList(new ArrayList(inappSkuList));
                inappDetailsParams.setType("inapp");
                SkuDetailsParams skuDetailsParams = inappDetailsParams.build();
                billingClient.querySkuDetailsAsync(skuDetailsParams, new CameraMoveStartedHandler(4, BillingManager.this));
            }
        }

        public final void onBillingServiceDisconnected() {
        }

    };


    /**
     * Creates the instance on first call, but its fields stay null until init is called on it.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * If the client isn't ready, the callback gets an empty list at once. Otherwise the query is
     * scheduled with a 30000 ms (30 s) limit and nothing is reported here.
     */
    public final void queryPurchases() {
        BillingClient client = billingClient;
        MultiCallback multiCallback = new MultiCallback(3, BillingManager.this);
        // Only the "subs" type is queried, so the one-time lifetime purchase is not part of this
        // result.
        client.queryPurchasesAsync("subs", multiCallback);
    }

    private boolean isAcknowledged(Purchase purchase) {
        return purchase.isAcknowledged();
    }

    private boolean isPurchaseAck(Purchase purchase) {
        return purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
    }

    private void acknowledgePurchase(Purchase purchase) {
        // Tries "token" first, then "purchaseToken". If neither key exists the result is an empty
        // string, which the client reports to the listener without sending any request.
        String token = purchase.getPurchaseToken();
        // A null token throws, and the exception leaves onPurchasesUpdated, which is where this
        // method is called.
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        CompositeCallbackHandler listener = new CompositeCallbackHandler(4, BillingManager.this);
        billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), listener);
    }

    public boolean isCloseActivityOnPurchase() {
        return closeActivityOnPurchase;
    }

    public void setCloseActivityOnPurchase(boolean closeActivityOnPurchase) {
        this.closeActivityOnPurchase = closeActivityOnPurchase;
    }

    public boolean isSubsQueried() {
        return subsQueried;
    }

    public boolean isPurchased() {
        return closeActivityOnPurchase;
    }


    /**
     * Each call stores the context and builds a new BillingClient, which replaces the field.
     */
    public final void init(Context cont) {


        context = cont;

        // The product ids come from string resources, so changing them in resources is enough to
        // change which products are queried.
        skuMonthly = context.getString(R.string.sub_monthly);
        skuYearly = context.getString(R.string.sub_yearly);
        skuLifetime = context.getString(R.string.sub_lifetime);

        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else {
            // The Play Billing library requires enablePendingPurchases before build. The listener
            // set here receives every purchase update.
            BillingClient newClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(purchaseListener).build();
            billingClient = newClient;
            // The outcome of the connection arrives at subsListener, which starts the queries.
            if (!billingClient.isReady()) {
                // connect to the billing service
                billingClient.startConnection(subsListener);
            }
        }
    }
}
