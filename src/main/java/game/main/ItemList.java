/*
 * Keeps ListItem entries in insertion order, each with a unique id, and offers lookups by position
 * and by id. Labels come from each item's toString.
 */
package game.main;

import java.util.Iterator;
import java.util.Vector;

public final class ItemList {
    public Vector items;

    public ItemList() {
        items = new Vector();
    }

    /**
     * Scans the list linearly and returns false without adding when an item already has this id;
     * name and value are not compared.
     */
    public final boolean add(String name, double value, int id) {
        final ListItem item = new ListItem(name, value, id);
        final Iterator<ListItem> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getId() == item.getId())
                return false;
        }
        items.add(item);
        return true;
    }

    /**
     * Labels are returned in insertion order, so array index i matches the index accepted by the
     * getters below.
     */
    public final CharSequence[] getNames() {
        final CharSequence[] names = new CharSequence[items.size()];
        for (int i = 0; i < items.size(); i++)
            names[i] = ((ListItem) items.get(i)).toString();
        return names;
    }

    /**
     * An index outside 0 to size - 1 makes Vector.get throw ArrayIndexOutOfBoundsException; the
     * same holds for the two getters below.
     */
    public final String getNameAt(int index) {
        return ((ListItem) items.get(index)).toString();
    }

    public final int getIdAt(int index) {
        return ((ListItem) items.get(index)).getId();
    }

    public final double getValueAt(int index) {
        return ((ListItem) items.get(index)).getValue();
    }


    /**
     * Returns the label of the first item with this id, or an empty string rather than null when
     * none matches.
     */
    public final String nameById(int id) {
        ListItem item;
        Iterator<ListItem> it = items.iterator();
        while (it.hasNext()) {
            item = it.next();
            if(item.getId() == id)
                return item.toString();
        }
        return "";
    }
}
