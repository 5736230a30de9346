package mod.tesslandia.railwandlite.utils;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** A* over the search cube along the moves a rail line can make. */
public class AStar {
	/** blocks other than air that leave the space above a rail bed clear */
	public static final Set<Block> CLEAR_PATH = Set.of(Blocks.f_50081_, Blocks.f_50082_, Blocks.f_50156_);

	// one block north, south, east or west: {dx, dz}
	private static final int[][] MOVES = { { 0, -1 }, { 0, 1 }, { 1, 0 }, { -1, 0 } };

	/**
	 * Indexed [x][y][z], rectangular and not empty: sizes are read from cube[0] and cube[0][0].
	 */
	private final Node[][][] cube;
	private final Cell start, end;

	public AStar(Node[][][] cube, Cell start, Cell end) {
		this.cube = cube;
		this.start = start;
		this.end = end;
	}

	/** The end cell, whose previous cells lead back to the start, or null when the end can't be reached. */
	public Cell findPath() {
		int[][][] steps = new int[cube.length][cube[0].length][cube[0][0].length];
		boolean[][][] done = new boolean[cube.length][cube[0].length][cube[0][0].length];
		for (int[][] plane : steps) {
			for (int[] row : plane) {
				Arrays.fill(row, Integer.MAX_VALUE);
			}
		}
		MinPQ<Cell> open = new MinPQ<Cell>();
		open.insert(new Cell(start.getX(), start.getY(), start.getZ(), null, end));
		steps[start.getX()][start.getY()][start.getZ()] = 0;

		while (!open.isEmpty()) {
			Cell cell = open.delMin();
			// Tested when taken out, not when queued, so the first end taken has the fewest steps.
			if (cell.equals(end)) {
				return cell;
			}
			// A cell may be queued more than once; every copy after the first is skipped.
			if (done[cell.getX()][cell.getY()][cell.getZ()]) {
				continue;
			}
			done[cell.getX()][cell.getY()][cell.getZ()] = true;
			int nextSteps = steps[cell.getX()][cell.getY()][cell.getZ()] + 1;

			// level, one block up or one block down
			for (int[] move : MOVES) {
				// Each move changes x or z by exactly one, so none goes straight up or down.
				for (int dy = -1; dy <= 1; dy++) {
					int x = cell.getX() + move[0], y = cell.getY() + dy, z = cell.getZ() + move[1];
					if (x < 0 || y < 0 || z < 0 || x >= cube.length || y >= cube[0].length || z >= cube[0][0].length
							|| !cube[x][y][z].isTraversable() || nextSteps >= steps[x][y][z]) {
						continue;
					}
					steps[x][y][z] = nextSteps;
					open.insert(new Cell(x, y, z, cell, end));
				}
			}
		}
		// Reached once the queue empties; an end outside the cube also ends here.
		return null;
	}
}
