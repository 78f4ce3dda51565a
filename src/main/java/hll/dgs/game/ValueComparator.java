/*
 * Orders Achievement objects by ascending id by subtracting the ids; any other element type makes
 * the casts throw ClassCastException.
 */
package hll.dgs.game;

import java.util.Comparator;

final class ValueComparator implements Comparator {
    final ItemList owner;

    ValueComparator(final ItemList owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(final Object lhs, final Object rhs) {
        final Achievement lAch = (Achievement) lhs;
        final Achievement rAch = (Achievement) rhs;
        return lAch.getId() - rAch.getId();
    }
}
