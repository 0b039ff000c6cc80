package com.example.route_planner.inapp;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c;
import com.android.billingclient.api.d;
import com.android.billingclient.api.f;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.l;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.android.billingclient.api.t;
import com.android.billingclient.api.u;
import com.android.billingclient.api.v;
import com.android.billingclient.api.w;
import com.example.route_planner.activities.CameraMoveStartedHandler;
import com.example.route_planner.activities.CompositeCallbackHandler;
import com.example.route_planner.activities.MultiCallback;
import com.example.route_planner.fragments.TaskCallbackHandler;
import com.google.android.gms.internal.play_billing.k;
import com.google.android.gms.internal.play_billing.n;
import com.gpsroutefinder.routemap.gpsnavigation.maps.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Holds one billing client per process. init must run before queryPurchases or
 * acknowledgePurchase, since billingClient stays null until then.
 */
public final class BillingManager {
    public Context context;
    public c billingClient;
    public String skuLifetime;
    public String skuMonthly;
    public String skuYearly;
    public static BillingManager instance;
    public boolean closeActivityOnPurchase = false;
    public boolean subsQueried = false;
    public Activity activity;
    public SkuDetails selectedSku = null;
    /**
     * Purchase results arrive here. A code of 0 with a non-null list walks each purchase; any
     * other result only shows the result's message.
     */
    public final i purchaseListener = new i() {
        @Override
        public final void a(f billingResult, ArrayList purchases) {


            int responseCode = billingResult.a;
            if (responseCode == 0 && purchases != null) {
                for (Object obj : purchases) {
                    Purchase purchase = (Purchase) obj;
                    // only completed (non-pending) purchases are handled
                    if (isPurchaseAck(purchase)) {
                        // Unacknowledged purchases are acknowledged first. The purchases refresh
                        // and the activity close happen only for purchases that are already
                        // acknowledged.
                        if (!isAcknowledged(purchase)) {
                            acknowledgePurchase(purchase);
                        } else {
                            queryPurchases();
                            Log.d("chk11", "2");
                            // The activity is finished only if the caller asked for it and one is
                            // set.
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
                try {
                    // An empty message shows no toast. Any exception from building or showing the
                    // toast is swallowed, so the listener never throws.
                    if (!billingResult.b.isEmpty()) {
                        Toast.makeText(context, billingResult.b, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Runs when the connection attempt reports back, and only code 0 goes on. It sets subsQueried
     * and refreshes purchases. It then sends two detail requests, one of type "subs" for the
     * monthly and yearly SKUs and one of type "inapp" for the lifetime SKU.
     */
    public final d subsListener = new d() {
        public final void a(f responseCode) {
            if (responseCode.a == 0) {
                subsQueried = true;
                queryPurchases();
                Log.d("sub_", "subb");
                ArrayList subsSkuList = new ArrayList();
                subsSkuList.add(skuMonthly);
                subsSkuList.add(skuYearly);
                j.a subsSkuDetailsParams = new j.a();
                subsSkuDetailsParams.b = new ArrayList(subsSkuList);
                subsSkuDetailsParams.a = "subs";
                j skuInappsParams = subsSkuDetailsParams.a();

                c client = billingClient;
                TaskCallbackHandler taskCallbackHandler = new TaskCallbackHandler(1, BillingManager.this);
                client.b(skuInappsParams, taskCallbackHandler);

                ArrayList inappSkuList = new ArrayList();
                inappSkuList.add(skuLifetime);
                j.a inappDetailsParams = new j.a();
                inappDetailsParams.b = new ArrayList(inappSkuList);
                inappDetailsParams.a = "inapp";
                j skuDetailsParams = inappDetailsParams.a();
                billingClient.b(skuDetailsParams, new CameraMoveStartedHandler(4, BillingManager.this));
            }
        }

    };


    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * If the client isn't ready or no task is returned, the callback gets checkSubscriptions(n.t)
     * at once. Otherwise the query is scheduled with a 30000 ms (30 s) limit and nothing is
     * reported here.
     */
    public final void queryPurchases() {
        c client = billingClient;
        MultiCallback multiCallback = new MultiCallback(3, BillingManager.this);
        if (!client.a()) {
            f responseCode = q.a;
            k emptyPurchases = com.google.android.gms.internal.play_billing.m.r;
            multiCallback.checkSubscriptions(n.t);
        } else if (TextUtils.isEmpty("subs")) {
            com.google.android.gms.internal.play_billing.a.f("BillingClient", "Please provide a valid SKU type.");
            f responseCode = q.a;
            k emptyPurchases = com.google.android.gms.internal.play_billing.m.r;
            multiCallback.checkSubscriptions(n.t);
        } else {
            Future purchasesAsync = client.f(new l(client, multiCallback), 30000L, new com.android.billingclient.api.n(1, multiCallback), client.c());
            if (purchasesAsync == null) {
                f responseCode = client.e();
                k emptyPurchases = com.google.android.gms.internal.play_billing.m.r;
                multiCallback.checkSubscriptions(n.t);
            }
        }
    }

    private boolean isAcknowledged(Purchase purchase) {
        // A purchase without the "acknowledged" key counts as acknowledged, so it is never sent
        // for acknowledgement.
        return purchase.c.optBoolean("acknowledged", true);
    }

    private boolean isPurchaseAck(Purchase purchase) {
        // A missing purchaseState defaults to 1, which passes this check.
        return Integer.valueOf(purchase.c.optInt("purchaseState", 1)).intValue() != 4;
    }

    private void acknowledgePurchase(Purchase purchase) {
        JSONObject json = purchase.c;
        // Tries "token" first, then "purchaseToken". If neither key exists the result is an empty
        // string, and the isEmpty branch below reports it to the listener without sending any
        // request.
        String token = json.optString("token", json.optString("purchaseToken"));
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        com.android.billingclient.api.a ackParams = new com.android.billingclient.api.a();
        ackParams.a = token;
        c client = billingClient;
        CompositeCallbackHandler listener = new CompositeCallbackHandler(4, BillingManager.this);
        // Each early exit reports exactly one result to the listener and returns before anything
        // is scheduled.
        if (!client.a()) {
            f res = q.j;
            listener.onAcknowledgePurchaseResponse(res);
            return;
        } else if (TextUtils.isEmpty(ackParams.a)) {
            com.google.android.gms.internal.play_billing.a.f("BillingClient", "Please provide a valid purchase token.");
            f res = q.g;
            listener.onAcknowledgePurchaseResponse(res);
            return;
        } else if (!client.k) {
            f res = q.b;
            listener.onAcknowledgePurchaseResponse(res);
            return;
        } else {
            // Uses the same 30000 ms limit as the purchases query. A null future means nothing was
            // scheduled, so the result of client.e() is reported instead.
            Future future = client.f(new w(client, ackParams, listener), 30000L, new v(0, listener), client.c());
            if (future != null) {
                return;
            }
            f res = client.e();
            listener.onAcknowledgePurchaseResponse(res);
            return;
        }
    }


    public final void init(Context cont) {


        context = cont;

        // SKU ids are read before the client is built because subsListener needs them as soon as
        // the connection answers.
        skuMonthly = context.getString(R.string.sub_monthly);
        skuYearly = context.getString(R.string.sub_yearly);
        skuLifetime = context.getString(R.string.sub_lifetime);

        if (purchaseListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        } else {
            c newClient = new c(true, context, purchaseListener);
            billingClient = newClient;
            // The connection is started only when the newly built client is not ready yet.
            if (!billingClient.a()) {
                // connect to the billing service
                c client = billingClient;
                d listener = subsListener;
                if (client.a()) {
                    com.google.android.gms.internal.play_billing.a.e("BillingClient", "Service connection is valid. No need to re-initialize.");
                    listener.a(q.i);
                    return;
                }
                // Only states other than 1 and 3 go on to bind. Those two report to the listener
                // and stop, as their log messages describe.
                int state = client.a_5;
                if (state == 1) {
                    com.google.android.gms.internal.play_billing.a.f("BillingClient", "Client is already in the process of connecting to billing service.");
                    listener.a(q.d);
                    return;
                }
                if (state == 3) {
                    com.google.android.gms.internal.play_billing.a.f("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                    listener.a(q.j);
                    return;
                }
                // The state is set to 1 before binding, so a second call during the bind stops at
                // the check above. Every failure path below resets it to 0.
                client.a_5 = 1;
                u broadcastManager = client.d;
                t receiver = (t) broadcastManager.s;
                Context receiverContext = (Context) broadcastManager.r;
                IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The flag keeps the receiver from being registered twice.
                if (!receiver.b) {
                    receiverContext.registerReceiver((t) receiver.c.s, intentFilter);
                    receiver.b = true;
                }
                com.google.android.gms.internal.play_billing.a.e("BillingClient", "Starting in-app billing setup.");
                client.g = new p(client, listener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                PackageManager pm = client.e.getPackageManager();
                List list = pm.queryIntentServices(intent, 0);
                // Only the first resolved service is used, and only if it belongs to
                // com.android.vending and has a name.
                if (list != null && !list.isEmpty()) {
                    ServiceInfo serviceInfo = ((ResolveInfo) list.get(0)).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String serviceName = serviceInfo.name;
                        if ("com.android.vending".equals(packageName) && serviceName != null) {
                            ComponentName componentName = new ComponentName(packageName, serviceName);
                            Intent explicitServiceIntent = new Intent(intent);
                            explicitServiceIntent.setComponent(componentName);
                            explicitServiceIntent.putExtra("playBillingLibraryVersion", client.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE. On success the listener is not
                            // called here.
                            if (client.e.bindService(explicitServiceIntent, client.g, 1)) {
                                com.google.android.gms.internal.play_billing.a.e("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            com.google.android.gms.internal.play_billing.a.f("BillingClient", "Connection to Billing service is blocked.");
                        } else {
                            com.google.android.gms.internal.play_billing.a.f("BillingClient", "The device doesn't have valid Play Store.");
                        }
                    }
                }
                // Reached when no service resolves, the service info is missing, the package
                // doesn't match, or the bind fails. The listener then gets q.c.
                client.a_5 = 0;
                com.google.android.gms.internal.play_billing.a.e("BillingClient", "Billing service unavailable on device.");
                listener.a(q.c);
            }
        }
    }
}
