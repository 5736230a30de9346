package mod.tesslandia.railwandlite.utils;

import java.util.ArrayList;

/** A min priority queue on a binary heap: the smallest key in natural order comes out first. */
public class MinPQ<Key extends Comparable<Key>> {
	private final ArrayList<Key> heap = new ArrayList<Key>();

	public boolean isEmpty() {
		return heap.isEmpty();
	}

	public void insert(Key key) {
		heap.add(key);
		int child = heap.size() - 1;
		// The parent of index i is (i - 1) / 2, so index 5 rises toward 2, then 0.
		while (child > 0 && less(child, (child - 1) / 2)) {
			swap(child, (child - 1) / 2);
			child = (child - 1) / 2;
		}
	}

	public Key delMin() {
		// An empty queue throws here.
		Key min = heap.get(0);
		Key last = heap.remove(heap.size() - 1);
		if (!heap.isEmpty()) {
			heap.set(0, last);
			int parent = 0;
			while (2 * parent + 1 < heap.size()) {
				// Children sit at 2p + 1 and 2p + 2; equal keys are not swapped.
				int child = 2 * parent + 1;
				if (child + 1 < heap.size() && less(child + 1, child)) {
					child++;
				}
				if (!less(child, parent)) {
					break;
				}
				swap(child, parent);
				parent = child;
			}
		}
		return min;
	}

	/** true when an equal key is queued */
	public boolean keyInList(Key key) {
		// Scans by equals, not by order.
		return heap.contains(key);
	}

	private boolean less(int i, int j) {
		return heap.get(i).compareTo(heap.get(j)) < 0;
	}

	private void swap(int i, int j) {
		heap.set(i, heap.set(j, heap.get(i)));
	}
}
