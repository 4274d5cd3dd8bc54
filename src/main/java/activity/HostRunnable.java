/*
 * A Runnable that refreshes a host activity's menu, so the refresh can be posted. Kind 0 calls
 * invalidateMenu directly, and any other kind goes through HostActivity.updateMenu.
 */
package activity;

public final class HostRunnable implements Runnable {
    public final HostActivity host;
    public final int kind;

    public HostRunnable(HostActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        HostActivity host = this.host;
        switch (i) {
            case 0:
                host.invalidateMenu();
                return;
            default:
                HostActivity.updateMenu(host);
                return;
        }
    }
}
