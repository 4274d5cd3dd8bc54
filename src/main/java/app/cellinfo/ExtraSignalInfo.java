/*
 * Holds two int network-type values as an immutable pair with value equality, so snapshots with
 * equal numbers compare and hash alike.
 */
package app.cellinfo;

/** Snapshot of DisplayInfo network types. */
public final class ExtraSignalInfo {
    public final int networkType;
    public final int overrideNetworkType;

    public ExtraSignalInfo(int networkType, int overrideNetworkType) {
        this.networkType = networkType;
        this.overrideNetworkType = overrideNetworkType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExtraSignalInfo)) return false;
        ExtraSignalInfo that = (ExtraSignalInfo) o;
        if (networkType != that.networkType) return false;
        return overrideNetworkType == that.overrideNetworkType;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the first value plus the second; for (1, 2) that gives 31 * 1 + 2 =
        // 33.
        int result = Integer.hashCode(networkType);
        result = 31 * result + Integer.hashCode(overrideNetworkType);
        return result;
    }

    @Override
    public final String toString() {
        return "DisplayInfoSnapshot(networkType=" + networkType + ", overrideNetworkType=" + overrideNetworkType + ")";
    }
}
