/*
 * Runs each command according to mode: mode 0 runs it inline on the calling thread, and any other
 * mode starts a new Thread for it.
 */
package task;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {

    public final int mode;

    public ThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        switch (mode) {
            default: {
                new Thread(command).start();
                break;
            }
            case 0: {
                command.run();
                break;
            }
        }
    }
}
