/*
 * Controls one player sprite and holds the static animation tables it draws from. loadProp reads
 * an image and three frame tables from a resource stream into slot 0, and the frame getters index
 * those tables by the sprite's type, status and frame. Each tick, handleInput can lift the sprite
 * or start the bonus state. update then applies falling, scrolls Background, moves the sprite,
 * tests enemy and item collisions, runs down skill timers and bonus energy, and in gameType 6 adds
 * enemies. advanceFrame applies the pending nextStatus and, when an animation ends, chains to the
 * next status. The flags dead and ready are static, so every instance shares them.
 */
package unnamed;

import girl.MIDlet1;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelData extends Sprite{

	/**
	 * There is one slot each, indexed by type; setupWitch sets type 0.
	 */
	private static Image[] images = new Image[1];
	/**
	 * Holds four shorts per part, read in groups of four by getPartData.
	 */
	private static short[][] frameRects = new short[1][];
	/**
	 * Holds one row of shorts per frame number; getFrameData reads row frameNo - 1, so frame
	 * numbers start at 1.
	 */
	private static short[][][] animationFrames = new short[1][][];
	/**
	 * Holds, for each sequence index, one byte per animation frame; getLastFrame takes its end
	 * from the row's length.
	 */
	private static byte[][][] animationSequences = new byte[1][][];
	/**
	 * Set when the up input lifts the sprite; while it is true, update skips the downward step.
	 * Only setupWitch clears it.
	 */
	boolean attackHeld = false;
	/**
	 * Set by a hit or by item types 9 and 10. It stops further hit handling and forward movement
	 * until advanceFrame finishes status 3 or 4.
	 */
	private static boolean dead;
	/**
	 * Counts update calls for the speed check every 75 ticks; picking up item type 5 sets it back
	 * to 0.
	 */
	private int tickCount = 0;
	/**
	 * Set once x reaches mapWidth - 240, and cleared only by setupWitch.
	 */
	static boolean ready;
	/**
	 * Counts ticks while Actor.fastRise is set. It runs 0 to 61, and the flag clears on the 62nd
	 * tick.
	 */
	private int fastRiseTimer = 0;
	/**
	 * Counts ticks while Actor.fastFall is set, with the same 62-tick span as fastRiseTimer.
	 */
	private int fastFallTimer = 0;

	/**
	 * Four y values; update picks one with Painter.randomUpTo(0,3) when it places an enemy in
	 * gameType 6.
	 */
	private static int[] lanePositions = new int[]{99,
		157,
		214,
		268};

	/**
	 * The parameters are not used. dead and ready are static, so this resets them for every
	 * instance.
	 */
	final void setupWitch(int x,int y,byte armor){
		System.out.println("Actor 初始 !!");
		super.visible = true;
		super.width = 20;
		super.height = 40;

		super.type = 0;
		super.frame = 0;
		super.speed = 4;
		// Scroll and x both return to 0, so the sprite and the view start together at the left
		// edge.
		Background.scrollX = 0;
		super.x = 0;
		super.y = 160;
		attackHeld = false;
		ready = false;
		dead = false;
		// status itself is not touched here; advanceFrame moves status to 0 on the next tick if it
		// differs.
		super.nextStatus = 0;
	}
	final short getFrameValue(int frameNo)
	{
		// frameNo selects the sequence row, and the current frame picks the byte within it,
		// widened to short.
		return animationSequences[super.type][frameNo][super.frame];
	}
	final short[] getFrameData(int frameNo)
	{
		return animationFrames[super.type][frameNo - 1];
	}
	final short[] getPartData(int partID)
	{
		int part = Math.abs(partID) - 1;
		short[] rect = new short[4];
		int i = 0;
		while(i < rect.length) {
			// Each part takes four shorts in frameRects, and the sign of partID is ignored. For
			// example, partID of 3 or -3 reads indices 8 to 11.
			rect[i] = frameRects[super.type][(part << 2) + i];
			++i;
		}

		return rect;
	}

	final Image getImage()
	{
		return images[super.type];
	}

	/**
	 * Statuses 0 to 5 map to the same sequence index; any other status gives -1.
	 */
	final int getSequenceIndex(int status)
	{
		int index = -1;
		switch(status) {
			case 0: {
				index = 0;
				break;
			}
			case 1: {
				index = 1;
				break;
			}
			case 2: {
				index = 2;
				break;
			}
			case 3: {
				index = 3;
				break;
			}
			case 4: {
				index = 4;
				break;
			}
			case 5: {
				index = 5;
				break;
			}
		}

		return index;
	}

	public final int getLastFrame()
	{
		// advanceFrame compares frame with this value, so frame runs from 0 to the sequence length
		// minus one.
		return animationSequences[super.type][this.getSequenceIndex(super.status)].length - 1;
	}

	final void paint(Graphics g){
		// Any exception from drawParts is caught and printed, so it never reaches the caller of
		// paint.
		try{
			drawParts(g);
		}catch(Exception e){
			System.out.println("ex ==" + e);
		}
	}

	static byte[] itemType0 = new byte[] { 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 11, 5, 11, 11, 11, 1, 1, 1, 11, 11, 11, 2, 2, 2, 11, 11, 11, 0, 0, 0, 11, 11, 11, 4, 4, 4, 11, 11, 11, 10, 10, 10, 11, 11, 11, 11, 7, 11, 11, 11, 11, 8, 8, 8, 11, 11, 11, 11, 11, 9, 11, 11, 11, 3, 11, 3, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 };

    //加载当前关卡 actor图片资源
	static void loadProp(int stageIndex) {
		// Data loads only once, into slot 0, and stageIndex is not used. releaseAll must run
		// before another load can take place.
		if (images[0] != null) {
			return;
		}
		// The image loads before the stream is opened. If reading then fails, the exception is
		// printed and images[0] stays set, so later calls return at the guard above.
		images[0] = GameCanvas.loadImage("actor/a" + 0);
		int index = 0;
		try {
			DataInputStream is = new DataInputStream("".getClass().getResourceAsStream("/res/actor/" + index + ".mf"));
			// The three tables are read in this fixed order, which must match the layout of the
			// .mf resource.
			frameRects[index] = readShorts(is);
			animationFrames[index] = readShortRows(is);
			animationSequences[index] = readByteRows(is);
			is.close();
			System.gc();
		} catch (Exception ex) {
			System.out.println("readActorImgData ex = " + ex);
		}
	}




	//释放当前关卡 actor图片资源
	static void releaseAll() {
		// Only index 0 is cleared, which matches the single slot the arrays hold; loadProp can run
		// again afterwards.
		for (int i = 0; i <= 0; i++) {
			images[i] = null;
			frameRects[i] = null;
			animationFrames[i] = null;
			animationSequences[i] = null;
		}
	}


	//Private方法 数据转换 readShorts
	private static short[] readShorts(DataInputStream dataInputStream) throws IOException {
		// The leading short gives the count. A negative count makes the array allocation throw,
		// and loadProp catches and prints that.
		short[] rects = new short[dataInputStream.readShort()];
		for (int i = 0; i < rects.length; i++) {
			rects[i] = dataInputStream.readShort();
		}
		return rects;
	}

	private static short[][] readShortRows(DataInputStream dataInputStream) throws IOException {
		// The row count is a signed byte, so at most 127 rows; each row starts with its own short
		// length.
		short[][] shortData = new short[dataInputStream.readByte()][];
		for (int i = 0; i < shortData.length; i++) {
			shortData[i] = new short[dataInputStream.readShort()];
			for (int j = 0; j < shortData[i].length; j++) {
				shortData[i][j] = dataInputStream.readShort();
			}
		}
		return shortData;
	}

	private static byte[][] readByteRows(DataInputStream dataInputStream) throws IOException {
		// Both the row count and each row length are signed bytes, so no row holds more than 127
		// values.
		byte[][] byteData = new byte[dataInputStream.readByte()][];
		for (int i = 0; i < byteData.length; i++) {
			byteData[i] = new byte[dataInputStream.readByte()];
			for (int j = 0; j < byteData[i].length; j++) {
				byteData[i][j] = dataInputStream.readByte();
			}
		}
		return byteData;
	}

	// 处理 actor对象按键: 上移与加速
	final void handleInput(int held, int pressed) {

		// Input only acts in status 0 or 1; statuses 2 to 5 ignore it.
		if (super.nextStatus == 1 || super.nextStatus == 0) {
			//上移
			if (held == 10 && super.y > 40) {
				attackHeld = true;
				if(Actor.fastRise){
					// The actor rises 8 px with fastRise and 4 px without, and stops once y is no
					// longer above 40.
					super.y -= 8;
				}else{
					super.y -= 4;
				}

			}

			//加速
			if (pressed == 7 && GameCanvas.energy >= 36) {
				// The bonus state needs at least 36 energy. It makes the sprite 100 tall instead
				// of 40 and sets speed to 6, and update's status-1 branch later restores both.
				nextStatus = 1;
				super.height = 100;
				super.speed = 6;

				// bonusActive turns collisions into combo counts in update instead of hits.
				MIDlet1.gameCanvas.bonusActive = true;
				GameCanvas.bonusTicks = 108;
			}
		}
	}
	public final void update() {
		// update runs its steps in order: speed check, fall, frame step, scroll, move, collisions,
		// tips, timers, death fall, bonus and spawning. The spawn step can return early and end
		// the tick there.
		++tickCount;
		// Both checks run in turn on the same tick. For example, speed 8 becomes 4 and the second
		// check then fails, while speed 2 becomes 4.
		if (tickCount % 75 == 0) {
			if (super.speed > 7) {
				super.speed += -4;
			}

			if (super.speed < 4) {
				super.speed += 2;
			}
		}

		// The actor falls 12 px per tick with fastFall and 6 px without, only below y 280 and
		// past x 45.
		if (!attackHeld && !dead) {
			if (super.y < 280 && super.x > 45) {
				// 向下掉
				super.y += Actor.fastFall ? 12 : 6;
			}

		}

		advanceFrame();
		// The scroll value from before this tick is kept so the tip test below can see a position
		// being crossed.
		int lastScrollX = Background.scrollX;
		// The view does not scroll in statuses 2, 3 and 4.
		if (super.nextStatus != 2 && super.nextStatus != 3 && super.nextStatus != 4) {
			try {
				// Scrolling stops once scrollX reaches mapWidth - 360.
				if (Background.scrollX < Background.mapWidth - 120 - 240){
					// Scrolling happens only while x is more than 120 past scrollX. For example,
					// with scrollX 0 and x 125 the left side is 115, so scrollX grows by speed.
					if (240 + Background.scrollX - super.x < 120) {
						Background.scrollX += super.speed;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		move();
		// move stops once x + 240 passes mapWidth, so from here x is advanced directly by 6 per
		// tick.
		if (super.x >= Background.mapWidth - 240) {
			super.speed = 6;
			super.x += super.speed;
			ready = true;
		}

		// Each visible enemy whose bounds intersect adds to combo during a bonus, and the loop
		// goes on. Without a bonus, the first hit while dead is false costs a life, hides that
		// enemy and ends the loop.
		for (int i = 0; i < GameCanvas.enemies.length; i++) {
			if (GameCanvas.enemies[i].visible) {

				int enemyBounds[] = GameCanvas.enemies[i].getBounds();
				if (LevelData.intersects(this.getBounds(), enemyBounds)) {
					if(MIDlet1.gameCanvas.bonusActive){
						GameCanvas.combo++;
					}

					if(!MIDlet1.gameCanvas.bonusActive){
						// With one life left, lives drops to 0 and status 5 is queued, which
						// advanceFrame later ends with changeState(16, true).
						if (!dead && GameCanvas.lives == 1) {
							MusicPlayer.prepare();
							System.out.println("just die !!");
							dead = true;
							this.nextStatus = 5;
							GameCanvas.lives--;
							GameCanvas.enemies[i].visible = false;
							break;

						}
						// With two or more lives, the sprite loses one, drops to speed 4 and
						// enters status 4, in which move steps it backward.
						if (!dead && GameCanvas.lives >= 2) {
							MusicPlayer.prepare();
							System.out.println("just one !!");
							this.speed = 4;
							dead = true;
							this.nextStatus = 4;
							GameCanvas.lives--;
							GameCanvas.enemies[i].visible = false;
							break;
						}
					}

				}
			}
		}

		// At most one item is handled per tick because of the break. applyEffect runs for that
		// item whether or not a bonus is active.
		for (int i = 0; i < GameCanvas.items.length; i++) {
			if (GameCanvas.items[i].visible) {
				int[] itemBounds = GameCanvas.items[i].getBounds();
				if (LevelData.intersects(this.getBounds(), itemBounds)) {

					if (MIDlet1.gameCanvas.bonusActive) {
						GameCanvas.combo++;
					}

					if (!MIDlet1.gameCanvas.bonusActive) {
						// Types 9 and 10 set dead without changing lives. They queue status 2 or
						// 3, and advanceFrame later resolves them.
						if (!dead && GameCanvas.items[i].type == 9) {
							dead = true;
							this.nextStatus = 2;
						}
						else if (!dead && GameCanvas.items[i].type == 10) {
							dead = true;
							this.nextStatus = 3;
						}
					}


					// A type 5 item restarts the 75-tick speed check.
					if (GameCanvas.items[i].type == 5) {
						tickCount = 0;
					}
					GameCanvas.items[i].applyEffect();
					break;

				}
			}

		}
		// A tip shows when this tick's scroll step reaches or passes one of these values: scrollX
		// moves in steps of speed, so it need not land on a value exactly.
		if(GameCanvas.gameType == 0){
			int[] tipPositions = {80, 320, 720, 1120, 1520, 1920, 2320, 2720, 3120, 3520, 3920, 4330, 4332};
			for (int i = 0; i < tipPositions.length; i++) {
				if (lastScrollX < tipPositions[i] && Background.scrollX >= tipPositions[i]) {
					GameCanvas.showingTips = true;
				}
			}
		}

		//SKILL设置
		if(Actor.fastRise){
			// This check runs after the rise step in handleInput, so the flag still holds for that
			// tick's input.
			if(fastRiseTimer > 60){
				fastRiseTimer = 0;
				Actor.fastRise = false;
			}else{
				fastRiseTimer++;
			}
		}

		if(Actor.fastFall){
			if(fastFallTimer > 60){
				fastFallTimer = 0;
				Actor.fastFall = false;
			}else{
				fastFallTimer++;
			}
		}

		//死亡
		if(super.nextStatus == 5){
			// dead is true here, so the regular fall is skipped and this 6 px per tick is the only
			// downward step.
			super.y += 6;
		}

		// Bonus run-down: bonusTicks starts at 108 and drops by one per tick, and energy drops by
		// one on every third tick. Thirty-six points therefore last about 108 ticks. Once energy
		// reaches 0, normal size, speed and status 0 return.
		if(super.nextStatus == 1){
			if(GameCanvas.energy > 0){
				GameCanvas.bonusTicks--;
				if(	GameCanvas.bonusTicks % 3 == 0){
					GameCanvas.energy--;
				}
			}else{
				MIDlet1.gameCanvas.bonusActive = false;
				super.speed = 4;
				super.height = 40;
				super.nextStatus = 0;
			}
		}
		//gameType 6 时随机在屏幕右侧补充敌人
		if(GameCanvas.gameType == 6){
			// Each step goes on only while Painter.randomUpTo(0, 2) returns 0. The loop places at
			// most one enemy, and the return ends update.
			for(int i = 0; i < GameCanvas.enemies.length && Painter.randomUpTo(0, 2) == 0;i++){

				if(!GameCanvas.enemies[i].visible){
					for(int j = 0; j <  GameCanvas.enemies.length;j++){
						if(GameCanvas.enemies[j].visible){
							// The spawn point is GameCanvas.witch.x + 360. If any visible enemy
							// has a gap under 200, nothing spawns this tick; for example, with
							// witch.x 1000 and an enemy at 1200, the gap is 160.
							int gap = GameCanvas.witch.x + 360 - GameCanvas.enemies[j].x;
							if(gap < 200){
								return;
							}
						}
					}

					int lane = Painter.randomUpTo(0,3);
					// Each spawned enemy gets type byte 2, speed 2 and the active flag at the
					// chosen lane's y.
					GameCanvas.enemies[i].setup(GameCanvas.witch.x + 360,lanePositions[lane],(byte)2);
					GameCanvas.enemies[i].speed = 2;
					GameCanvas.enemies[i].active = true;
					return;
				}

			}
		}




	}

	private void setStatus(byte status) {
		this.status = status;
		// Resetting frame makes each new status play its animation from the start.
		super.frame = 0;
	}

	public final void move() {
		// No movement happens once x + 240 exceeds mapWidth; update then advances x itself.
		if (super.x + 240 <= Background.mapWidth) {
			if (!dead) {
				super.x += super.speed;
				return;
			}
			// 受伤后后退
			if (dead && super.nextStatus == 4) {
				// While dead in any status other than 4, x stays where it is.
				super.x -= super.speed;
			}
		}
	}

	final void advanceFrame() {
		// The pending nextStatus is applied first, so getLastFrame below uses the new status's
		// sequence.
		if (super.status != super.nextStatus) {
			setStatus(super.nextStatus);
		}
		if (super.frame < getLastFrame()) {
			tickFrame();
			return;
		}
		// 动画播放完毕后切换状态
		super.frame = 0;
		// Statuses 3 and 4 end by returning to status 0 and clearing dead. For example, a type 9
		// item plays status 2, then status 4 with backward steps, then status 0.
		if (super.status == 4 || super.status == 3) {
			setStatus((byte) 0);
			super.nextStatus = 0;
			dead = false;
		}
		if (super.status == 2) {
			// Status 2 ends in status 5 when no lives remain, and in status 4 otherwise.
			if (GameCanvas.lives <= 0) {
				setStatus((byte) 5);
				super.nextStatus = 5;
				return;
			}
			setStatus((byte) 4);
			super.nextStatus = 4;
		}
		if (super.status == 5) {
			// At the end of the status 5 animation the canvas switches to state 16 and the sprite
			// is hidden.
			MIDlet1.gameCanvas.changeState(16, true);
			super.visible = false;
		}
	}


	/**
	 * Static int and byte tables grouped by the numeric suffix in their names, like itemType0;
	 * their values are fixed when the class loads.
	 */
	static int[] itemX0 = new int[] { 219, 245, 139, 170, 201, 232, 263, 294, 325, 219, 245, 500, 500, 500, 600, 700, 800, 900, 900, 900, 1000, 1100, 1200, 1300, 1300, 1300, 1400, 1500, 1600, 1700, 1700, 1700, 1800, 1900, 2000, 2100, 2100, 2100, 2200, 2300, 2400, 2500, 2500, 2500, 2600, 2700, 2800, 2900, 2900, 2900, 3000, 3100, 3200, 3300, 3300, 3300, 3400, 3500, 3600, 3700, 3700, 3700, 3800, 3900, 4000, 4100, 4100, 4100, 4400, 4426, 4400, 4426, 4700, 4735, 4770, 4805, 4840, 4875, 4910 };
	static int[] itemY0 = new int[] { 96, 96, 169, 187, 169, 187, 169, 187, 169, 260, 260, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 150, 170, 200, 114, 186, 252, 96, 96, 169, 169, 169, 169, 187, 187, 187, 260, 260 };
	static int[] itemX1 = new int[] { 154, 216, 135, 185, 235, 154, 216, 284, 346, 346, 346, 385, 385, 385, 445, 493, 548, 603, 530, 585, 640, 567, 622, 677, 702, 784, 784, 833, 833, 963, 915, 953, 991, 1029, 1122, 1184, 1103, 1152, 1203, 1122, 1184, 1228, 1270, 1310, 1352, 1290, 1392, 1426, 1467, 1467, 1406, 1542, 1542, 1625, 1648, 1671, 1694, 1717, 1740, 1763, 1823, 1840, 1840, 1840, 1840, 1910, 1950, 1922, 1952, 1987, 1987, 1987, 2087, 2120, 2120, 2153, 2248, 2248, 2248, 2248, 2288, 2328, 2286, 2442, 2442, 2440, 2420, 2467, 2514, 2561, 2608, 2608, 2608, 2608, 2688, 2688, 2688, 2766, 2766, 2766, 2844, 2844, 2844, 2922, 2922, 2922, 3030, 3041, 3131, 3158, 3260, 3280, 3300, 3320, 3340, 3212, 3376, 3320, 3452, 3452, 3562, 3500, 3520, 3540, 3560, 3702, 3670, 3710, 3750, 3790, 3830, 3710, 3750, 3790, 3750, 3930, 3930, 3930, 3930, 3930, 4025, 4025, 4031, 4031, 4111, 4141, 4171, 4201, 4231, 4330, 4392, 4311, 4361, 4411, 4330, 4392, 4417, 4515, 4562, 4710, 4770, 4930, 4896, 4930, 4960, 4680, 4710, 4930, 4960, 5056, 5086, 5116, 5146, 5056, 5086, 5116, 5146 };
	static int[] itemY1 = new int[] { 146, 146, 193, 193, 193, 240, 240, 270, 86, 143, 200, 86, 143, 200, 195, 146, 146, 146, 206, 206, 206, 266, 266, 266, 129, 77, 103, 132, 158, 140, 195, 195, 195, 195, 54, 54, 101, 106, 101, 148, 148, 230, 230, 230, 230, 270, 176, 176, 111, 147, 137, 105, 250, 65, 103, 142, 180, 142, 103, 65, 75, 130, 170, 210, 250, 207, 207, 159, 103, 68, 103, 138, 181, 228, 270, 181, 130, 170, 210, 250, 130, 130, 200, 70, 178, 130, 247, 247, 247, 247, 247, 200, 153, 106, 50, 115, 180, 50, 115, 180, 50, 115, 180, 50, 115, 180, 190, 270, 228, 156, 230, 260, 230, 260, 230, 60, 156, 60, 156, 230, 60, 220, 250, 220, 250, 80, 245, 245, 245, 245, 245, 215, 215, 215, 185, 55, 100, 145, 190, 235, 150, 270, 90, 190, 80, 120, 160, 200, 240, 66, 66, 113, 113, 113, 160, 160, 265, 240, 78, 78, 155, 155, 155, 78, 78, 232, 232, 232, 232, 78, 78, 78, 78, 232, 232, 232, 232 };
	static byte[] itemType1 = new byte[] { 11, 11, 11, 11, 11, 11, 11, 0, 11, 11, 11, 11, 11, 11, 2, 11, 11, 11, 11, 11, 11, 11, 11, 11, 2, 11, 11, 11, 11, 1, 11, 11, 11, 11, 11, 11, 11, 2, 11, 11, 11, 11, 11, 11, 11, 0, 11, 11, 11, 11, 2, 8, 1, 11, 11, 11, 11, 11, 11, 11, 2, 11, 11, 11, 11, 11, 11, 2, 11, 11, 11, 11, 11, 11, 0, 11, 11, 11, 11, 11, 11, 11, 8, 11, 11, 2, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 1, 0, 2, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 2, 11, 11, 11, 11, 11, 8, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 2, 0, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 8, 2, 11, 11, 11, 10, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11 };
	static int[] enemyX1 = new int[] { 180, 180, 345, 383, 490, 540, 590, 640, 783, 846, 934, 974, 1014, 1054, 1064, 1064, 1344, 1404, 1452, 1452, 1694, 1694, 1924, 2014, 2142, 2198, 2254, 2184, 2507, 2507, 2684, 2762, 2840, 2920, 3020, 3288, 3460, 3632, 3804, 3870, 4125, 4248, 4359, 4470, 4637, 4826, 5046, 4826 };
	static int[] enemyY1 = new int[] { 100, 270, 48, 48, 270, 90, 90, 90, 180, 62, 248, 248, 248, 248, 60, 100, 70, 70, 230, 270, 82, 260, 250, 140, 86, 86, 86, 264, 150, 203, 248, 248, 248, 248, 70, 164, 70, 164, 70, 70, 245, 170, 230, 170, 160, 83, 160, 237 };
	static byte[] enemyType1 = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	static int[] itemX2 = new int[] { 130, 200, 228, 256, 200, 228, 256, 397, 452, 507, 397, 452, 507, 600, 652, 704, 756, 653, 827, 865, 903, 941, 847, 885, 923, 961, 1039, 1062, 1085, 1108, 1131, 1154, 1156, 1200, 1254, 1297, 1340, 1383, 1492, 1516, 1610, 1634, 1566, 1719, 1759, 1759, 1799, 1799, 1839, 1839, 1879, 1879, 1890, 1890, 2000, 1980, 2020, 2060, 2100, 2140, 2180, 2214, 2197, 2197, 2287, 2335, 2324, 2372, 2361, 2409, 2290, 2605, 2568, 2644, 2720, 2531, 2607, 2683, 2759, 2851, 2851, 2851, 2873, 2873, 2873, 2950, 3020, 3043, 3073, 3113, 3143, 3166, 3206, 3246, 3286, 3309, 3339, 3379, 3409, 3432, 3472, 3086, 3220, 3575, 3567, 3567, 3585, 3585, 3603, 3603, 3702, 3670, 3710, 3750, 3790, 3830, 3710, 3750, 3790, 3750, 3853, 3930, 3930, 3930, 3930, 3930, 4025, 4025, 4031, 4031, 4111, 4141, 4171, 4201, 4231, 4330, 4392, 4311, 4361, 4411, 4330, 4392, 4417, 4472, 4486, 4566, 4636, 4706, 4601, 4671, 4741, 4800, 4850, 4875, 4900, 4925, 4950, 4975, 5065, 5145, 5178, 5162, 5162 };
	static int[] itemY2 = new int[] { 160, 138, 138, 138, 166, 166, 166, 139, 164, 139, 185, 210, 185, 114, 139, 164, 189, 200, 195, 195, 195, 195, 227, 227, 227, 227, 120, 147, 174, 201, 228, 255, 118, 270, 168, 168, 168, 168, 168, 168, 168, 168, 180, 168, 138, 198, 108, 228, 78, 258, 48, 288, 92, 244, 270, 149, 177, 205, 233, 261, 79, 79, 114, 155, 198, 198, 144, 144, 80, 80, 248, 90, 154, 154, 154, 186, 186, 186, 186, 92, 180, 268, 48, 132, 224, 100, 125, 154, 179, 179, 154, 125, 90, 90, 125, 154, 179, 179, 154, 125, 90, 270, 270, 230, 96, 135, 57, 177, 96, 135, 60, 245, 245, 245, 245, 245, 215, 215, 215, 185, 156, 55, 100, 145, 190, 235, 150, 270, 90, 190, 80, 120, 160, 200, 240, 66, 66, 113, 113, 113, 160, 160, 265, 270, 100, 90, 90, 90, 110, 110, 110, 220, 210, 210, 210, 210, 210, 210, 134, 182, 182, 160, 204 };
	static byte[] itemType2 = new byte[] { 5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 0, 11, 11, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 5, 0, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 0, 5, 5, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 5, 0, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 0, 5, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11 };
	static int[] enemyX2 = new int[] { 448, 606, 710, 910, 1560, 1560, 1840, 1980, 2020, 2060, 2100, 2140, 2443, 2593, 2910, 3090, 3230, 3355, 3435, 3663, 3763, 4120, 4240, 4359, 4500, 4700, 4800, 4880, 4950, 5155, 5155 };
	static int[] enemyY2 = new int[] { 90, 259, 98, 112, 87, 252, 170, 90, 118, 146, 174, 202, 206, 254, 240, 100, 206, 90, 257, 100, 156, 220, 138, 230, 192, 202, 100, 260, 115, 125, 243 };
	static byte[] enemyType2 = new byte[] { 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0 };
	static int[] enemyX3 = new int[] { 180, 345, 383, 490, 540, 590, 640, 783, 846, 934, 974, 1014, 1054, 1064, 1064, 1344, 1404, 1452, 1452, 1694, 1694, 1924, 2014, 2142, 2198, 2254, 2184, 2507, 2507, 2684, 2762, 2840, 2920, 3020, 3288, 3460, 3632, 3804, 3870, 4125, 4248, 4359, 4470, 4637, 4826, 5046, 4826 };
	static int[] enemyY3 = new int[] { 100, 48, 48, 270, 90, 90, 90, 180, 62, 248, 248, 248, 248, 60, 100, 70, 70, 230, 270, 82, 260, 250, 140, 86, 86, 86, 264, 150, 203, 248, 248, 248, 248, 70, 164, 70, 164, 80, 80, 245, 170, 230, 170, 160, 83, 160, 237 };
	static byte[] enemyType3 = new byte[] { 3, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 0, 0, 0, 0, 0, 3, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1 };
	static int[] itemX6 = new int[] { 199, 199, 261, 261, 332, 332, 255, 500, 525, 580, 605, 519, 584, 606, 628, 650, 672, 746, 803, 870, 940, 1050, 1095, 1095, 1095, 1129, 1163, 1255, 1284, 1279, 1380, 1380, 1429, 1598, 1598, 1648, 1812, 1831, 1850, 1888, 1926, 1892, 2070, 2104, 2126, 2173, 2195, 2260, 2282, 2418, 2439, 2444, 2483, 2526, 2561, 2490, 2697, 2720, 2745, 2770, 2795, 2922, 2947, 2972, 2997, 3022, 3047, 3072, 2986, 3334, 3367, 3396, 3418, 3418, 3396, 3367, 3597, 3595, 3620, 3687, 3687, 3777, 3865, 3890, 3915, 3940, 3965, 3990, 4015, 3945, 4177, 4212, 4236, 4262, 4316, 4370, 4396, 4420, 4463, 4511, 4554, 4578, 4604, 4724, 4750, 4804, 4830, 4750, 4850, 4872, 4894, 4916, 4938, 5050, 5080, 5110, 5140 };
	static int[] itemY6 = new int[] { 139, 160, 88, 109, 139, 160, 238, 80, 80, 112, 112, 227, 220, 220, 220, 220, 220, 82, 115, 173, 232, 229, 104, 134, 164, 134, 134, 232, 232, 96, 161, 187, 242, 87, 239, 148, 126, 157, 188, 188, 188, 126, 150, 219, 219, 78, 78, 219, 219, 125, 152, 200, 147, 123, 132, 97, 190, 90, 90, 90, 90, 218, 210, 218, 210, 218, 210, 218, 143, 184, 86, 116, 157, 202, 238, 264, 260, 88, 88, 233, 265, 130, 125, 118, 125, 118, 125, 118, 125, 236, 100, 192, 158, 130, 119, 130, 158, 192, 223, 223, 192, 158, 130, 100, 100, 160, 160, 224, 220, 220, 220, 220, 220, 120, 160, 200, 240 };
	static byte[] itemType6 = new byte[] { 11, 11, 11, 11, 11, 11, 1, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 2, 11, 11, 11, 3, 11, 11, 11, 11, 11, 11, 11, 1, 11, 11, 1, 11, 11, 4, 11, 11, 11, 11, 11, 2, 3, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 1, 2, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 4, 1, 11, 11, 11, 11, 11, 11, 10, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 11, 11, 5, 1, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 11, 5, 11, 11, 11, 11, 11, 11, 11, 11, 11 };

}
