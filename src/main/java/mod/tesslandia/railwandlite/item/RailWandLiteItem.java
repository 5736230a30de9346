/*
 * Implements a wand item whose m_6225_ handler, when m_5776_ is false, does one of two things: it
 * walks a connected group of f_50030_ blocks and adds f_50174_ beside each one whose POWERED is
 * false, or it lays f_50156_ track between two clicked blocks. The first accepted click records a
 * start in instance fields and, through setIsOn(ItemStack, ...), in the stack tag keys "ison" and
 * "pos". getIsOn(ItemStack) copies that tag back into the fields, and a client-only "ison" item
 * property reports it as 1 or 0. The second click builds a Node grid with createCube, which also
 * records startCell and endCell, hands both cells to AStar, and walks the returned Cell chain
 * placing track shaped by direction and height changes. connectAdjacentPaths then adjusts the
 * point where the new track meets existing track. The loading getter and the handler are
 * synchronized on the item instance that holds these fields.
 */
package mod.tesslandia.railwandlite.item;

import com.google.common.base.Predicate;

import java.util.ArrayList;

import javax.annotation.Nullable;

import mod.tesslandia.railwandlite.RailWandLite;
import mod.tesslandia.railwandlite.init.ModItemGroups;
import mod.tesslandia.railwandlite.utils.AStar;
import mod.tesslandia.railwandlite.utils.Cell;
import mod.tesslandia.railwandlite.utils.MinPQ;
import mod.tesslandia.railwandlite.utils.Node;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.TextComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.DistExecutor;

public class RailWandLiteItem extends Item {
	// properties
	// local properties: one item serves every stack on both client and server threads, so the
	// methods that load them from a stack (getIsOn(ItemStack)) and use them (m_6225_) are synchronized
	private boolean isOn;
	/**
	 * The block of the start click. startIsNull counts both null and (0,0,0) as unset, because
	 * setIsOn stores a zero array whenever the wand is off.
	 */
	private BlockPos start;
	/**
	 * The block of the second click. It is held only while a path attempt runs and is null again
	 * before m_6225_ returns from that attempt.
	 */
	private BlockPos end;
	/**
	 * Copied from end after a path search, whether it failed or succeeded, so it survives into the
	 * next attempt. There it is read to inspect the block above it.
	 */
	private BlockPos previousEnd;
	/**
	 * Grid indices of start and end inside the latest createCube result. createCube sets them as a
	 * side effect, and m_6225_ reads them right after that call, so they must not be used before
	 * it.
	 */
	private Cell startCell, endCell;
	/**
	 * Counts calls to the "ison" property function. Only the first call, made while the count is
	 * still 0, writes the detailed debug line.
	 */
	private int propertyCounter;

	/**
	 * Two views of the same "shape" name. SHAPE allows every RailShape and is used for f_50156_;
	 * POWERSHAPE drops the four corner values and is used for f_50030_. getShape, setShape and
	 * getNeighbor choose between them by block.
	 */
	public static final EnumProperty<RailShape> SHAPE;
	public static final EnumProperty<RailShape> POWERSHAPE;
	/**
	 * Read on f_50030_ states in m_6225_ to decide whether a torch is needed, and set to true by
	 * setTorch.
	 */
	public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
	
	/**
	 * Played at the player's block position. start plays on a new path and success after track is
	 * placed. fail plays when AStar returns null. invalid plays on a rejected block, a cancelled
	 * start, or start and end in equal cells.
	 */
	public static final SoundEvent startSoundEvent = new SoundEvent(new ResourceLocation("railwandlite", "path_start"));
	public static final SoundEvent successSoundEvent = new SoundEvent(new ResourceLocation("railwandlite", "path_success"));
	public static final SoundEvent failSoundEvent = new SoundEvent(new ResourceLocation("railwandlite", "path_fail"));
	public static final SoundEvent invalidSoundEvent = new SoundEvent(new ResourceLocation("railwandlite", "path_invalid"));
	
	public static final int NORMALRAIL = 66;
	public static final int POWEREDRAIL = 27;
	public static final int MAX_CONS_POWER = 4;
	public static final int POWER_RAIL_RESET = 26;
	
	/**
	 * Padding added to every cube axis, and also the smallest size any axis may have.
	 * LOW_TO_HIGH_RATIO makes each short axis at least a fifth of the long one, as traced in
	 * createCube.
	 */
	private static final int CUBE_MIN_DIMENSION = 8;
	private static final float LOW_TO_HIGH_RATIO = 0.2f;
		
	static {
		// rail shape property covering every RailShape value
		SHAPE = EnumProperty.m_61587_("shape", RailShape.class);

		// rail shape property for powered rails, which cannot curve
		POWERSHAPE = EnumProperty.m_61594_("shape", RailShape.class, new Predicate<RailShape>() {
			public boolean apply(RailShape shape) {
				// The ternary yields false for the four corner shapes and true for every other
				// shape, straight and ascending alike.
				return shape == RailShape.NORTH_EAST 
						|| shape == RailShape.NORTH_WEST 
						|| shape == RailShape.SOUTH_EAST
						|| shape == RailShape.SOUTH_WEST
						? false : true;
			}
		});
	}
	
	/**
	 * Loads the stack's tag into the item's fields and returns the reloaded flag, so calling it
	 * replaces isOn and start. A missing tag clears both. A "pos" array of length 3 always becomes
	 * start, including the zero array that setIsOn stores when off, which startIsNull then treats
	 * as unset. An array of any other length leaves start as it was.
	 */
	public synchronized boolean getIsOn(ItemStack stack) {
		CompoundTag nbt = stack.m_41783_();
		// get access to the dynamic properties in the class
		RailWandLiteItem rwi = (RailWandLiteItem) stack.m_41720_();
		if (nbt != null) {
			rwi.setIsOn(nbt.m_128471_("ison"));

			// load BlockPos (x,y,z) coordinates from nbt ======
			if (nbt.m_128465_("pos") == null) {
				// no coordinate info
			} else {
				int posArr[] = nbt.m_128465_("pos");
				if (posArr != null && posArr.length == 3) {
					rwi.setStart(posArr[0], posArr[1], posArr[2]);
				}
			}
		} else {
			// no stack nbt initialized 
			rwi.setIsOn(false);
			rwi.setStart(null);
		}
		return rwi.getIsOn();
	}
	
	/**
	 * Reads "pos" from the tag without touching the fields. It returns null for a missing tag, a
	 * missing key or a wrong length. A stored zero array yields a position at (0,0,0) rather than
	 * null.
	 */
	public BlockPos getStart(ItemStack stack) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128465_("pos") != null) {
			// load BlockPos coordinates from nbt ======
			int posArr[] = nbt.m_128465_("pos");
			if (posArr != null && posArr.length == 3) {
				return new BlockPos(posArr[0], posArr[1], posArr[2]);
			}
		}
		return null;
	}
	
	public void setStart(int x, int y, int z) {
		start = new BlockPos(x,y,z);
	}
	
	public void setStart(BlockPos pos) {
		start = pos;
	}
	
	public BlockPos getStart() {
		return start;
	}
	
	public boolean getIsOn() {
		return isOn;
	}
	
    public int getPropertyCounter() {
    	return propertyCounter;
    }
    
    public void incrementPropertyCounter() {
    	propertyCounter++;
    }
	
	/**
	 * Writes the wand state into the stack as "ison" and a three-int "pos". Coordinates are
	 * written only when ison is true and pos is non-null; otherwise the array stays all zeros, the
	 * marker that getIsOn and startIsNull read as no start. A tag is created when the stack has
	 * none and is then attached with m_41751_.
	 */
	public void setIsOn(ItemStack stack, boolean ison, BlockPos pos) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt == null) {
			// no NBT, need to initialize
			nbt = new CompoundTag();
		}
		
		// setup nbt boolean for ison
		nbt.m_128379_("ison", ison);
		// setup nbt pos array for the start coordinates
		int posArr[] = new int[3];
		if (pos != null && ison) {
			posArr[0] = pos.m_123341_();
			posArr[1] = pos.m_123342_();
			posArr[2] = pos.m_123343_();
		}
		nbt.m_128385_("pos", posArr);

		// write data to the tag associated with the stack
		stack.m_41751_(nbt);
		
		RailWandLite.LOGGER.debug("***** setIsOn isOn: " + ison
				+ " | nbt: " + nbt.m_128423_("ison")
				+ " | - nbt boolean: " + nbt.m_128471_("ison")
				+ " posArr: " + posArr);
	}
	
	public void setIsOn(boolean isOn) {
		this.isOn = isOn;
	}
	
	/**
	 * Because off states are saved as zeros, a start recorded at exactly (0,0,0) also counts as
	 * unset here.
	 */
	public boolean startIsNull() {
		if (this.start == null) {
			return true;
		} else {
			return this.start.m_123341_() == 0 && this.start.m_123342_() == 0 && this.start.m_123343_() == 0;
		}
	}
	
	

	// Constructor
	public RailWandLiteItem() {
		super(new Item.Properties().m_41491_(ModItemGroups.RAILWAND_GROUP));

		RailWandLite.LOGGER.debug(" RailWandLiteItem: running RailWandLiteItem constructor");

		RailWandLite.LOGGER.debug("^^^: " + this.getTags());
		
		propertyCounter = 0; 

		
		RailWandLite.LOGGER.debug(" **** ItemModelsProperties");
		
        // runWhenOn takes a supplier of a Runnable and calls it only on the client distribution,
        // so the client-only updateProperty runs there and nowhere else.
        DistExecutor.runWhenOn( Dist.CLIENT, () ->
        () -> RailWandLiteItem.this.updateProperty());
		
	}
	
	@OnlyIn(Dist.CLIENT)
    public void updateProperty () {
		// Registers the "ison" property for this item. Each evaluation calls getIsOn(stack), which
		// also reloads the shared fields from that stack's tag, and returns 1f when the flag is
		// set and 0f otherwise.
		ItemProperties.register(this, new ResourceLocation("ison"), new ClampedItemPropertyFunction() {
            @OnlyIn(Dist.CLIENT)
            public float m_142187_(@Nullable ItemStack stack, @Nullable ClientLevel world, @Nullable LivingEntity entity, int seed) {
            	// rwi is the item of the stack being evaluated. Its counter is 0 only on the first
            	// evaluation, so the detailed log appears once.
            	RailWandLiteItem rwi = (RailWandLiteItem) stack.m_41720_();
            	if (rwi.getPropertyCounter() == 0) {
	            	RailWandLite.LOGGER.debug("^^^ call: nbt ison: " + getIsOn(stack)
	            			+ " and rw isOn: " + rwi.getIsOn()
	            			+ " nbt start: " + rwi.getStart(stack)
	            			+ " rw start: " + rwi.getStart());
            	}
            	rwi.incrementPropertyCounter();
                return getIsOn(stack) ? 1f : 0f;  
            }
        });
	}
	
	/**
	 * Decides whether a grid cell can carry track. The cell must have two rows above it inside the
	 * cube, and its own block must pass both material checks and differ from f_152481_. Each of
	 * the two positions above must have material f_76296_ or hold a block in AStar.CLEAR_PATH.
	 */
	private boolean isTraversable(Level world, BlockPos pos, int xIndex, int yIndex, int zIndex, int cubeLength) {
		// check for overflow of Y axis and return false
		boolean validBlocks = (yIndex + 1 < cubeLength) && (yIndex + 2 < cubeLength);
		if (!validBlocks) { return false; }
		// check that the block at the position can carry a rail
		boolean isSolid_Opaque = 
				!world.m_8055_(pos).m_60767_().m_76332_() &&
				world.m_8055_(pos).m_60767_().m_76333_() &&
				world.m_8055_(pos).m_60734_() != Blocks.f_152481_;
		
		// check for clear passage 1 and 2 blocks above position
		boolean y1Clear = world.m_8055_(pos.m_142082_(0, 1, 0)).m_60767_() == Material.f_76296_ || 
				AStar.CLEAR_PATH.contains(world.m_8055_(pos.m_142082_(0, 1, 0)).m_60734_());
		boolean y2Clear = world.m_8055_(pos.m_142082_(0, 2, 0)).m_60767_() == Material.f_76296_ ||
				AStar.CLEAR_PATH.contains(world.m_8055_(pos.m_142082_(0, 2, 0)).m_60734_());
        
        // Logging only. The detail lines are written when either headroom block is f_50081_ or
        // f_50082_, and the returned result does not depend on this branch.
        if (world.m_8055_(pos.m_142082_(0, 1, 0)).m_60734_() == Blocks.f_50081_
        		|| world.m_8055_(pos.m_142082_(0, 1, 0)).m_60734_() == Blocks.f_50082_
        		|| world.m_8055_(pos.m_142082_(0, 2, 0)).m_60734_() == Blocks.f_50081_
        		|| world.m_8055_(pos.m_142082_(0, 2, 0)).m_60734_() == Blocks.f_50082_) {
        	RailWandLite.LOGGER.debug("pos: " + pos + " isTraversable:");
        	RailWandLite.LOGGER.debug("  isOpaque: " + !world.m_8055_(pos).m_60767_().m_76332_());
			RailWandLite.LOGGER.debug("  isSolid: " + world.m_8055_(pos).m_60767_().m_76333_());
			RailWandLite.LOGGER.debug("  y1Clear: " + y1Clear);
			RailWandLite.LOGGER.debug("  y2Clear: " + y2Clear);
			
			RailWandLite.LOGGER.debug("  y1 block: " + world.m_8055_(pos.m_142082_(0, 1, 0)).m_60734_());
			RailWandLite.LOGGER.debug("  y2 Block: " + world.m_8055_(pos.m_142082_(0, 2, 0)).m_60734_());
        }
				
		return ((isSolid_Opaque && (y1Clear && y2Clear)));
	}

	/**
	 * Builds the search grid around both points and records startCell and endCell. The axis with
	 * the largest difference starts at the smaller coordinate and has length equal to that
	 * difference plus 8. Each other axis is centred on the midpoint and sized to the largest of
	 * three values: its own difference plus 8, 8, and the ceiling of a fifth of the long axis.
	 */
	private Node[][][] createCube(BlockPos start, BlockPos end, Level world) {
		// find longest Axis
		
		int xDiff = Math.abs(start.m_123341_() - end.m_123341_());
		int yDiff = Math.abs(start.m_123342_() - end.m_123342_());
		int zDiff = Math.abs(start.m_123343_() - end.m_123343_());

		int xLength, yLength, zLength;
		int minX, minY, minZ;
		Node[][][] cube;
		
		// Ties go to x, then y, because the checks run in that order. Start (0,64,0) and end
		// (20,66,5) give xDiff 20, yDiff 2 and zDiff 5, so the x branch runs.
		if ((xDiff >= yDiff) & (xDiff >= zDiff)) {
			// xDiff is longest axis, pad the other axes relative to it
			xLength = xDiff + CUBE_MIN_DIMENSION;
			// Continuing the example: xLength is 28 and ceil(28 × 0.2) is 6, so yLength = max(10,
			// 8) = 10 and zLength = max(13, 8) = 13.
			yLength = Math.max(yDiff + CUBE_MIN_DIMENSION, Math.max( (int) Math.ceil(xLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
			zLength = Math.max(zDiff + CUBE_MIN_DIMENSION, Math.max( (int) Math.ceil(xLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION)); 
			minX = Math.min(start.m_123341_(), end.m_123341_());
			// The integer division truncates before Math.floor sees it, so floor changes nothing.
			// In the example minY = 130 / 2 − 5 = 60 and minZ = 5 / 2 − 6 = −4, giving y 60..69
			// and z −4..8, which contain both points.
			minY = (int) Math.floor((start.m_123342_() + end.m_123342_()) / 2) - yLength / 2;
			minZ = (int) Math.floor((start.m_123343_() + end.m_123343_()) / 2) - zLength / 2;
			cube = new Node[xLength][yLength][zLength];
		} else if ((yDiff >= xDiff) & (yDiff >= zDiff)) {
			// yDiff is longest axis, pad the other axes relative to it
			yLength = yDiff + CUBE_MIN_DIMENSION;
			xLength = Math.max(xDiff + CUBE_MIN_DIMENSION, Math.max( (int) Math.ceil(yLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
			zLength = Math.max(zDiff + CUBE_MIN_DIMENSION, Math.max( (int) Math.ceil(yLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION)); 
			minY = Math.min(start.m_123342_(), end.m_123342_());
			minX = (int) Math.floor((start.m_123341_() + end.m_123341_()) / 2) - xLength / 2;
			minZ = (int) Math.floor((start.m_123343_() + end.m_123343_()) / 2) - zLength / 2;
			cube = new Node[xLength][yLength][zLength];
		} else {
			// zDiff is longest axis, pad the other axes relative to it
			zLength = zDiff + CUBE_MIN_DIMENSION;
			xLength = Math.max(xDiff + CUBE_MIN_DIMENSION, Math.max( (int) Math.ceil(zLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION));
			yLength = Math.max(yDiff + CUBE_MIN_DIMENSION, Math.max( (int) Math.ceil(zLength * LOW_TO_HIGH_RATIO), CUBE_MIN_DIMENSION)); 
			minZ = Math.min(start.m_123343_(), end.m_123343_());
			minX = (int) Math.floor((start.m_123341_() + end.m_123341_()) / 2) - xLength / 2;
			minY = (int) Math.floor((start.m_123342_() + end.m_123342_()) / 2) - yLength / 2;
			cube = new Node[xLength][yLength][zLength];
		}
		
		// populate create the cube traversable cells and find the start and end cells
		for (int i=0; i<cube.length; i++) {
			for(int j=0; j<cube[0].length; j++) {
				for (int k=0; k<cube[0][0].length; k++) {
					BlockPos pos = new BlockPos(minX + i, minY + j, minZ + k);
					
					// check if it is traversable (target block is solid & opaque and 2 blocks above target block is clear)
					if (isTraversable( world, pos, i, j, k, cube[0].length)) {
						cube[i][j][k] = new Node(pos, true); 
					} else {
						cube[i][j][k] = new Node(pos, false);
					}
					
					// find start and end cells
					if (pos.m_123341_() == start.m_123341_() 
							&& pos.m_123342_() == start.m_123342_()
							&& pos.m_123343_() == start.m_123343_()) {
						// found starting cell
						startCell = new Cell(i, j, k, null, null);
					} 
					if (pos.m_123341_() == end.m_123341_() 
							&& pos.m_123342_() == end.m_123342_()
							&& pos.m_123343_() == end.m_123343_()) {
						// found ending cell
						endCell = new Cell(i, j, k, null, null);
					}
				}
			}
		}
		
		return cube;
	}
	
	/**
	 * Adjusts the track where the block passed as start meets existing track. Three ground
	 * positions are used: start itself (connectEnd), its first track neighbour not in path
	 * (connectMid), and that neighbour's next neighbour outside path (connectStart). Shapes are
	 * read from the block above each one.
	 */
	private void connectAdjacentPaths(BlockPos start, ArrayList<BlockPos> path, Level world) {
		// path holds the blocks of the newly created path, start is its first block
		
		BlockPos connectStart, connectMid, connectEnd;
		BlockPos[] connectStartMidEnd;
		
		connectStartMidEnd = getConnectStartMidEnd(start, path, world);
		connectStart = connectStartMidEnd[0];
		connectMid = connectStartMidEnd[1];
		connectEnd = connectStartMidEnd[2];
		
		RailWandLite.LOGGER.debug("Looking for an adjacent path:");
		RailWandLite.LOGGER.debug("  connectStart: " + connectStart);
		RailWandLite.LOGGER.debug("  connectMid: " + connectMid);
		RailWandLite.LOGGER.debug("  connectEnd: " + connectEnd);
				
		RailShape startShape, midShape, endShape;
		// Both neighbours are needed for the adjustments; nothing changes when getNeighbor found
		// none.
		if (connectStart == null || connectMid == null) {
			// error finding neighbor or found next to lone rail block
		} else {
			RailWandLite.LOGGER.debug("Found adjacent path");

			// adjustments for start connection
			startShape = getShape(connectStart, world);
			midShape = getShape(connectMid, world);
			endShape = getShape(connectEnd, world);
			
			RailWandLite.LOGGER.debug("  startShape: " + startShape);
			RailWandLite.LOGGER.debug("  midShape: " + midShape);
			RailWandLite.LOGGER.debug("  endShape: " + endShape);

			// When the mid shape differs from both of its neighbours, setShape rewrites connectMid
			// with its current shape and then issues m_7260_ on it. The shape value itself stays
			// the same here.
			if (startShape != midShape && midShape != endShape) {
				RailWandLite.LOGGER.debug("  updating midShape");
				// need turn
				//     ***
				// *****
				setShape(midShape, connectMid, world);

				RailWandLite.LOGGER.debug("     done setting shape of " + connectMid);
			}
			
			// Tests for connectEnd
			if (isPerpendicular(midShape, endShape)) {
				RailWandLite.LOGGER.debug("  mid and end are perpendicular so change either endShape or midShape to standard rail");
				RailWandLite.LOGGER.debug("  midShape: " + midShape + " and endShape: " + endShape);
				
				Direction previousPathDirection = getDirection(connectStart, connectMid);
				BlockPos connectEndNext = getCurrentNeighbor(connectEnd, path, world);
				Direction currentPathDirection = getDirection(connectEnd, connectEndNext);

				RailWandLite.LOGGER.debug("   previousPathDirection: " + previousPathDirection 
						+ " and currentPathDirection: " + currentPathDirection);

				// determine if midShape change less or endShape change less.
				int checkSum = 0;
				// if the end of the new path is E/W compare the x coordinates
				if (currentPathDirection == Direction.EAST || currentPathDirection == Direction.WEST) {
					// checkSum is the offset between connectMid and connectEnd along the axis the
					// new track leaves on. Example: EAST with both x values at 10 gives 0, so the
					// block at connectEnd is replaced; any non-zero value replaces the block at
					// connectMid instead.
					checkSum = connectMid.m_123341_() - connectEnd.m_123341_();
				}
				// if the end of the new path is N/S compare the z coordinates
				if (currentPathDirection == Direction.NORTH || currentPathDirection == Direction.SOUTH) {
					checkSum = connectMid.m_123343_() - connectEnd.m_123343_();
				}

				// The corner is picked from the pair of directions; for example, SOUTH then EAST
				// gives NORTH_EAST. A pair that matches none of the four rules leaves EAST_WEST.
				RailShape updatedShape = RailShape.EAST_WEST;			
				if ((previousPathDirection == Direction.SOUTH && currentPathDirection == Direction.EAST) ||
					(previousPathDirection == Direction.WEST && currentPathDirection == Direction.NORTH)) {
					updatedShape = RailShape.NORTH_EAST;
				} 
				if ((previousPathDirection == Direction.SOUTH && currentPathDirection == Direction.WEST) ||
					(previousPathDirection == Direction.EAST && currentPathDirection == Direction.NORTH)) {
					updatedShape = RailShape.NORTH_WEST;
				}			
				if ((previousPathDirection == Direction.NORTH && currentPathDirection == Direction.EAST) ||
					(previousPathDirection == Direction.WEST && currentPathDirection == Direction.SOUTH)) {
					updatedShape = RailShape.SOUTH_EAST;
				} 
				if ((previousPathDirection == Direction.NORTH && currentPathDirection == Direction.WEST) ||
					(previousPathDirection == Direction.EAST && currentPathDirection == Direction.SOUTH)) {
					updatedShape = RailShape.SOUTH_WEST;
				}
								
				BlockState bs;
				
				// if checkSum is 0 update the rail at connectEnd, otherwise the one at connectMid
				if (checkSum == 0) {
					// The whole block above connectEnd becomes an f_50156_ state with
					// updatedShape, whatever kind of track stood there, and m_7260_ is issued with
					// that new state.
					world.m_46597_(connectEnd.m_142082_(0,1,0), Blocks.f_50156_.m_49966_().m_61124_(SHAPE, updatedShape));
					bs = world.m_8055_(connectEnd.m_142082_(0,1,0));
					world.m_7260_(connectEnd.m_142082_(0,1,0), bs, bs, 3);
					RailWandLite.LOGGER.debug("  updated endShape to " + bs.m_61143_(SHAPE) + " at " + connectEnd);
				} else {
					world.m_46597_(connectMid.m_142082_(0,1,0), Blocks.f_50156_.m_49966_().m_61124_(SHAPE, updatedShape));
					bs = world.m_8055_(connectMid.m_142082_(0,1,0));
					world.m_7260_(connectMid.m_142082_(0,1,0), bs, bs, 3);
					RailWandLite.LOGGER.debug("  updated midShape to " + bs.m_61143_(SHAPE) + " at " + connectMid);
				}
			}

			// Two equal straight shapes offset sideways, such as both NORTH_SOUTH at x 5 and x 6,
			// run side by side. The track at connectEnd becomes the default f_50156_ state, and
			// m_7260_ is issued for both blocks.
			if (isParallelAndSeparate(midShape, endShape, connectMid, connectEnd)) {
				RailWandLite.LOGGER.debug("  mid and end are parallel and separate so change endShape to standard rail");
				// *****
				//     ***
				world.m_46597_(connectEnd.m_142082_(0,1,0), Blocks.f_50156_.m_49966_());
				BlockState bs = world.m_8055_(connectEnd.m_142082_(0,1,0));
				world.m_7260_(connectEnd.m_142082_(0,1,0), bs, bs, 3);
				RailWandLite.LOGGER.debug("  updated endShape to " + bs.m_61143_(SHAPE) + " at " + connectEnd);
				bs = world.m_8055_(connectMid.m_142082_(0,1,0));
				world.m_7260_(connectMid.m_142082_(0,1,0), bs, bs, 3);
				RailWandLite.LOGGER.debug("  updated midShape to " + bs.m_61143_(SHAPE) + " at " + connectMid);
			}

			// Equal shapes one block apart in height. Only m_7260_ is issued, on the lower of the
			// two: connectEnd when it is lower, connectMid otherwise.
			if (isVerticalNeighbor(midShape, endShape, connectMid, connectEnd)) {
				//both rails are desired vertically.

				Direction previousPathDirection = getDirection(connectStart, connectMid);
				BlockPos connectEndNext = getCurrentNeighbor(connectEnd, path, world);
				Direction currentPathDirection = getDirection(connectEnd, connectEndNext);
			
				RailWandLite.LOGGER.debug("isVerticalNeighbor is true");
				
				BlockState bs;
				if (connectEnd.m_123342_() < connectMid.m_123342_()) {
					bs = world.m_8055_(connectEnd.m_142082_(0,1,0));
					world.m_7260_(connectEnd.m_142082_(0,1,0), bs, bs, 3);
					RailWandLite.LOGGER.debug("  updated endShape to " + bs.m_61143_(SHAPE) + " at " + connectEnd);
				} else {
					bs = world.m_8055_(connectMid.m_142082_(0,1,0));
					world.m_7260_(connectMid.m_142082_(0,1,0), bs, bs, 3);
					RailWandLite.LOGGER.debug("  updated midShape to " + bs.m_61143_(SHAPE) + " at " + connectMid);
				}
				
			}
		} 

		return;
	}

	/**
	 * Horizontal step direction from start to end, ignoring y. x is tested before z, so (0,0,0) to
	 * (1,0,1) gives EAST, and a purely vertical step gives null.
	 */
	private Direction getDirection(BlockPos start, BlockPos end) {
		int xDiff = end.m_123341_() - start.m_123341_();
		int zDiff = end.m_123343_() - start.m_123343_();

		if (xDiff > 0) {
			//down path to EAST
			return Direction.EAST;
		} else if (xDiff < 0) {
			//down path to WEST
			return Direction.WEST;
		} else if (zDiff > 0) {
			//down path to SOUTH
			return Direction.SOUTH;
		} else if (zDiff < 0) {
			//down path to NORTH
			return Direction.NORTH;
		} else {
			// no horizontal difference between the two positions
			return null;
		}
		
	}
	
	/**
	 * Reads the shape of the track at pos + (0,1,0) through the property that matches its block.
	 * Returns null when that block is neither f_50030_ nor f_50156_.
	 */
	private RailShape getShape (BlockPos pos, Level world) {
		if (world.m_8055_(pos.m_142082_(0,1,0)).m_60734_() == Blocks.f_50030_) {
			return world.m_8055_(pos.m_142082_(0,1,0)).m_61143_(POWERSHAPE);
		} else if (world.m_8055_(pos.m_142082_(0,1,0)).m_60734_() == Blocks.f_50156_) {
			return world.m_8055_(pos.m_142082_(0,1,0)).m_61143_(SHAPE);
		} else {
			return null;
		}
		
	}
	
	/**
	 * Rewrites the shape of the track above pos through the property that matches its block. The
	 * f_50030_ rewrite keeps that block, so the second test cannot also match. m_7260_ is issued
	 * even when neither block matched.
	 */
	private void setShape(RailShape shape, BlockPos pos, Level world) {
		if (world.m_8055_(pos.m_142082_(0,1,0)).m_60734_() == Blocks.f_50030_) {
			world.m_46597_(pos.m_142082_(0,1,0)	, 
					world.m_8055_(pos.m_142082_(0,1,0)).m_61124_(POWERSHAPE, shape));			
		}
		if (world.m_8055_(pos.m_142082_(0,1,0)).m_60734_() == Blocks.f_50156_) {
			world.m_46597_(pos.m_142082_(0,1,0)	, 
					world.m_8055_(pos.m_142082_(0,1,0)).m_61124_(SHAPE, shape));		
		} 
		// send a block update for the rail
		BlockState newBlockState = world.m_8055_(pos.m_142082_(0,1,0));
		world.m_7260_(pos.m_142082_(0,1,0), newBlockState, newBlockState, 3);
		return;
	}
	
	/**
	 * Only the two straight shapes count; corner, ascending or null shapes always give false.
	 */
	private boolean isPerpendicular(RailShape x, RailShape y) {
		return (x == RailShape.EAST_WEST && y == RailShape.NORTH_SOUTH) || (y == RailShape.EAST_WEST && x == RailShape.NORTH_SOUTH);
	}
	
	/**
	 * Parallel needs the same straight shape and a different coordinate across it: x for
	 * NORTH_SOUTH, z for EAST_WEST.
	 */
	private boolean isParallelAndSeparate(RailShape s1, RailShape s2, BlockPos pos1, BlockPos pos2) {
		return (s1 == s2 && s1 == RailShape.NORTH_SOUTH && pos1.m_123341_() != pos2.m_123341_()) || 
				(s1 == s2 && s1 == RailShape.EAST_WEST && pos1.m_123343_() != pos2.m_123343_());
		
	}
	
	/**
	 * Any shape equal on both sides qualifies, straight, corner or ascending, as long as the y
	 * values differ by exactly one.
	 */
	private boolean isVerticalNeighbor(RailShape s1, RailShape s2, BlockPos pos1, BlockPos pos2) {
		return (s1 == s2) && (Math.abs(pos1.m_123342_() - pos2.m_123342_()) == 1);
	}
	
	
	/**
	 * Returns [connectStart, connectMid, connectEnd]. start is in path, so the second getNeighbor
	 * search cannot return it and moves further along the existing track.
	 */
	private BlockPos[] getConnectStartMidEnd(BlockPos start, ArrayList<BlockPos> path, Level world) {
		//order of elements in array is putting result in correct RailShape variable
		BlockPos[] connectStartMidEnd = new BlockPos[3];
		
		for (int i=0; i<3; i++) {
			connectStartMidEnd[i] = null;
		}
		
		connectStartMidEnd[2] = start;
		connectStartMidEnd[1] = getNeighbor(start, path, world);
		
		if (connectStartMidEnd[1] == null) {
			// error finding neighbor or found next to lone rail block
		} else {			
			// adjustments for start connection
			connectStartMidEnd[0] = getNeighbor(connectStartMidEnd[1], path, world);
		} 
		return connectStartMidEnd;
	}
	
	/**
	 * Returns the ground position under the first track block next to pos that is not in path, or
	 * null. Same-height spots are checked first. Straight track also checks along its axis one
	 * lower and one higher: for pos (10,64,10) under NORTH_SOUTH, these are (10,64,11) and
	 * (10,66,11). Corner or sloped track checks only the same height. The block above pos must
	 * carry a shape property, because it is read with SHAPE or POWERSHAPE unconditionally.
	 */
	private BlockPos getNeighbor(BlockPos pos, ArrayList<BlockPos> path, Level world) {
		
		if (pos == null) {
			return null;
		}
		
		RailShape direction;
		BlockPos[] potentialNeighbors = new BlockPos[8];
		
		potentialNeighbors[0] = pos.m_142082_(1, 1, 0);
		potentialNeighbors[1] = pos.m_142082_(-1, 1, 0);

		potentialNeighbors[2] = pos.m_142082_(0, 1, 1);
		potentialNeighbors[3] = pos.m_142082_(0, 1, -1);

		if (world.m_8055_(pos.m_142082_(0,1,0)).m_60734_() == Blocks.f_50156_) {
			direction = world.m_8055_(pos.m_142082_(0,1,0)).m_61143_(SHAPE);
		} else {
			direction = world.m_8055_(pos.m_142082_(0,1,0)).m_61143_(POWERSHAPE);
		}
		
		if (direction == RailShape.NORTH_SOUTH) {
			potentialNeighbors[4] = pos.m_142082_(0, 0, 1);
			potentialNeighbors[5] = pos.m_142082_(0, 0, -1);

			potentialNeighbors[6] = pos.m_142082_(0, 2, 1);
			potentialNeighbors[7] = pos.m_142082_(0, 2, -1);
		
		} else if (direction == RailShape.EAST_WEST) {
			potentialNeighbors[4] = pos.m_142082_(1, 0, 0);
			potentialNeighbors[5] = pos.m_142082_(-1, 0, 0);

			potentialNeighbors[6] = pos.m_142082_(1, 2, 0);
			potentialNeighbors[7] = pos.m_142082_(-1, 2, 0);
		} else {
			// ascending or curved rail
			potentialNeighbors[4] = null;
			potentialNeighbors[5] = null;

			potentialNeighbors[6] = null;
			potentialNeighbors[7] = null;
		}
				
		// Candidates are track positions and are shifted down by one for the path test and the
		// result, so both match the ground positions stored in pathArray.
		for (int i=0; i<8; i++) {			
			if (potentialNeighbors[i] != null 
					&& (world.m_8055_(potentialNeighbors[i]).m_60734_() == Blocks.f_50030_
					|| world.m_8055_(potentialNeighbors[i]).m_60734_() == Blocks.f_50156_)
					&& !path.contains(potentialNeighbors[i].m_142082_(0, -1, 0))
					) {
				
				return potentialNeighbors[i].m_142082_(0, -1, 0);
			}
		}
	
		
		return null;
	}
	
	/**
	 * Mirror of getNeighbor: it returns the ground position under the first adjacent track block
	 * that is in path, or null. It checks the four same-height spots, then the same four one
	 * lower, then one higher.
	 */
	private BlockPos getCurrentNeighbor(BlockPos pos, ArrayList<BlockPos> path, Level world) {
		BlockPos[] potentialNeighbors = new BlockPos[12];
		
		potentialNeighbors[0] = pos.m_142082_(1, 1, 0);
		potentialNeighbors[1] = pos.m_142082_(-1, 1, 0);

		potentialNeighbors[2] = pos.m_142082_(0, 1, 1);
		potentialNeighbors[3] = pos.m_142082_(0, 1, -1); 
		
		// next path block one level lower or higher
		for (int i=0; i<4; i++) {
			potentialNeighbors[4 + i] = potentialNeighbors[i].m_142082_(0, -1, 0);
			potentialNeighbors[8 + i] = potentialNeighbors[i].m_142082_(0, 1, 0);
		}
		
		for (int i=0; i<12; i++) {			
			if ((world.m_8055_(potentialNeighbors[i]).m_60734_() == Blocks.f_50030_
					|| world.m_8055_(potentialNeighbors[i]).m_60734_() == Blocks.f_50156_)
					&& path.contains(potentialNeighbors[i].m_142082_(0, -1, 0))
					) {
				
				return potentialNeighbors[i].m_142082_(0, -1, 0);
				
			}
		}
		
		return null;
	}
	
	/**
	 * Adds f_50174_ beside the track above currentPos, then sets POWERED true on that track and
	 * issues m_7260_. The track must be f_50030_, because its shape is read through POWERSHAPE.
	 * NORTH_SOUTH, ASCENDING_NORTH and ASCENDING_SOUTH get the torch at (1,1,0); every other shape
	 * gets it at (0,1,1). A side ground block that fails the material checks is first replaced
	 * with the default state of the block under the track.
	 */
	private void setTorch(BlockPos currentPos, Level worldIn) {
		
		BlockState bs;
		if (worldIn.m_8055_(currentPos.m_142082_(0,1,0)).m_61143_(POWERSHAPE) != RailShape.NORTH_SOUTH 
				&& worldIn.m_8055_(currentPos.m_142082_(0,1,0)).m_61143_(POWERSHAPE) != RailShape.ASCENDING_NORTH
				&& worldIn.m_8055_(currentPos.m_142082_(0,1,0)).m_61143_(POWERSHAPE) != RailShape.ASCENDING_SOUTH) {						
			// railDirection is not North-South, so place the torch on the south side
			
			if ((worldIn.m_8055_(currentPos.m_142082_(0,0,1)).m_60767_().m_76332_()) 
					|| (worldIn.m_8055_(currentPos.m_142082_(0,0,1)).m_60767_().m_76333_() == false)) {
				worldIn.m_46597_(currentPos.m_142082_(0,0,1)
						, worldIn.m_8055_(currentPos.m_142082_(0,0,0)).m_60734_().m_49966_());
			}
			
			// The spot ends up holding f_50174_ either way; a block other than f_50016_ is
			// replaced first.
			if (worldIn.m_8055_(currentPos.m_142082_(0,1,1)).m_60734_() != Blocks.f_50016_ ) {
				// no air at the torch position
				worldIn.m_46597_(currentPos.m_142082_(0,1,1)
						, worldIn.m_8055_(currentPos.m_142082_(0,0,0)));
			} 
			// put in the redstone torch
			worldIn.m_46597_(currentPos.m_142082_(0,1,1), Blocks.f_50174_.m_49966_());
			bs = worldIn.m_8055_(currentPos.m_142082_(0,1,1));
			worldIn.m_7260_(currentPos.m_142082_(0,1,1), bs, bs, 3);
			
			// update the powered rail info at the current position
			worldIn.m_46597_(currentPos.m_142082_(0,1,0)	, worldIn.m_8055_(currentPos.m_142082_(0,1,0)).m_61124_(POWERED, true));
			bs = worldIn.m_8055_(currentPos.m_142082_(0,1,0));
			worldIn.m_7260_(currentPos.m_142082_(0,1,0), bs, bs, 3);
		} else {
			// railDirection is North-South, so place the torch on the east side
			if ((worldIn.m_8055_(currentPos.m_142082_(1,0,0)).m_60767_().m_76332_()) 
					|| (worldIn.m_8055_(currentPos.m_142082_(1,0,0)).m_60767_().m_76333_() == false)) {
				worldIn.m_46597_(currentPos.m_142082_(1,0,0)
						, worldIn.m_8055_(currentPos.m_142082_(0,0,0)).m_60734_().m_49966_());
			}
			
			if (worldIn.m_8055_(currentPos.m_142082_(1,1,0)).m_60734_() != Blocks.f_50016_ ) {
				// no air at the torch position, clear it
				worldIn.m_46597_(currentPos.m_142082_(1,1,0), Blocks.f_50016_.m_49966_());
			} 
			// put in the redstone torch
			worldIn.m_46597_(currentPos.m_142082_(1,1,0), Blocks.f_50174_.m_49966_());
			//force update of redstone torch so it is not floating in air
			
			bs = worldIn.m_8055_(currentPos.m_142082_(1,1,0));
			worldIn.m_7260_(currentPos.m_142082_(1,1,0), bs, bs, 3);

			// update the powered rail info at the current position
			worldIn.m_46597_(currentPos.m_142082_(0,1,0)	, worldIn.m_8055_(currentPos.m_142082_(0,1,0)).m_61124_(POWERED, true));
			bs = worldIn.m_8055_(currentPos.m_142082_(0,1,0));
			worldIn.m_7260_(currentPos.m_142082_(0,1,0), bs, bs, 3);
		} 
		
	}
	
	

	/**
	 * Handles a use on a block, and every branch returns the parent's result. It is synchronized
	 * because every branch reads and writes the shared fields.
	 */
	@Override
	public synchronized InteractionResult m_6225_(UseOnContext context) {
		Level worldIn = context.m_43725_();
		BlockPos pos = context.m_8083_();
		Player player = context.m_43723_();
		ItemStack itemStack = context.m_43722_();
		BlockState bs;
		
		RailWandLite.LOGGER.debug("onItemUse was  called:");
		

		//test around with the nbt property access and init of the stack
		RailWandLiteItem rw = ((RailWandLiteItem) itemStack.m_41720_());
		RailWandLite.LOGGER.debug("  isOn: " + rw.getIsOn());
		// This call also copies "ison" and "pos" from this stack into isOn and start, so the
		// branches below act on this stack's saved state.
		RailWandLite.LOGGER.debug("  nbt ison: " + rw.getIsOn(itemStack));
		RailWandLite.LOGGER.debug("  start: " + rw.getStart());
		RailWandLite.LOGGER.debug("  nbt start: " + rw.getStart(itemStack));
		

		
		// World changes happen only when m_5776_ is false; otherwise the call goes straight to the
		// parent.
		if (!worldIn.m_5776_()) {
			// Clicking f_50030_ visits every f_50030_ reachable through the twelve offsets below:
			// level, one up and one down, along x and z. Each visited block whose POWERED is false
			// gets a torch. resolvedList keeps a position from being queued again once it has been
			// processed.
			if (worldIn.m_8055_(pos).m_60734_() == Blocks.f_50030_) {	
				
				MinPQ<BlockPos> unResolvedList = new MinPQ<BlockPos>();
				MinPQ<BlockPos> resolvedList = new MinPQ<BlockPos>();
				unResolvedList.insert(pos);
				
				while (!unResolvedList.isEmpty()) {
					BlockPos currentPos = unResolvedList.delMin();
					
					bs = worldIn.m_8055_(currentPos);
					// m_7260_ is issued on each visited block before POWERED is read from its
					// state.
					worldIn.m_7260_(currentPos, bs, bs, 3);

					RailWandLite.LOGGER.debug("  checking unResolvedList position: " + currentPos 
							+ " with powered: " + bs.m_61143_(POWERED));
					
					if (!bs.m_61143_(POWERED)) {
						
						RailWandLite.LOGGER.debug(" setting torch near : " + currentPos);
						// setTorch expects the ground position, one below the track.
						setTorch(currentPos.m_142082_(0, -1, 0), worldIn);
							
					}	
					
					//check neighbors in x, y, z directions for powered rail and
					// if not in the resolveList already
					BlockPos neighbor = currentPos.m_142082_(1, 0, 0);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(-1, 0, 0);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(0, 0, 1);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(0, 0, -1);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(1, 1, 0);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(-1, 1, 0);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(0, 1, 1);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(0, 1, -1);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(1, -1, 0);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(-1, -1, 0);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}
					
					neighbor = currentPos.m_142082_(0, -1, 1);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_ &&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}

					neighbor = currentPos.m_142082_(0, -1, -1);
					if (worldIn.m_8055_(neighbor).m_60734_() == Blocks.f_50030_&&
							!resolvedList.keyInList(neighbor)) {
						RailWandLite.LOGGER.debug("  offseting neighor to unResolvedList: " + neighbor);
						unResolvedList.insert(neighbor);
					}			

					//move current pos to Resolved List
					resolvedList.insert(currentPos);					
				}
				
			}  else if (worldIn.m_8055_(pos).m_60767_().m_76332_()
					|| worldIn.m_8055_(pos).m_60767_().m_76333_() == false) {
				// position is invalid to laying a track on
				Vec3 playerPosVec = player.m_20182_();
				BlockPos playerPos = new BlockPos(playerPosVec.m_7096_(), playerPosVec.m_7098_(), playerPosVec.m_7094_());
				worldIn.m_5594_(null, playerPos, invalidSoundEvent, SoundSource.PLAYERS, 0.25f, 0.25f);
				start = null;
				end = null;
				isOn = false;
				// write data to item stack
				setIsOn(itemStack, isOn, start);
			} else {
				// valid position to track block on
			
				if (startIsNull() && isOn == false 
						&& worldIn.m_8055_(pos).m_60767_().m_76333_() 
						&& !worldIn.m_8055_(pos).m_60767_().m_76332_() ) {
					// start a new path
					RailWandLite.LOGGER.debug("### starting a new path from: " + pos);
					// A new start is accepted only when no start is saved and isOn is false. It is
					// then saved to the tag and the start sound plays.
					start = pos;
					end = null;
					isOn = true;
					// write state data to item stack
					setIsOn(itemStack, isOn, start);
					RailWandLite.LOGGER.debug(" getIsOn: " + getIsOn(itemStack));
					Vec3 playerPosVec = player.m_20182_();
					BlockPos playerPos = new BlockPos(playerPosVec.m_7096_(), playerPosVec.m_7098_(), playerPosVec.m_7094_());
					worldIn.m_5594_(null, playerPos, startSoundEvent, SoundSource.PLAYERS, 0.9f, 0.9f);
					
				} else if (!startIsNull() && start.equals(pos)) {
					// user clicked same place, so toggle back to off
					RailWandLite.LOGGER.debug("### start and end pos are the same with pos: " + pos
							+ " start: " + start
							+ " and end: " + end);
					// Clicking the saved start again cancels: fields and tag are cleared and the
					// invalid sound plays.
					isOn = false;
					start = null;
					end = null;
					 // write state data to item stack
					setIsOn(itemStack, isOn, start);
					RailWandLite.LOGGER.debug(" getIsOn: " + getIsOn(itemStack));
					Vec3 playerPosVec = player.m_20182_();
					BlockPos playerPos = new BlockPos(playerPosVec.m_7096_(), playerPosVec.m_7098_(), playerPosVec.m_7094_());
					worldIn.m_5594_(null, playerPos, invalidSoundEvent, SoundSource.PLAYERS, 0.25f, 0.25f);
					
				} else if (!(startIsNull()) && isOn) {					
					// end the current path
					RailWandLite.LOGGER.debug("### ending a new path to: " + pos);
					// With a saved start and isOn true, this click is the end. createCube must run
					// before the cell comparison, because it is what sets startCell and endCell.
					end = pos;
					player.m_5661_(new TextComponent("Rail Wand is trying to make path [" 
							+ start.toString() + ":" + end.toString() + "]. Please wait..."), true);
					
					// now we have path start and end coordinates
					// create a cube around the start/end
					Node[][][] cube = createCube(start, end, worldIn);
					// Equal cells leave nothing to search, so the wand resets with the invalid
					// sound.
					if (startCell.equals(endCell)) {
						// ignore invalid path! end cannot be same as start
						RailWandLite.LOGGER.debug("### ended invalid path with rw isOn: " + isOn);
						RailWandLite.LOGGER.debug(" getIsOn: " + getIsOn(itemStack));
						isOn = false;
						end = null;
						start = null;
						// write state data to item stack
						setIsOn(itemStack, isOn, start);
						Vec3 playerPosVec = player.m_20182_();
						BlockPos playerPos = new BlockPos(playerPosVec.m_7096_(), playerPosVec.m_7098_(), playerPosVec.m_7094_());
						worldIn.m_5594_(null, playerPos, invalidSoundEvent, SoundSource.PLAYERS, 0.25f, 0.25f);
					} else {
						// valid ending cell so have AStar find the path
						AStar aStar = new AStar(cube, startCell, endCell);
						// path heads a Cell chain followed through getPrevious; a null result is
						// handled as failure below.
						Cell path = aStar.findPath();
						ArrayList<BlockPos> pathArray = new ArrayList<BlockPos>();
						// keep track of previous x,y,z movement direction so we know
						// corners and turns
						BlockPos currentPos = null;
						// nextPos holds the position of the following cell in the chain, and
						// previousDirection holds the step direction from the last iteration, used
						// for the corner test.
						BlockPos nextPos = null;
						BlockPos lastPos = null;
						Direction previousDirection = null;
						// currentDirection starts as NORTH. It keeps its last value for the final
						// cell, which has no following cell, so that cell is shaped like the step
						// into it.
						Direction currentDirection = Direction.NORTH;
						RailShape railDirection = null;
						RailShape prevRailDirection = null;
						int straightCount = 0;
						boolean updatePrevRail = false;
						boolean isEndRail = false;
						

						// No route: previousEnd still records this end, the state resets and the
						// parent result is returned without placing anything.
						if (path == null) {
							// did not find a path
							Vec3 playerPosVec = player.m_20182_();
							BlockPos playerPos = new BlockPos(playerPosVec.m_7096_(), playerPosVec.m_7098_(), playerPosVec.m_7094_());
							worldIn.m_5594_(null, playerPos, failSoundEvent, SoundSource.PLAYERS, 0.7f, 0.7f);
							previousEnd = end;
							isOn = false;
							end = null;
							start = null;
							// write state data to item stack
							setIsOn(itemStack, isOn, start);
							RailWandLite.LOGGER.debug(" getIsOn: " + getIsOn(itemStack));
							return super.m_6225_(context);
						}
						
						RailWandLite.LOGGER.debug(" **previousEnd is " + previousEnd);
						if (previousEnd != null && worldIn.m_8055_(previousEnd.m_142082_(0, 1, 0)).m_60734_() == Blocks.f_50156_) {
							RailWandLite.LOGGER.debug("   previousEnd rail direction is " 
									+ worldIn.m_8055_(previousEnd.m_142082_(0, 1, 0)).m_61143_(SHAPE));
						} 
						

						// place the rails of the path found by AStar

						//rip through end to start of shortest path and add blocks to the world
						
						while (path != null) {

							// The direction is the step from this cell to the next cell in the
							// chain. Later tests override earlier ones, so a step changing both x
							// and z counts as north or south, and a y-only step keeps the old
							// direction.
							if (path.getPrevious() != null) {
								//get the direction we are traveling on the path
								nextPos = cube[path.getPrevious().getX()][path.getPrevious().getY()][path.getPrevious().getZ()].getPos();
								int xDiff = path.getPrevious().getX() - path.getX();
								int zDiff = path.getPrevious().getZ() - path.getZ();

								// determine path direction and if it is time to add
								// a turn to powered rails
								if (xDiff > 0) {
									//down path to EAST
									currentDirection = Direction.EAST;
								}
								if (xDiff < 0) {
									//down path to WEST
									currentDirection = Direction.WEST;	
								}
								if (zDiff > 0) {
									//down path to SOUTH
									currentDirection = Direction.SOUTH;
								}
								if (zDiff < 0) {
									//down path to NORTH
									currentDirection = Direction.NORTH;
								}
							} else {
								// log the rail direction at the previous end point

								if (previousEnd != null && worldIn.m_8055_(previousEnd.m_142082_(0, 1, 0)).m_60734_() == Blocks.f_50156_) {
									RailWandLite.LOGGER.debug(" previous direction: " 
											+ worldIn.m_8055_(previousEnd.m_142082_(0, 1, 0)).m_61143_(SHAPE));		
								}
							}

							// railDirection is null at the start of every iteration, so each cell
							// begins as the straight shape for its axis and may then become
							// ascending or a corner.
							if (railDirection == null) {
								// set railDirection to be N-S or E-W and adjust accordingly after this
								if (currentDirection == Direction.EAST || currentDirection == Direction.WEST) {
									railDirection = RailShape.EAST_WEST;
								} else {
									railDirection = RailShape.NORTH_SOUTH;
								}
							}

							currentPos = cube[path.getX()][path.getY()][path.getZ()].getPos();

							// add the path to the total Path ArrayList for the 
							// connect path processing at the end
							pathArray.add(currentPos);

							lastPos = currentPos;

							// A height change to the next cell picks a slope. When climbing, this
							// cell ascends in the travel direction; EAST gives ASCENDING_EAST.
							// When falling, the next cell's track is written now with the slope
							// facing back; travelling EAST gives ASCENDING_WEST at nextPos +
							// (0,1,0). Placement later skips blocks that are already f_50156_, so
							// that slope survives the next iteration.
							if (nextPos != null && currentPos.m_123342_() != nextPos.m_123342_()) {
								// mark the railDirection to be ready to place a normal rail
								if (nextPos.m_123342_() > currentPos.m_123342_() & currentDirection == Direction.EAST & !isEndRail) {
									railDirection = RailShape.ASCENDING_EAST;
								} 

								if (nextPos.m_123342_() > currentPos.m_123342_() & currentDirection == Direction.WEST & !isEndRail) {
									railDirection = RailShape.ASCENDING_WEST;
								} 

								if (nextPos.m_123342_() > currentPos.m_123342_() & currentDirection == Direction.SOUTH & !isEndRail) {
									railDirection = RailShape.ASCENDING_SOUTH;
								} 

								if (nextPos.m_123342_() > currentPos.m_123342_() & currentDirection == Direction.NORTH & !isEndRail) {
									railDirection = RailShape.ASCENDING_NORTH;
								}

								if (nextPos != null) {
									if (nextPos.m_123342_() < currentPos.m_123342_()) {
										// deal with the Y direction change when dealing with non-ascending rail

										if (currentDirection == Direction.EAST) {
											prevRailDirection = RailShape.ASCENDING_WEST;
										} 
										if (currentDirection == Direction.WEST) {
											prevRailDirection = RailShape.ASCENDING_EAST;
										} 
										if (currentDirection == Direction.NORTH) {
											prevRailDirection = RailShape.ASCENDING_SOUTH;
										} 
										if (currentDirection == Direction.SOUTH) {
											prevRailDirection = RailShape.ASCENDING_NORTH;
										} 

										updatePrevRail = true;
									}

									if (nextPos.m_123342_() > currentPos.m_123342_()) {
										// need to update the previous rail piece to be ascending
										updatePrevRail = true;
									} 
								} 

								// Only the falling case writes ahead: a climb sets updatePrevRail
								// but leaves prevRailDirection null.
								if (updatePrevRail & prevRailDirection != null) {
									// need to update prior rail segment for a dip
									BlockState nbs = Blocks.f_50156_.m_49966_().m_61124_(SHAPE, prevRailDirection);
									worldIn.m_46597_(nextPos.m_142082_(0, 1, 0), nbs);
									
									bs = worldIn.m_8055_(nextPos.m_142082_(0, 1, 0)).m_61124_(SHAPE, prevRailDirection);
									
									worldIn.m_7260_(nextPos.m_142082_(0, 1, 0), bs, bs, 3);									
								}
							}

							// A change of direction replaces any straight or ascending shape with
							// a corner; SOUTH then WEST gives NORTH_WEST. straightCount restarts
							// at zero on a turn and grows on every other cell.
							if (previousDirection != null & !isEndRail) {
								// calculate different direction possibilities
								if (previousDirection != currentDirection) {			
									if (previousDirection == Direction.SOUTH && currentDirection == Direction.WEST) {
										railDirection = RailShape.NORTH_WEST;
									} 
									if (previousDirection == Direction.SOUTH && currentDirection == Direction.EAST) {
										railDirection = RailShape.NORTH_EAST;
									} 
									if (previousDirection == Direction.NORTH && currentDirection == Direction.EAST) {
										railDirection = RailShape.SOUTH_EAST;
									} 
									if (previousDirection == Direction.NORTH && currentDirection == Direction.WEST) {
										railDirection = RailShape.SOUTH_WEST;
									} 

									if (previousDirection == Direction.EAST && currentDirection == Direction.SOUTH) {
										railDirection = RailShape.SOUTH_WEST;
									} 
									if (previousDirection == Direction.EAST && currentDirection == Direction.NORTH) {
										railDirection = RailShape.NORTH_WEST;
									} 

									if (previousDirection == Direction.WEST && currentDirection == Direction.SOUTH) {
										railDirection = RailShape.SOUTH_EAST;
									} 
									if (previousDirection == Direction.WEST && currentDirection == Direction.NORTH) {
										railDirection = RailShape.NORTH_EAST;
									} 

									straightCount = 0;
								} else {
									straightCount++;
								}
							} else {
								straightCount++;
							}
							
							// Existing f_50156_ is left as it is, which keeps slopes written ahead
							// and earlier track. Any other block at that spot, including f_50030_,
							// is replaced.
							if (worldIn.m_8055_(currentPos.m_142082_(0, 1, 0)).m_60734_() != Blocks.f_50156_) {
								
								// place a normal rail if there is none yet
								RailWandLite.LOGGER.debug("Setting normal rail at pos: " + currentPos.m_142082_(0, 1, 0)
								+ " with railDirction: " + railDirection);
								
								worldIn.m_46597_(currentPos.m_142082_(0, 1, 0), Blocks.f_50156_.m_49966_().m_61124_(SHAPE, railDirection));
							}							

							// m_7260_ is issued on every path cell, whether its track was placed
							// now or was already there.
							bs = worldIn.m_8055_(cube[path.getX()][path.getY()][path.getZ()].getPos().m_142082_(0, 1, 0));
							worldIn.m_7260_(cube[path.getX()][path.getY()][path.getZ()].getPos().m_142082_(0, 1, 0), bs, bs, 3);							

							// Per-cell values reset so the next cell derives its shape fresh;
							// previousDirection carries this step into the next corner test.
							previousDirection = currentDirection;
							path = path.getPrevious();
							nextPos = null;
							railDirection = null;
							isEndRail = false;
							updatePrevRail = false;
							prevRailDirection = null;							

						}	

						// perform adjcacent path connections
						// lastPos holds start of the current path
						Vec3 playerPosVec = player.m_20182_();
						BlockPos playerPos = new BlockPos(playerPosVec.m_7096_(), playerPosVec.m_7098_(), playerPosVec.m_7094_());
						worldIn.m_5594_(null, playerPos, successSoundEvent, SoundSource.PLAYERS, 0.25f, 0.25f);
						
						RailWandLite.LOGGER.debug(" *** Start position is " + lastPos 
								+ " going in direction " + currentDirection);
						
						// lastPos is the position visited last, at the end of the getPrevious
						// chain, and connectAdjacentPaths starts its neighbour search from there.
						connectAdjacentPaths(lastPos, pathArray, worldIn);
						
						
						// Success resets the wand like the other endings, keeping this end in
						// previousEnd.
						previousEnd = end;
						isOn = false;
						end = null;
						start = null;
						// write state data to item stack
						setIsOn(itemStack, isOn, start);
						RailWandLite.LOGGER.debug(" getIsOn: " + getIsOn(itemStack));
					} 
				} else {
					// do Nothing
					RailWandLite.LOGGER.debug("### do nothing from: " + pos
							+ " this.isOn: " + isOn
							+ " this.getStart(): " + getStart());
					// Any other combination, such as a saved start with isOn false, clears the
					// fields and the tag.
					isOn = false;
					end = null;
					start = null;
					setIsOn(itemStack, false, null);
					return super.m_6225_(context);
				}								
			}							
			
			return super.m_6225_(context);
		}

		return super.m_6225_(context);

	}
}
