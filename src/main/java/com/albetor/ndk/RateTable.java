/*
 * Maps a size to a percentage rate using a threshold table parsed from a string, and returns 100
 * when no threshold fits. resizeRate in RuleConfigBuilder builds one per call and queries it once.
 */
package com.albetor.ndk;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RateTable {

    private List<RateEntry> entries;

    // Parses "threshold,rate;threshold,rate;..." and keeps the entries sorted by descending threshold
    public RateTable(String rates) {
        entries = new ArrayList<>();
        // An empty input splits into one empty item, so parseInt throws NumberFormatException. An
        // item without a comma makes parts[1] throw ArrayIndexOutOfBoundsException instead.
        String[] items = rates.split(";");

        for (int index = 0; index < items.length; ++index) {
            String item = items[index];
            String[] parts = item.split(",");
            RateEntry rateEntry = new RateEntry();
            rateEntry.threshold = Integer.parseInt(parts[0]);
            rateEntry.rate = Integer.parseInt(parts[1]);
            entries.add(rateEntry);
        }

        Collections.sort(entries);
    }

    // Returns the rate of the largest threshold not above the given size, or 100 if none matches
    public final int rateFor(int size) {
        Iterator<RateEntry> iterator = entries.iterator();

        RateEntry entry;
        // Entries are in descending order, so the first entry whose threshold is at or below size
        // is the largest that fits. With "720,90;1080,80" sorted to 1080 then 720, size 900 skips
        // 1080 and returns 90, and size 500 runs out and returns 100.
        do {
            if (!iterator.hasNext()) {
                return 100;
            }

            entry = iterator.next();
        } while (size < entry.threshold);

        return entry.rate;
    }

    public RateTable() {
        entries = new ArrayList<>();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException closeError) {
            }
        }

    }

    static final class RateEntry implements Comparable {
        public int threshold;
        public int rate;

        private RateEntry() {
        }

        @Override
        public final int compareTo(Object other) {
            RateEntry otherEntry = (RateEntry) other;
            // Returns -1 when this threshold is larger, which is what makes Collections.sort put
            // the larger thresholds first.
            return this.threshold > otherEntry.threshold ? -1 : (this.threshold < otherEntry.threshold ? 1 : 0);
        }

        private int compareEntry(RateEntry other) {
            return this.threshold > other.threshold ? -1 : (this.threshold < other.threshold ? 1 : 0);
        }
    }




}
