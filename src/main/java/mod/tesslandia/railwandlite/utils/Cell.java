package mod.tesslandia.railwandlite.utils;

/**
 * A place in the search cube by its indexes, with the cell the search came from.
 * Cells order by the steps taken so far plus the estimated steps left to the end cell.
 */
public class Cell implements Comparable<Cell> {
	private final int x, y, z;
	private final Cell previous;
	private final int steps;
	private final int estimate;

	/**
	 * A null end gives estimate 0 and a null previous gives 0 steps. y is left out of the estimate
	 * because a step may also climb, so it never overestimates: cell 1,0,2 to end 4,3,0 gives 3 +
	 * 2 = 5.
	 */
	public Cell(int x, int y, int z, Cell previous, Cell end) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.previous = previous;
		this.steps = previous == null ? 0 : previous.steps + 1;
		// each step moves one block north, south, east or west
		this.estimate = end == null ? 0 : Math.abs(end.x - x) + Math.abs(end.z - z);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Cell getPrevious() {
		return previous;
	}

	@Override
	public int compareTo(Cell other) {
		return Integer.compare(steps + estimate, other.steps + other.estimate);
	}

	@Override
	public boolean equals(Object other) {
		// Equal by position alone, so the end check ignores the path taken; compareTo orders by
		// cost instead.
		return other instanceof Cell cell && x == cell.x && y == cell.y && z == cell.z;
	}

	@Override
	public int hashCode() {
		return (x * 31 + y) * 31 + z;
	}
}
