/*
 * Coroutine body that runs the native iperf server on the port it was given and blocks until that
 * call returns. Each output line is forwarded into the service log as it arrives. When the run
 * fails with a message, that message is appended to the shared log, and the log is trimmed to its
 * size limit. Whether the run ends normally or by failure, the service is marked not running, its
 * job reference is cleared, a final notification is posted and the service stops itself.
 */
package iperf.ui;

import android.app.NotificationManager;

import com.welrelor.networkhelper.iperf.IperfNative;
import com.welrelor.networkhelper.iperf.server.IperfServerService;

import iperf.IperfLineForwarder;
import iperf.IperfLogLimitKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Runs the iperf server until it ends, then logs any error and stops the service.
 */
public final class ServerRunJob extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Holds the coroutine scope passed to create, which is read back at the start of
	 * invokeSuspend.
	 */
	public Object L$0;
	public final IperfServerService $this_service;
	public final int $port;

	public ServerRunJob(IperfServerService iperfServerService, int i, Continuation continuation) {
		super(2, continuation);
		this.$this_service = iperfServerService;
		this.$port = i;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		ServerRunJob serverRunJob = new ServerRunJob(this.$this_service, this.$port, continuation);
		serverRunJob.L$0 = obj;
		return serverRunJob;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ServerRunJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		String errorMessage;
		CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
		ResultKt.throwOnFailure(obj);
		Object result;
		// Exceptions thrown by the native call are turned into a failure result, so the cleanup
		// below still runs after a crash.
		try {
			result = IperfNative.INSTANCE.runServerStream(this.$port, new IperfLineForwarder(line -> {
				IperfServerService.appendLog(line);
				return Unit.INSTANCE;
			}));
		} catch (Throwable e) {
			result = ResultKt.createFailure(e);
		}
		Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
		if (failure != null) {
			errorMessage = failure.getMessage();
		} else {
			errorMessage = null;
		}
		// A failure whose message is null adds no log line but still goes through the shutdown
		// steps.
		if (errorMessage != null) {
			MutableStateFlow<String> log = IperfServerService.log;
			// takeLast keeps only the newest characters. With a limit of 10, the log "ab\n" plus
			// "server error: x\n" keeps its last 10 characters, dropping the oldest text first.
			String trimmedLog = StringsKt.takeLast(log.getValue() + "server error: " + errorMessage + "\n", IperfLogLimitKt.IPERF_LOG_MAX_CHARS);
			log.setValue(trimmedLog);
		}
		// These steps run on every exit: the running flag is cleared before serverJob is nulled
		// and the service stops itself.
		IperfServerService service = this.$this_service;
		service.setRunning(false);
		service.serverJob = null;
		service.getSystemService(NotificationManager.class).notify(1001, service.buildNotification("\u5df2\u505c\u6b62"));
		service.stopSelf();
		return Unit.INSTANCE;
	}
}
