/*
 * Tests AStar on 6x4x6 cubes of Nodes in which only the listed cells are traversable, and tests
 * MinPQ's ordering and lookup. path builds the start and end cells with no previous cell and no
 * end, and steps walks the previous chain back from the returned end, checking that every move is
 * legal.
 */
package mod.tesslandia.railwandlite.utils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class AStarTest {
	/** A 6x4x6 cube where only the given x,y,z cells are traversable. */
	private static Node[][][] cube(int[]... traversable) {
		Node[][][] cube = new Node[6][4][6];
		for (int x = 0; x < 6; x++) {
			for (int y = 0; y < 4; y++) {
				for (int z = 0; z < 6; z++) {
					cube[x][y][z] = new Node(new BlockPos(x, y, z), false);
				}
			}
		}
		for (int[] cell : traversable) {
			cube[cell[0]][cell[1]][cell[2]] = new Node(new BlockPos(cell[0], cell[1], cell[2]), true);
		}
		return cube;
	}

	/** A level floor at y = 0, but for the cells at x = wallX with z below wallEnd. */
	private static Node[][][] floor(int wallX, int wallEnd) {
		// 36 is the most cells one 6 by 6 layer can hold; the array is trimmed to count below.
		int[][] cells = new int[36][];
		int count = 0;
		for (int x = 0; x < 6; x++) {
			for (int z = 0; z < 6; z++) {
				if (x != wallX || z >= wallEnd) {
					cells[count++] = new int[] { x, 0, z };
				}
			}
		}
		return cube(Arrays.copyOf(cells, count));
	}

	private static Cell path(Node[][][] cube, int[] from, int[] to) {
		return new AStar(cube, new Cell(from[0], from[1], from[2], null, null), new Cell(to[0], to[1], to[2], null, null))
				.findPath();
	}

	/** The number of steps back to the start; each one moves one block along x or z, and at most one up or down. */
	private static int steps(Cell cell) {
		int steps = 0;
		for (; cell.getPrevious() != null; cell = cell.getPrevious(), steps++) {
			Cell previous = cell.getPrevious();
			// Each step moves exactly one block along x or z and at most one block in y.
			assertEquals(1, Math.abs(cell.getX() - previous.getX()) + Math.abs(cell.getZ() - previous.getZ()));
			assertTrue(Math.abs(cell.getY() - previous.getY()) <= 1);
		}
		return steps;
	}

	@Test
	void findsNoRouteAcrossGapUpTwoBlockStepOrDiagonal() {
		int[] start = { 0, 0, 0 };
		// A one-cell gap, a two-block rise and a diagonal move are each unreachable.
		assertNull(path(cube(start, new int[] { 2, 0, 0 }), start, new int[] { 2, 0, 0 }));
		assertNull(path(cube(start, new int[] { 1, 2, 0 }), start, new int[] { 1, 2, 0 }));
		assertNull(path(cube(start, new int[] { 1, 0, 1 }), start, new int[] { 1, 0, 1 }));
	}

	@Test
	void climbsOneBlockSteps() {
		Cell end = path(cube(new int[] { 0, 0, 0 }, new int[] { 1, 1, 0 }, new int[] { 2, 2, 0 }, new int[] { 3, 1, 0 }),
				new int[] { 0, 0, 0 }, new int[] { 3, 1, 0 });
		assertEquals(3, steps(end));
		// Cell equality compares only coordinates, so a fresh cell matches the start reached
		// through the chain.
		assertEquals(new Cell(0, 0, 0, null, null), end.getPrevious().getPrevious().getPrevious());
	}

	@Test
	void findsFewestStepsAcrossOpenFloorAndAroundWall() {
		// A wall x of -1 excludes no cell, so the route is the Manhattan distance of 5 + 5 = 10.
		assertEquals(10, steps(path(floor(-1, 0), new int[] { 0, 0, 0 }, new int[] { 5, 0, 5 })));
		// The wall fills x 2 for z 0 to 4, so the route goes out to z 5 and back: 4 along x plus 5
		// + 5 along z, 14 in all.
		Cell end = path(floor(2, 5), new int[] { 0, 0, 0 }, new int[] { 4, 0, 0 });
		assertEquals(14, steps(end));
		for (Cell cell = end; cell != null; cell = cell.getPrevious()) {
			assertFalse(cell.getX() == 2 && cell.getZ() < 5);
		}
	}

	@Test
	void minPQGivesSmallestFirstAndFindsEqualKeys() {
		MinPQ<BlockPos> queue = new MinPQ<BlockPos>();
		// Keys go in out of order and must come out in BlockPos order, which here is by x alone.
		int[] xs = { 5, 1, 4, 2, 3, 0 };
		for (int x : xs) {
			queue.insert(new BlockPos(x, 0, 0));
		}
		assertTrue(queue.keyInList(new BlockPos(4, 0, 0)));
		// keyInList matches by equals, so the same x with a different y is not found.
		assertFalse(queue.keyInList(new BlockPos(4, 1, 0)));
		for (int x = 0; x < xs.length; x++) {
			assertEquals(new BlockPos(x, 0, 0), queue.delMin());
		}
		assertTrue(queue.isEmpty());
	}
}
