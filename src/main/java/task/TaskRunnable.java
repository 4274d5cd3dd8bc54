/*
 * Carries one deferred piece of work for an executor: kind picks the branch in run, owner holds
 * the object the work belongs to and payload the data it acts on. Kinds 0 to 2 deliver a Task
 * outcome to a dispatcher's callback under that dispatcher's lock, and kind 3 applies a finished
 * list diff. Kinds 5 to 12 act on GLMapEngine overlays, map configuration and a floor view, 13 and
 * 14 resume coroutines, and 15 and 16 continue a service connection and sign-in. Kind 4 writes a
 * log record, 17 and 18 deliver values, and any other kind drains a LimitedDispatcher queue.
 */
package task;

import android.content.Context;
import android.graphics.Typeface;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;
import android.view.MotionEvent;

import androidx.room.o0_2;

import api.ApiClient;

import callbacks.ServiceConnectionCallback;

import client.AccountAccessor;
import client.AccountAccessorProxy;
import client.AccountAccessorStub;
import client.BaseClient;
import client.Checks;
import client.ResolveAccountResponse;
import client.ScopedClient;

import com.amap.api.col._3l.a3_2;
import com.amap.api.col._3l.b3_2;
import com.amap.api.col._3l.b7_2;
import com.amap.api.col._3l.gb_2;
import com.amap.api.col._3l.h6_2;
import com.amap.api.col._3l.i5_2;
import com.amap.api.col._3l.i6_2;
import com.amap.api.col._3l.o6_2;
import com.amap.api.col._3l.o8;
import com.amap.api.col._3l.p8;
import com.amap.api.col._3l.r8;
import com.amap.api.col._3l.s_2;
import com.amap.api.col._3l.u2_2;
import com.amap.api.col._3l.wa_2;
import com.amap.api.col._3l.y1_2;
import com.amap.api.col._3l.ya_2;
import com.autonavi.base.ae.gmap.GLMapEngine;
import com.autonavi.base.ae.gmap.gloverlay.BaseMapOverlay;
import com.autonavi.base.ae.gmap.gloverlay.CrossVectorOverlay;
import com.autonavi.base.ae.gmap.gloverlay.GLOverlayBundle;
import com.autonavi.base.ae.gmap.gloverlay.RouteOverlayInner;
import com.autonavi.base.amap.api.mapcore.IAMapDelegate;
import com.autonavi.base.amap.mapcore.MapConfig;

import connection.ConnectionResult;

import consumers.ValueConsumer;

import contexts.EmptyContext;

import core.TaggedHandler;

import coroutines.ExceptionHandling;
import coroutines.ResumableTask;
import coroutines.TaskDispatcher;

import diff.BatchingCallback;
import diff.Diagonal;
import diff.DiffResult;
import diff.DiffTask;
import diff.ListDiffer;
import diff.PostponedUpdate;

import dispatch.DispatchSupport;
import dispatch.LimitedDispatcher;

import fonts.FontHolder;

import io.PendingContinuation;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import kotlin.Unit;

import manager.ApiKey;
import manager.ApiManager;
import manager.ClientConnection;
import manager.SignInCoordinator;

import results.ResultFactory;

import signin.SignInResponse;

import typeface.TypefaceCallback;

public final class TaskRunnable implements Runnable {

    public final Object owner;

    /**
     * Not final: the default branch replaces it with each next task it takes from the dispatcher.
     */
    public Object payload;

    public final int kind;

    public TaskRunnable(Object payload, boolean restore, Object owner, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    public TaskRunnable(int kind, Object dispatcher, Object task) {
        this.kind = kind;
        this.payload = task;
        this.owner = dispatcher;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                SuccessDispatcher dispatcher = (SuccessDispatcher) owner;
                // Holding the dispatcher lock lets SuccessDispatcher.onResult wait for this call
                // to finish before it queues the next one.
                synchronized (dispatcher.lock) {
                    ((CompletionListener) dispatcher.callback).onComplete((Task) payload);
                }
                return;
            }
            case 1: {
                CompletionDispatcher dispatcher = (CompletionDispatcher) owner;
                synchronized (dispatcher.lock) {
                    TaggedHandler callback = dispatcher.callback;
                    // Tasks routed here failed, so the exception must be non-null; the latch in
                    // callback.target is then lowered by one count.
                    Checks.checkNotNull(((Task) payload).getException());
                    ((CountDownLatch) callback.target).countDown();
                }
                return;
            }
            case 2: {
                SuccessDispatcher dispatcher = (SuccessDispatcher) owner;
                synchronized (dispatcher.lock) {
                    ((TaggedHandler) dispatcher.callback).onValue(((Task) payload).getResult());
                }
                return;
            }
            case 3: {
                DiffTask diffTask = (DiffTask) owner;
                ListDiffer differ = diffTask.differ;
                // A result from a diff superseded by a newer submission is dropped; only the
                // latest scheduled generation is applied.
                if (differ.maxScheduledGeneration == diffTask.generation) {
                    ArrayList newList = diffTask.newList;
                    DiffResult result = (DiffResult) payload;
                    Runnable commitCallback = diffTask.commitCallback;
                    // The new list and a read-only view of it are published before any update
                    // event is sent.
                    differ.list = newList;
                    differ.readOnlyList = Collections.unmodifiableList(newList);
                    TaggedHandler updateCallback = differ.updateCallback;
                    int[] oldStatuses = (int[]) result.oldItemStatuses;
                    ArrayList diagonals = (ArrayList) result.diagonals;
                    int currentSize = result.oldListSize;
                    TaggedHandler itemCallback = (TaggedHandler) result.callback;
                    // Update events pass through BatchingCallback, whose pending event is sent by
                    // dispatchLastEvent at the end.
                    BatchingCallback batching = new BatchingCallback(updateCallback);
                    ArrayDeque deque = new ArrayDeque<>();
                    int newPos = result.newListSize;
                    int diagonalIndex = diagonals.size() - 1;
                    // oldPos, newPos and currentSize start at the list ends; currentSize follows
                    // the list size as the events emitted so far would leave it.
                    int oldPos = currentSize;
                    // walks the diagonals backwards, emitting removals, insertions, moves and changes
                    while (diagonalIndex >= 0) {
                        // Each diagonal is a run of size matching items starting at x in the old
                        // list and y in the new; items past its end up to the previous gap's end
                        // are unmatched.
                        Diagonal diagonal = (Diagonal) diagonals.get(diagonalIndex);
                        int startX = diagonal.x;
                        int size = diagonal.size;
                        int endX = startX + size;
                        int startY = diagonal.y;
                        int endY = startY + size;
                        while (oldPos > endX) {
                            oldPos--;
                            // Bits 0xc mark an item that moved and bit 4 a move whose content also
                            // changed; status shifted right by 4 is the position in the other
                            // list. For example, 0x34 is a changed item paired with position 3.
                            int status = oldStatuses[oldPos];
                            if ((status & 0xc) != 0) {
                                int newItemPos = status >> 4;
                                // If the other half of the move was already postponed, the move
                                // completes now. Otherwise the item is postponed with its distance
                                // from the list end, currentSize - oldPos - 1, which stays valid
                                // while earlier positions shift.
                                PostponedUpdate update = DiffResult.findPostponedUpdate(deque, newItemPos, false);
                                if (update != null) {
                                    // Converts the stored distance back to a position: with
                                    // currentSize 11 and a stored 2, the item lands at 8.
                                    int updatedNewPos = currentSize - update.currentPos - 1;
                                    batching.onMoved(oldPos, updatedNewPos);
                                    if ((status & 4) != 0) {
                                        itemCallback.changePayload(oldPos, newItemPos);
                                        batching.onChanged(updatedNewPos, 1, null);
                                    }
                                } else {
                                    deque.add(new PostponedUpdate(oldPos, currentSize - oldPos - 1, true));
                                }
                            } else {
                                // An unmatched old item is a removal, so the tracked size shrinks
                                // by one.
                                batching.onRemoved(oldPos, 1);
                                currentSize--;
                            }
                        }
                        while (newPos > endY) {
                            newPos--;
                            int status = ((int[]) result.newItemStatuses)[newPos];
                            if ((status & 0xc) != 0) {
                                int oldItemPos = status >> 4;
                                PostponedUpdate update = DiffResult.findPostponedUpdate(deque, oldItemPos, true);
                                if (update == null) {
                                    // Postponed half of a move, keyed by its distance from the
                                    // end; a later removal of the same item completes it.
                                    deque.add(new PostponedUpdate(newPos, currentSize - oldPos, false));
                                } else {
                                    batching.onMoved(currentSize - update.currentPos - 1, oldPos);
                                    if ((status & 4) != 0) {
                                        itemCallback.changePayload(oldItemPos, newPos);
                                        batching.onChanged(oldPos, 1, null);
                                    }
                                }
                            } else {
                                // An unmatched new item is an insertion at oldPos, which grows the
                                // tracked size.
                                batching.onInserted(oldPos, 1);
                                currentSize++;
                            }
                        }
                        int oldItem = startX;
                        int newItem = startY;
                        for (int step = 0; step < size; step++) {
                            // Inside a diagonal, an item whose low four status bits equal 2
                            // matched but changed content, so only a change is sent.
                            if ((oldStatuses[oldItem] & 0xf) == 2) {
                                itemCallback.changePayload(oldItem, newItem);
                                batching.onChanged(oldItem, 1, null);
                            }
                            oldItem++;
                            newItem++;
                        }
                        diagonalIndex--;
                        // The next gap ends where this diagonal began.
                        oldPos = startX;
                        newPos = startY;
                    }
                    batching.dispatchLastEvent();
                    differ.onCurrentListChanged(commitCallback);
                }
                return;
            }
            case 4:
                sendLog();
                return;
            case 5: {
                ya_2 mapView = (ya_2) owner;
                // Skipped entirely when the owner's p flag is set. Otherwise a failure to apply
                // building info t is printed, and the u2_2 payload is still hidden, since 8 is
                // View.GONE.
                if (!mapView.p) {
                    try {
                        s_2 buildingInfo = mapView.t;
                        if (buildingInfo != null) {
                            mapView.setIndoorBuildingInfo(buildingInfo);
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    ((u2_2) payload).setVisibility(8);
                }
                return;
            }
            case 6:
                try {
                    ya_2 mapView = (ya_2) owner;
                    // payload carries the byte data for setTrafficStyleWithTextureData; any
                    // Throwable is printed and swallowed.
                    mapView.W.setTrafficStyleWithTextureData(mapView.n, (byte[]) payload);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return;
            case 7: {
                ya_2 mapView = (ya_2) owner;
                GLMapEngine engine = mapView.W;
                // The overlay is added only when the engine and its bundle for the owner's n
                // exist; otherwise the call is dropped silently.
                if (engine != null) {
                    GLOverlayBundle overlayBundle = engine.getOverlayBundle(mapView.n);
                    if (overlayBundle != null) {
                        overlayBundle.addOverlay((CrossVectorOverlay) payload);
                    }
                }
                return;
            }
            case 8: {
                ya_2 mapView = (ya_2) owner;
                GLMapEngine engine = mapView.W;
                // Same guards as kind 7, here for a RouteOverlayInner.
                if (engine != null) {
                    GLOverlayBundle overlayBundle = engine.getOverlayBundle(mapView.n);
                    if (overlayBundle != null) {
                        overlayBundle.addOverlay((RouteOverlayInner) payload);
                    }
                }
                return;
            }
            case 9: {
                ya_2 mapView = (ya_2) owner;
                mapView.W.getOverlayBundle(mapView.n).removeOverlay((BaseMapOverlay) payload);
                return;
            }
            case 10: {
                MotionEvent event = (MotionEvent) payload;
                // Only the tap's x and y reach the engine, not the MotionEvent; failures are
                // printed and ignored.
                try {
                    ((ya_2) owner).W.addGestureSingleTapMessage(event.getX(), event.getY());
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return;
            }
            case 11: {
                wa_2 listener = (wa_2) owner;
                b3_2 floorView = (b3_2) payload;
                try {
                    // Loads the floor names from the owner's t into the b3_2 view before
                    // positioning it.
                    floorView.b(listener.a.t.floor_names);
                    String activeFloorName = listener.a.t.activeFloorName;
                    ArrayList items = floorView.d;
                    if (items != null && items.size() != 0) {
                        // With 5 names, j of 1 and the active floor at index 1, scroll is 5 - 1 -
                        // 1 - 1 = 2 and l becomes 3. An unknown name gives index -1, so scroll is
                        // size - j.
                        int indexOf = floorView.d.indexOf(activeFloorName);
                        int size = floorView.d.size();
                        int offset = floorView.j;
                        int scroll = size - offset - 1 - indexOf;
                        floorView.l = offset + scroll;
                        floorView.post(new a3_2(floorView, scroll, 0));
                    }
                    // 0 is View.VISIBLE, so a hidden view is shown.
                    if (floorView.getVisibility() != 0) {
                        floorView.setVisibility(0);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                return;
            }
            case 12: {
                IAMapDelegate delegate = (IAMapDelegate) payload;
                if (delegate != null && delegate.getMapConfig() != null) {
                    MapConfig mapConfig = delegate.getMapConfig();
                    // The pro-function authorization flag is cleared first; if pro functions are
                    // in use, custom style is reapplied and reloaded, and a fixed message is
                    // passed to y1_2.a.
                    mapConfig.setProFunctionAuthEnable(false);
                    if (mapConfig.isUseProFunction()) {
                        delegate.setMapCustomEnable(mapConfig.isCustomStyleEnable(), true);
                        delegate.reloadMapCustomStyle();
                        // The context comes from the owner's weak reference g and is null when
                        // that reference is absent or cleared.
                        Reference contextRef = (WeakReference) ((gb_2) owner).g;
                        y1_2.a(contextRef != null ? (Context) contextRef.get() : null,
                                "\u9274\u6743\u5931\u8d25\uff0c\u5f53\u524dkey\u6ca1\u6709\u81ea\u5b9a\u4e49\u7eb9\u7406\u7684\u4f7f\u7528\u6743\u9650\uff0c\u81ea\u5b9a\u4e49\u7eb9\u7406\u76f8\u5173\u5185\u5bb9\uff0c\u5c06\u4e0d\u4f1a\u5448\u73b0\uff01");
                    }
                }
                return;
            }
            case 13:
                // Resumes the PendingContinuation obtained through o0_2.B from payload with a
                // failure result wrapping the Throwable in owner.
                o0_2.B((PendingContinuation) payload).resumeWith(ResultFactory.createFailure((Throwable) owner));
                return;
            // Resumes the ResumableTask in owner on the TaskDispatcher payload without a further
            // dispatch, with Unit as its value.
            case 14:
                ((ResumableTask) owner).resumeUndispatched((TaskDispatcher) payload, Unit.INSTANCE);
                return;
            case 15: {
                ConnectionResult connectionResult = (ConnectionResult) payload;
                ServiceConnectionCallback callback = (ServiceConnectionCallback) owner;
                ApiManager manager = (ApiManager) callback.manager;
                ApiClient client = (ApiClient) callback.client;
                // A result whose key no longer maps to a ClientConnection in manager.clientsByKey
                // is ignored.
                ClientConnection connection = (ClientConnection) manager.clientsByKey.get((ApiKey) callback.apiKey);
                if (connection != null) {
                    // Status 0 marks success and sets connected; any other result is handed to the
                    // connection as a failure.
                    if (connectionResult.statusCode == 0) {
                        callback.connected = true;
                        // A client that needs no sign-in fetches its remote service now with no
                        // accessor. A SecurityException there disconnects the client and reports a
                        // ConnectionResult with code 10.
                        if (!client.requiresSignIn()) {
                            try {
                                ScopedClient scopedClient = (ScopedClient) client;
                                Set scopes = scopedClient.requiresSignIn() ? scopedClient.scopes : Collections.EMPTY_SET;
                                ((BaseClient) client).getRemoteService(null, scopes);
                            } catch (SecurityException e) {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                                ((BaseClient) client).disconnectWithReason("Failed to get service from broker.");
                                connection.onConnectionFailed(new ConnectionResult(10), null);
                            }
                        } else if (callback.connected) {
                            // A sign-in client fetches the service only once kind 16 has stored an
                            // accessor. Kind 16 fetches it itself if connected is already set, so
                            // whichever of the two runs second makes the call.
                            AccountAccessor accessor = (AccountAccessor) callback.accountAccessor;
                            if (accessor != null) {
                                Set scopes = (Set) callback.scopes;
                                ((BaseClient) client).getRemoteService(accessor, scopes);
                            }
                        }
                    } else {
                        connection.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            case 16: {
                SignInCoordinator coordinator = (SignInCoordinator) owner;
                SignInResponse response = (SignInResponse) payload;
                ConnectionResult signInResult = response.connectionResult;
                // A failed sign-in result goes to the connection callback as is, while success
                // also needs the resolve-account status to be 0. Every path, including the early
                // return, disconnects signInClient.
                if (signInResult.statusCode == 0) {
                    ResolveAccountResponse resolveResponse = response.resolveAccountResponse;
                    Checks.checkNotNull(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.connectionResult;
                    if (resolveResult.statusCode != 0) {
                        String resultText = String.valueOf(resolveResult);
                        Exception e = new Exception();
                        // A resolve failure after a successful sign-in is logged and reported, and
                        // the sign-in client is disconnected before returning.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText),
                                e);
                        coordinator.connectionCallback.onFailure(resolveResult);
                        ((BaseClient) coordinator.signInClient).disconnect();
                        return;
                    }
                    ServiceConnectionCallback callback = coordinator.connectionCallback;
                    IBinder binder = resolveResponse.accountAccessorBinder;
                    AccountAccessor accessor = null;
                    // Standard Binder lookup: an object from the same process is used directly,
                    // otherwise a proxy wraps the binder; a null binder leaves accessor null.
                    if (binder != null) {
                        int initMarker = AccountAccessorStub.initMarker;
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) localInterface;
                        } else {
                            accessor = new AccountAccessorProxy(binder);
                        }
                    }
                    Set scopes = coordinator.scopes;
                    // Without an accessor or scopes, the callback fails with a ConnectionResult of
                    // code 4.
                    if (accessor != null && scopes != null) {
                        callback.accountAccessor = accessor;
                        callback.scopes = scopes;
                        if (callback.connected) {
                            ((BaseClient) (ApiClient) callback.client).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        callback.onFailure(new ConnectionResult(4));
                    }
                } else {
                    coordinator.connectionCallback.onFailure(signInResult);
                }
                ((BaseClient) coordinator.signInClient).disconnect();
                return;
            }
            case 17: {
                FontHolder holder = (FontHolder) payload;
                Typeface typeface = (Typeface) owner;
                TypefaceCallback callback = (TypefaceCallback) holder.callback;
                // Nothing happens when the FontHolder has no callback; otherwise it receives the
                // Typeface held in owner.
                if (callback != null) {
                    callback.onTypefaceReady(typeface);
                }
                return;
            }
            // Roles are swapped here: payload is the consumer and owner the value.
            case 18:
                ((ValueConsumer) payload).accept(owner);
                return;
            default: {
                // runs queued tasks, handing the worker back to the dispatcher after 16 in a row
                int iterations = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) payload).run();
                        } catch (Throwable th) {
                            // A failing task is reported through handleCoroutineException with an
                            // empty context, and the loop carries on with the next task.
                            ExceptionHandling.handleCoroutineException(th, EmptyContext.INSTANCE);
                        }
                        // A null task means the queue is empty, and this worker returns.
                        Runnable runnable = ((LimitedDispatcher) owner).obtainTask();
                        if (runnable == null) {
                            return;
                        }
                        payload = runnable;
                        // The counter is never reset, so after 16 tasks the check repeats for
                        // every further task. When the dispatcher needs a dispatch, this same
                        // runnable is dispatched again to continue later and the thread is
                        // released.
                        if (++iterations >= 16) {
                            LimitedDispatcher limited = (LimitedDispatcher) owner;
                            if (DispatchSupport.isDispatchNeeded(limited.dispatcher, limited)) {
                                LimitedDispatcher current = (LimitedDispatcher) owner;
                                DispatchSupport.safeDispatch(current.dispatcher, current, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable th) {
                    // An exception escaping the inner handler, for example from obtainTask or the
                    // re-dispatch, lowers the running worker count under workerLock before it
                    // propagates.
                    LimitedDispatcher limited = (LimitedDispatcher) owner;
                    synchronized (limited.workerLock) {
                        LimitedDispatcher.runningWorkers.decrementAndGet(limited);
                    }
                    throw th;
                }
            }
        }
    }

    /**
     * Calls are serialized on the p8 class monitor; payload is the details string and owner the
     * Context.
     */
    private final void sendLog() {
        synchronized (p8.class) {
            try {
                byte[] gz = i5_2.i((String) this.payload);
                String algorithm = i5_2.n("ETUQ1");
                byte[] md5 = null;
                try {
                    // The payload bytes are hashed with the algorithm named by i5_2.n; a failure
                    // is reported and leaves the digest null.
                    MessageDigest digester = MessageDigest.getInstance(algorithm);
                    digester.update(gz);
                    md5 = digester.digest();
                } catch (Throwable th) {
                    h6_2.a(th, "MD5", "gmb");
                }
                String fileName = null;
                try {
                    // The file name derives from the digest, so equal payloads map to the same
                    // name; a failure leaves it null.
                    fileName = i5_2.s(md5);
                } catch (Throwable th) {
                    h6_2.a(th, "ut", "h2s");
                }

                o8 config = r8.c();
                Context context = (Context) this.owner;
                Vector queue = i6_2.b;
                r8.m(context, config, "j", 50, 102400, "10");
                // The o8 config gets its e field built only when it is still unset.
                if (config.e == null) {
                    config.e = new b7_2(new b7_2(new b7_2(3), 4), 2);
                }
                long timestamp = System.currentTimeMillis();
                // The record is a timestamp field formatted yyyyMMdd HH:mm:ss followed by the raw
                // details text, converted to bytes and passed to p8.c.
                StringBuilder jsonBuilder = new StringBuilder();
                jsonBuilder.append(" \"timestamp\":\"");
                jsonBuilder.append(i5_2.a(timestamp, "yyyyMMdd HH:mm:ss"));
                jsonBuilder.append("\",\"details\":");
                jsonBuilder.append((String) this.payload);
                byte[] latestLine = i5_2.i(jsonBuilder.toString());
                p8.c(fileName, latestLine, config);
            } catch (Throwable th) {
                // Any other failure is reported through o6_2.g, and no record is written.
                o6_2.g(th, "mam", "ap");
            }
        }
    }

}
