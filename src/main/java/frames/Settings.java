/*
 * Stores int settings by id from 0 to 9, with a bit mask of the ids that were set.
 */
package frames;

public final class Settings {
    public final int[] values = new int[10];
    private int set;

    public void set(int id, int value) {
        this.set |= 1 << id;
        this.values[id] = value;
    }

    public boolean isSet(int id) {
        return (this.set & (1 << id)) != 0;
    }
}
