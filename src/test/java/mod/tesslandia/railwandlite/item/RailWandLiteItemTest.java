/*
 * Tests the wand along the same load path as the game: the mod is constructed and registration
 * fired once for the class, then each test gets a fresh Level and ItemStack and right-clicks
 * blocks with it. Each result is read back from the stack's tag, the "ison" item property, the
 * sounds the level recorded in order, or the block states and rail shapes left in the level.
 */
package mod.tesslandia.railwandlite.item;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import mod.tesslandia.railwandlite.RailWandLite;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The jobs of the wand, through the mod as the game loads it. */
class RailWandLiteItemTest {
	private static Item wand;
	private final Level level = new Level();
	/**
	 * This initializer runs when JUnit creates the instance for a test, after loadMod has set
	 * wand.
	 */
	private final ItemStack stack = new ItemStack(wand);

	@BeforeAll
	static void loadMod() {
		new RailWandLite();
		FMLJavaModLoadingContext.get().getModEventBus().fireRegistration();
		wand = ForgeRegistries.ITEMS.getValue(new ResourceLocation("railwandlite", "rail_wand_lite"));
	}

	/**
	 * Fills the inclusive rectangle x0..x1 by z0..z1 at one y, so fill(b, 4, 1, 0, 4, 2) sets
	 * 4,1,0, 4,1,1 and 4,1,2.
	 */
	private void fill(Block block, int x0, int y, int z0, int x1, int z1) {
		for (int x = x0; x <= x1; x++) {
			for (int z = z0; z <= z1; z++) {
				level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
			}
		}
	}

	private void click(int x, int y, int z) {
		// The player stands at the block's top height, two blocks south of the clicked position.
		wand.m_6225_(new UseOnContext(level, new Player(new Vec3(x, y + 1, z + 2)), stack, new BlockPos(x, y, z)));
	}

	private float look() {
		return ItemProperties.getProperty(wand, new ResourceLocation("ison")).m_142187_(stack, null, null, 0);
	}

	private BlockState state(int x, int y, int z) {
		return level.m_8055_(new BlockPos(x, y, z));
	}

	private RailShape rail(int x, int y, int z) {
		assertSame(Blocks.f_50156_, state(x, y, z).m_60734_(), "rail at " + x + "," + y + "," + z);
		// Checks the block first so that a failure names the position rather than a missing
		// property.
		return state(x, y, z).m_61143_(RailWandLiteItem.SHAPE);
	}

	@Test
	void loadRegistersTheWandItsSoundsTabAndLook() {
		assertEquals("railwandlite", RailWandLite.class.getAnnotation(Mod.class).value());
		assertInstanceOf(RailWandLiteItem.class, wand);
		for (String sound : List.of("path_start", "path_success", "path_fail", "path_invalid")) {
			assertEquals("railwandlite:" + sound,
					String.valueOf(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("railwandlite", sound))));
		}
		assertEquals("railwandlite", wand.getCreativeTab().getLabel());
		assertSame(wand, wand.getCreativeTab().m_6976_().m_41720_());
		// Before any click the stack has no tag and the look is 0.
		assertEquals(0f, look());
	}

	@Test
	void clickOnSolidBlockStartsPath() {
		fill(Blocks.STONE, 2, 0, 3, 2, 3);
		click(2, 0, 3);
		assertTrue(stack.m_41783_().m_128471_("ison"));
		assertArrayEquals(new int[] { 2, 0, 3 }, stack.m_41783_().m_128465_("pos"));
		assertEquals("[railwandlite:path_start]", level.sounds.toString());
		assertEquals(1f, look());
	}

	@Test
	void clickOnStartAgainCancels() {
		fill(Blocks.STONE, 2, 0, 3, 2, 3);
		click(2, 0, 3);
		// A second click on the stored start cancels the path instead of laying track.
		click(2, 0, 3);
		assertFalse(stack.m_41783_().m_128471_("ison"));
		assertEquals("[railwandlite:path_start, railwandlite:path_invalid]", level.sounds.toString());
		assertEquals(0f, look());
	}

	@Test
	void secondClickLaysTrackWithTurnAndStep() {
		// The bed is a stone row at y 0 from x 1 to 4, a turn south at 4,0,2, then a step up to y
		// 1 for z 3 and 4; rails lie one block above the bed, so the rise shows as ASCENDING_SOUTH
		// at 4,1,2.
		fill(Blocks.STONE, 1, 0, 1, 4, 1);
		fill(Blocks.STONE, 4, 0, 2, 4, 2);
		fill(Blocks.STONE, 4, 1, 3, 4, 4);
		click(1, 0, 1);
		click(4, 1, 4);
		assertEquals("[railwandlite:path_start, railwandlite:path_success]", level.sounds.toString());
		assertEquals(RailShape.EAST_WEST, rail(1, 1, 1));
		assertEquals(RailShape.EAST_WEST, rail(3, 1, 1));
		assertEquals(RailShape.SOUTH_WEST, rail(4, 1, 1));
		assertEquals(RailShape.ASCENDING_SOUTH, rail(4, 1, 2));
		assertEquals(RailShape.NORTH_SOUTH, rail(4, 2, 3));
		assertEquals(RailShape.NORTH_SOUTH, rail(4, 2, 4));
		assertEquals(0f, look());
	}

	@Test
	void unreachableEndFailsAndPlacesNothing() {
		// The bed has no stone at x 3, so no path exists; the snapshot shows that a failure places
		// nothing.
		fill(Blocks.STONE, 1, 0, 1, 2, 1);
		fill(Blocks.STONE, 4, 0, 1, 5, 1);
		var before = level.blocks();
		click(1, 0, 1);
		click(5, 0, 1);
		assertEquals("[railwandlite:path_start, railwandlite:path_fail]", level.sounds.toString());
		assertEquals(before, level.blocks());
		assertEquals(0f, look());
	}

	@Test
	void newPathBesideTrackEndIsJoinedByCurve() {
		// An east-west track on x 1 to 3 ends at 3,1,1, beside the start at 4,0,1; the first new
		// rail curves SOUTH_WEST to join it while the old end keeps EAST_WEST.
		fill(Blocks.STONE, 0, 0, 0, 5, 5);
		fill(Blocks.f_50156_, 1, 1, 1, 3, 1);
		for (int x = 1; x <= 3; x++) {
			level.m_46597_(new BlockPos(x, 1, 1), state(x, 1, 1).m_61124_(RailWandLiteItem.SHAPE, RailShape.EAST_WEST));
		}
		click(4, 0, 1);
		click(4, 0, 4);
		assertEquals(RailShape.EAST_WEST, rail(3, 1, 1));
		assertEquals(RailShape.SOUTH_WEST, rail(4, 1, 1));
		assertEquals(RailShape.NORTH_SOUTH, rail(4, 1, 2));
		assertEquals(RailShape.NORTH_SOUTH, rail(4, 1, 4));
	}

	@Test
	void newPathBesideTrackEndThatStepsDownIsJoined() {
		// perpendicular: a north-south track ends north of the start, the path goes east and down
		fill(Blocks.STONE, 4, 1, 0, 4, 2);
		// Rails at 4,2,0 and 4,2,1 sit north of the start bed at 4,1,2; the path runs east onto
		// the y 0 bed at x 5 to 7, so 5,1,2 ascends west.
		fill(Blocks.f_50156_, 4, 2, 0, 4, 1);
		fill(Blocks.STONE, 5, 0, 2, 7, 2);
		click(4, 1, 2);
		click(7, 0, 2);
		assertEquals(RailShape.NORTH_EAST, rail(4, 2, 2));
		assertEquals(RailShape.ASCENDING_WEST, rail(5, 1, 2));
		// vertical: a north-south track one level up ends north of the start, the path goes south and down
		fill(Blocks.STONE, 24, 2, 0, 24, 1);
		fill(Blocks.f_50156_, 24, 3, 0, 24, 1);
		fill(Blocks.STONE, 24, 1, 2, 24, 2);
		fill(Blocks.STONE, 24, 0, 3, 24, 5);
		click(24, 1, 2);
		click(24, 0, 5);
		assertEquals(RailShape.ASCENDING_NORTH, rail(24, 1, 3));
		// Both paths succeed, each with its own start and success sound.
		assertEquals("[railwandlite:path_start, railwandlite:path_success, railwandlite:path_start, railwandlite:path_success]",
				level.sounds.toString());
	}

	@Test
	void liquidOrNonSolidBlockIsNoRailBed() {
		// Neither water nor Blocks.f_50081_ is accepted as a bed: each click plays path_invalid
		// and starts no path.
		fill(Blocks.WATER, 1, 0, 1, 1, 1);
		fill(Blocks.f_50081_, 3, 0, 1, 3, 1);
		click(1, 0, 1);
		click(3, 0, 1);
		assertEquals("[railwandlite:path_invalid, railwandlite:path_invalid]", level.sounds.toString());
		assertFalse(stack.m_41783_().m_128471_("ison"));
		assertEquals(0f, look());
	}

	@Test
	void clickOnPoweredRailPowersItsLineWithTorches() {
		fill(Blocks.STONE, 0, 0, 0, 5, 5);
		// Only the middle rail is powered, and the rail at 3,1,3 has the default state; the click
		// at 1,1,3 must power all three.
		BlockState eastWest = Blocks.f_50030_.m_49966_().m_61124_(RailWandLiteItem.POWERSHAPE, RailShape.EAST_WEST);
		level.m_46597_(new BlockPos(1, 1, 3), eastWest);
		level.m_46597_(new BlockPos(2, 1, 3), eastWest.m_61124_(RailWandLiteItem.POWERED, true));
		level.m_46597_(new BlockPos(3, 1, 3), Blocks.f_50030_.m_49966_());
		click(1, 1, 3);
		for (int x = 1; x <= 3; x++) {
			assertTrue(state(x, 1, 3).m_61143_(RailWandLiteItem.POWERED));
		}
		// Blocks.f_50174_ is expected south of the clicked rail and east of the line's last rail,
		// but not south of the middle one.
		assertSame(Blocks.f_50174_, state(1, 1, 4).m_60734_());
		assertSame(Blocks.f_50016_, state(2, 1, 4).m_60734_());
		assertSame(Blocks.f_50174_, state(4, 1, 3).m_60734_());
	}
}
