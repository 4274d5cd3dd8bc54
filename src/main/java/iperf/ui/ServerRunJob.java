package iperf.ui;

import android.app.NotificationManager;

import com.welrelor.networkhelper.iperf.IperfNative;
import com.welrelor.networkhelper.iperf.server.IperfServerService;

import dh.o_2;

import app.result.k;

import kotlin.Unit;

import lh.v_2;

import app.coroutines.i_2;

import app.flow3.q0_2;

import vg.f_2;

/**
 * Runs the iperf server until it ends, then logs any error and stops the service.
 */
public final class ServerRunJob extends i_2 implements f_2 {
	public Object L$0;
	public final IperfServerService $this_service;
	public final int $port;

	public ServerRunJob(IperfServerService iperfServerService, int i, lg.c_2 continuation) {
		super(2, continuation);
		this.$this_service = iperfServerService;
		this.$port = i;
	}

	@Override
	public final lg.c_2 create(Object obj, lg.c_2 continuation) {
		ServerRunJob serverRunJob = new ServerRunJob(this.$this_service, this.$port, continuation);
		// The scope object is kept in L$0 so that invokeSuspend can read it.
		serverRunJob.L$0 = obj;
		return serverRunJob;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ServerRunJob) create((v_2) obj, (lg.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		String str;
		v_2 coroutineScope = (v_2) this.L$0;
		mg.a_2 coroutineSingletons = mg.a_2.COROUTINE_SUSPENDED;
		k4.a_2.O(obj);
		Object objM;
		try {
			// Any Throwable is caught and wrapped, so the cleanup below runs whether the server
			// returns or throws.
			objM = IperfNative.INSTANCE.runServerStream(this.$port, new RadioMode());
		} catch (Throwable e) {
			objM = k4.a_2.m(e);
		}
		Throwable thExceptionOrNull = k.a(objM);
		if (thExceptionOrNull != null) {
			str = thExceptionOrNull.getMessage();
		} else {
			str = null;
		}
		// A normal return logs nothing. A failure whose message is null is not logged either.
		if (str != null) {
			q0_2 log = IperfServerService.log;
			// Appends one line to the current log text and does not replace it.
			String strI0 = o_2.I0(log.getValue() + "server error: " + str + "\n");
			log.j(null, strI0);
		}
		IperfServerService service = this.$this_service;
		// The running flag and job are cleared before the notification is posted and the service
		// stops.
		service.setRunning(false);
		service.serverJob = null;
		// Posting with the same id 1001 replaces any earlier notification that has that id.
		service.getSystemService(NotificationManager.class).notify(1001, service.buildNotification("\u5df2\u505c\u6b62"));
		service.stopSelf();
		return Unit.INSTANCE;
	}
}
