/*
 * A contract for a store of pending write operations. Entries can be added, looked up or removed
 * one at a time, by operation or by uuid. They can also be listed by address and sequence range or
 * all at once, and the whole store can be cleared.
 */
package io.uacf.dataseries.internal.journal;

import android.database.Cursor;

import io.uacf.dataseries.internal.operations.DataPointWriteOperation;
import io.uacf.dataseries.sdk.model.dataseries.Address;

/**
 * Remote writes not yet confirmed by the server, kept on the device so they can be sent again.
 */
public interface Journal {

    boolean addJournalEntry(DataPointWriteOperation operation);

    boolean removeJournalEntry(DataPointWriteOperation operation);

    boolean removeJournalEntry(String uuid);

    DataPointWriteOperation getJournalEntry(String uuid);

    /**
     * Entries of the address with sequence ids in [fromSequenceId, toSequenceId]; the caller
     * closes the cursor.
     */
    Cursor getJournalEntries(Address address, int fromSequenceId, int toSequenceId);

    /**
     * Returns every entry of every address, and the caller closes this cursor as well.
     */
    Cursor getJournalEntries();

    boolean clear();
}
