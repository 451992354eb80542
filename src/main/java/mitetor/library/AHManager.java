package mitetor.library;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The auctions known to this side, by id, in the order they arrived.
 */
public final class AHManager {
	private final LinkedHashMap<Integer, AHItem> _items = new LinkedHashMap<Integer, AHItem>();

	public final void clear() {
		_items.clear();
	}

	public final AHItem getItem(final int id) {
		return _items.get(id);
	}

	public final void addItem(final AHItem item) {
		_items.put(item.ID, item);
	}

	public final void removeItem(final int id) {
		_items.remove(id);
	}

	public final Collection<AHItem> getItems() {
		return _items.values();
	}

	/**
	 * Counts every auction down one minute, stopping at zero. With removeExpired set, auctions
	 * that reach zero are dropped.
	 */
	public final void updateOneMinute(final boolean removeExpired) {
		final Iterator<AHItem> it = _items.values().iterator();
		while (it.hasNext()) {
			final AHItem item = it.next();
			if (item.MinutesLeft > 0) item.MinutesLeft--;
			if (removeExpired && item.MinutesLeft <= 0) it.remove();
		}
	}
}
