/*
 * Tracks pending writes both as records in the order they were added and as the CompoundWrite they
 * add up to, and keeps the two in step. A later write at an overlapping path wins, because records
 * are applied in order.
 */
package core;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import errors.DatabaseError;

public final class WriteTree {
    public CompoundWrite writes = CompoundWrite.EMPTY;
    public final List<Consumer<DatabaseError>> listeners = new ArrayList<>();
    private final List<WriteRecord> records = new ArrayList<>();

    public void addWrite(WriteRecord record) {
        this.records.add(record);
        this.writes = this.writes.addWrite(record.path, record.overwrite);
    }

    public void removeWrite(long writeId) {
        // Removes every record with this id; an unknown id removes nothing.
        this.records.removeIf(record -> record.writeId == writeId);
        // A merged compound write can't drop a single write, so it is rebuilt from the records
        // that remain.
        this.writes = CompoundWrite.EMPTY;
        for (WriteRecord record : this.records) {
            this.writes = this.writes.addWrite(record.path, record.overwrite);
        }
    }

    /**
     * A failed listen ends every listener held here, with one error event each; a null error
     * gives none.
     */
    public List errorEvents(DatabaseError error) {
        List<Runnable> events = new ArrayList<>();
        if (error != null) {
            for (Consumer<DatabaseError> listener : this.listeners) {
                // Each event holds its own listener and the error, and runs later on whatever
                // executes it.
                events.add(() -> listener.accept(error));
            }
            // Clearing the list means each listener gets at most one error event.
            this.listeners.clear();
        }
        return events;
    }
}
