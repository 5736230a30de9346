// Plays the game's part for the rail wand: loads the mod, builds a world from a file and right-clicks blocks.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import mod.tesslandia.railwandlite.RailWandLite;

import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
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
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

public class RailWandExample {
	public static void main(String[] args) throws IOException {
		// Exits with status 2 before loading anything when there is no first argument or it does
		// not name a regular file.
		if (args.length == 0 || !Files.isRegularFile(Path.of(args[0]))) {
			System.err.println("usage: RailWandExample <world file> x,y,z ...  (no world file given or found)");
			System.exit(2);
		}
		List<BlockPos> clicks = new ArrayList<>();
		for (int i = 1; i < args.length; i++) {
			// Each later argument must be three comma-separated ints: a missing part throws an
			// index exception and a non-number a NumberFormatException, both caught below, while
			// parts after the third are ignored, so "4,0,1,9" clicks 4,0,1.
			String[] xyz = args[i].split(",");
			try {
				clicks.add(new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
			} catch (RuntimeException e) {
				System.err.println("a click is x,y,z, not: " + args[i]);
				System.exit(2);
			}
		}

		// the game loads the mod, then fires registration on its event bus
		new RailWandLite();
		// The constructor only attaches the registers to the bus; firing registration is what
		// creates the wand that the lookup below reads.
		FMLJavaModLoadingContext.get().getModEventBus().fireRegistration();
		Item wand = ForgeRegistries.ITEMS.getValue(new ResourceLocation(RailWandLite.MOD_ID, "rail_wand_lite"));
		// The one-argument ResourceLocation puts "ison" in the "minecraft" namespace; the item
		// property gives 1 while a path is started.
		ClampedItemPropertyFunction look = ItemProperties.getProperty(wand, new ResourceLocation("ison"));
		ItemStack stack = new ItemStack(wand);

		Level level = new Level();
		// A world-file line "y=N" sets the layer and restarts z at 0; every other line is the next
		// z row, with the character index as x, so the second line after "y=2" with '#' at index 3
		// puts stone at 3,2,1.
		int y = 0, z = 0;
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			if (line.startsWith("y=")) {
				y = Integer.parseInt(line.substring(2).trim());
				z = 0;
				continue;
			}
			for (int x = 0; x < line.length(); x++) {
				Block block = switch (line.charAt(x)) {
					case '#' -> Blocks.STONE;
					case '~' -> Blocks.WATER;
					case '=' -> Blocks.f_152481_;
					case 'r' -> Blocks.f_50156_;
					case 'p' -> Blocks.f_50030_;
					case 't' -> Blocks.f_50081_;
					// Spaces and any other character leave the position unset.
					default -> null;
				};
				if (block != null) {
					level.m_46597_(new BlockPos(x, y, z), block.m_49966_());
				}
			}
			z++;
		}
		// blocks() returns a copy, so later clicks do not change this snapshot.
		Map<BlockPos, BlockState> before = level.blocks();

		for (BlockPos click : clicks) {
			// Records how many sounds were already heard so that only this click's sounds are
			// printed.
			int heard = level.sounds.size();
			// The player stands at the clicked block's top height, over the middle of the block to
			// its south (+z).
			Player player = new Player(new Vec3(click.x() + 0.5, click.y() + 1, click.z() + 1.5));
			System.out.println("click " + click);
			wand.m_6225_(new UseOnContext(level, player, stack, click));
			level.sounds.subList(heard, level.sounds.size()).forEach(sound -> System.out.println("sound " + sound));
			System.out.println(look.m_142187_(stack, null, player, 0) == 1f ? "wand on" : "wand off");
		}

		// Joins the positions set before and after the clicks, ordered by x, then y, then z.
		TreeSet<BlockPos> positions = new TreeSet<>(before.keySet());
		positions.addAll(level.blocks().keySet());
		for (BlockPos pos : positions) {
			BlockState now = level.m_8055_(pos);
			// A position missing from the snapshot is compared with the state Level.m_8055_ gives
			// unset positions, so only real changes are printed.
			if (!now.equals(before.getOrDefault(pos, Blocks.f_50016_.m_49966_()))) {
				System.out.println(pos + " " + now);
			}
		}
	}
}
