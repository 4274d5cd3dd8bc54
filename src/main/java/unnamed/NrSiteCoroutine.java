/*
 * Suspend lambda that finishes handling an NR site query response for NrSiteLoader and reports to
 * a MapCallback. Both modes pass the loader, the response and lac, cid and pci to
 * NrSiteLoader.hasValidCoordinate; when it returns true they record key as the loader's lastKey
 * and send a Rendered result. Mode 0 sends NoData("no_valid_coordinate") on false and returns
 * Unit. Any other mode sends nothing on false and returns the check's result as a Boolean. create
 * and invoke follow the usual suspend-lambda pattern, and the body never suspends.
 */
package unnamed;

import com.welrelor.networkhelper.network.model.NrBelveTroItem;
import com.welrelor.networkhelper.network.model.NrSiteQueryResp;
import com.welrelor.networkhelper.ui.map.MapCallback;

import kotlin.Unit;
import ng.SuspendLambda;
import lg.Continuation;
import lh.CoroutineScope;
import mg.CoroutineSingletons;
import k4.ResultKt;
import hg.CollectionsKt;
import vg.Function2;

public final class NrSiteCoroutine extends SuspendLambda implements Function2 {
    public final MapCallback callback;
    public final int mode;
    public final Integer lac;
    /**
     * Stored into loader.lastKey only after the check succeeds.
     */
    public final String key;
    public final Integer cid;
    public final NrSiteLoader loader;
    public final NrSiteQueryResp resp;
    public final Integer pci;

    public NrSiteCoroutine(NrSiteLoader nrSiteLoader, NrSiteQueryResp nrSiteQueryResp, Integer num, Integer num2, Integer num3, String str, MapCallback mapCallback, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.loader = nrSiteLoader;
        this.resp = nrSiteQueryResp;
        this.lac = num;
        this.cid = num2;
        this.pci = num3;
        this.key = str;
        this.callback = mapCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Modes other than 0 become 1 in the copy, and both select the same default branch.
        switch (this.mode) {
            case 0:
                return new NrSiteCoroutine(this.loader, this.resp, this.lac, this.cid, this.pci, this.key, this.callback, continuation, 0);
            default:
                return new NrSiteCoroutine(this.loader, this.resp, this.lac, this.cid, this.pci, this.key, this.callback, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.mode) {
            case 0:
                return ((NrSiteCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((NrSiteCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                NrSiteQueryResp nrSiteQueryResp = this.resp;
                if (NrSiteLoader.hasValidCoordinate(this.loader, nrSiteQueryResp, this.lac, this.cid, this.pci)) {
                    this.loader.lastKey = this.key;
                    // Rendered carries the row count after filtering by lac and the unfiltered
                    // total; e.g. 10 rows with 4 matching lac give Rendered(4, 10, ...). The
                    // filtered list is used here only for its size.
                    int size = this.loader.filterRows(nrSiteQueryResp.getData(), this.lac).size();
                    // Latitude and longitude come from the first row of the unfiltered data, or
                    // are both null when the data is empty.
                    NrBelveTroItem firstItem = (NrBelveTroItem) CollectionsKt.firstOrNull(nrSiteQueryResp.getData());
                    this.callback.invoke(new Rendered(size, nrSiteQueryResp.getData().size(), firstItem != null ? firstItem.getLatitude() : null, firstItem != null ? firstItem.getLongitude() : null));
                } else {
                    this.callback.invoke(new NoData("no_valid_coordinate"));
                }
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                NrSiteQueryResp nrSiteQueryResp2 = this.resp;
                // Kept in a local because it is both the branch condition and this mode's return
                // value.
                boolean hasValidCoordinate = NrSiteLoader.hasValidCoordinate(this.loader, nrSiteQueryResp2, this.lac, this.cid, this.pci);
                if (hasValidCoordinate) {
                    this.loader.lastKey = this.key;
                    int size2 = this.loader.filterRows(nrSiteQueryResp2.getData(), this.lac).size();
                    NrBelveTroItem firstItem2 = (NrBelveTroItem) CollectionsKt.firstOrNull(nrSiteQueryResp2.getData());
                    this.callback.invoke(new Rendered(size2, nrSiteQueryResp2.getData().size(), firstItem2 != null ? firstItem2.getLatitude() : null, firstItem2 != null ? firstItem2.getLongitude() : null));
                }
                // Tells the caller whether a Rendered result was sent, since no callback fires
                // when the check is false.
                return Boolean.valueOf(hasValidCoordinate);
        }
    }
}
