package be.prilalio.vpnhotspot.root;

/**
 * JNI bridge to the native vpnhotspot library.
 */
public final class Jni {

    public final native boolean removeUidInterfaceRules(String iface, int uid, long attempts);

    /**
     * A singleton instance of the {@link Jni} class to be shared with all users.
     * Because the class is stateless, other instances are not needed.
     */
    public static final Jni instance;

    static {
        instance = new Jni();
        // Native methods work only after this load. A missing library throws UnsatisfiedLinkError
        // during class initialization.
        System.loadLibrary("vpnhotspot");
    }
}
