package config;

/**
 * About how many characters of hash text one range of a compound hash holds.
 */
public final class SplitLimits {
    /**
     * Read by the hash builder as the rough length at which to cut ranges.
     */
    public final int maxSize;

    public SplitLimits(int maxSize) {
        this.maxSize = maxSize;
    }
}
