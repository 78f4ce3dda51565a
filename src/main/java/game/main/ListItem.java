package game.main;

/**
 * One purchasable entry of an ItemList: its display name, price and PSGN item id.
 */
final class ListItem {
    private final String name;
    /**
     * Price kept as a double; getValue returns it unchanged.
     */
    private final double value;
    private final int id;

    ListItem(String name, double value, int id) {
        this.name = name;
        this.value = value;
        this.id = id;
    }

    /**
     * PSGN item id used when purchasing.
     */
    final int getId() {
        return id;
    }

    final double getValue() {
        return value;
    }

    /**
     * The display name, shown in the purchase dialog and the toasts.
     */
    @Override
    public final String toString() {
        // Returning the name lets list adapters and toasts show the entry directly.
        return name;
    }
}
