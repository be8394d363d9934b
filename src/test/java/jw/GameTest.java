/*
 * Plays the game through headless MicroEmulator as a phone would, checking menus, movement,
 * hazards, levels, pausing and the stored top score. startGame launches the MIDlet once, and every
 * test then works on the same MyCanvas, feeding it raw key codes and reading or writing its
 * private fields by reflection. The run loop keeps running between tests, so a test halts it with
 * still() before setting fields and clears config.gamePaused to let it act. Later tests rely on
 * the state earlier ones leave, and t99 ends the MIDlet before launching a second one.
 */
package jw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The game run as the phone runs it, in headless MicroEmulator; the tests run in name order and
 * share the one MIDlet, so Exit comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

	/**
	 * Raw key codes passed straight to keyPressed and keyReleased; the soft keys arrive as -6 and
	 * -7 because FullCanvas runs full screen.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT1 = -6, SOFT2 = -7, KEY_C = 55;

	/**
	 * Reassigned on every current() call, so after t99 restarts the game it names the new MIDlet.
	 */
	static MIDlet midlet;
	static MyCanvas canvas;
	/**
	 * Screen classes in the order they first appeared during start-up.
	 */
	static List<Class<?>> seen;

	@BeforeClass
	public static void startGame() throws Exception {
		seen = start();
	}

	/** Starts jw.game and waits for the game canvas; paints each screen on the way. */
	static List<Class<?>> start() throws Exception {
		// Loads jw.game with the system class loader, the loader this test's own references to
		// config and MyCanvas come from.
		Headless.main(new String[] {"--appclassloader", "system", "jw.game"});
		List<Class<?>> screens = new ArrayList<Class<?>>();
		// If MyCanvas never shows within 10 s, the cast below fails and setup fails with it.
		long end = System.currentTimeMillis() + 10000;
		while (!(current() instanceof MyCanvas) && System.currentTimeMillis() < end) {
			Displayable d = current();
			// Each class is recorded once, however many polls it stays on screen.
			if (d != null && !screens.contains(d.getClass())) {
				screens.add(d.getClass());
				// Painting each splash once onto an offscreen image runs its paint code, so an
				// exception there fails setup.
				if (d instanceof SplashScreen1) ((SplashScreen1) d).paint(graphics());
				if (d instanceof SplashScreen) ((SplashScreen) d).paint(graphics());
			}
			Thread.sleep(10);
		}
		canvas = (MyCanvas) current();
		screens.add(canvas.getClass());
		return screens;
	}

	static Displayable current() {
		midlet = MIDletBridge.getCurrentMIDlet();
		return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
	}

	static Graphics graphics() {
		// An offscreen 96 by 65 image, so painting here never touches the device display.
		return Image.createImage(96, 65).getGraphics();
	}

	/**
	 * Lifts private access; a misspelt name throws NoSuchFieldException.
	 */
	static Field field(String name) throws Exception {
		Field f = MyCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(String name) throws Exception {
		return field(name).get(canvas);
	}

	static int num(String name) throws Exception {
		return ((Integer) get(name)).intValue();
	}

	static void set(String name, Object value) throws Exception {
		field(name).set(canvas, value);
	}

	static MainMenu menu() throws Exception {
		return (MainMenu) get("menub");
	}

	/**
	 * Both calls run on the test thread, so their effect can be asserted straight after.
	 */
	static void key(int code) {
		canvas.keyPressed(code);
		canvas.keyReleased(code);
	}

	/** Holds a key for the given time, as the player does. */
	static void hold(int code, long ms) throws Exception {
		canvas.keyPressed(code);
		Thread.sleep(ms);
		canvas.keyReleased(code);
	}

	/** Pauses the run loop and lets its current frame end, so the test can set the scene. */
	static void still() throws Exception {
		// The 250 ms lets a frame already under way finish, so values set afterwards aren't
		// overwritten until gamePaused is cleared.
		config.gamePaused = true;
		Thread.sleep(250);
	}

	/**
	 * Returns quietly on timeout; the assert that follows reports the failure.
	 */
	static void waitFor(Callable<Boolean> cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!cond.call().booleanValue() && System.currentTimeMillis() < end) Thread.sleep(20);
	}

	static void newGame() throws Exception {
		// SOFT1 opens the menu from a running game; row 1 with FIRE starts a new game.
		if (!config.menuon) key(SOFT1);
		menu().opcion = 1;
		key(FIRE);
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// Masking the alpha byte compares colour only.
		return rgb[0] & 0xffffff;
	}

	static int clock() throws Exception {
		// Time left in seconds: 1 minute and 30 seconds gives the 90 that t03 expects.
		return num("min") * 60 + num("segs");
	}

	@Test
	public void t01StartShowsSplashesThenMenuOnNewGame() throws Exception {
		assertEquals(Arrays.asList(SplashScreen1.class, SplashScreen.class, MyCanvas.class), seen);
		assertTrue(config.menuon);
		assertFalse(config.gameon);
		assertEquals(1, menu().opcion);
	}

	@Test
	public void t02MenuWrapsAndSkipsContinueWithoutGame() throws Exception {
		menu().opcion = 1;
		key(UP);
		assertEquals(6, menu().opcion);
		key(DOWN);
		assertEquals(1, menu().opcion);
		key(DOWN);
		assertEquals(2, menu().opcion);

		// Once a game exists, SOFT1 opens the menu on row 0, and row 0 joins the wrap: UP from 0
		// goes to 6 and DOWN from 6 comes back to 0.
		newGame();
		key(SOFT1);
		assertEquals(0, menu().opcion);
		key(UP);
		assertEquals(6, menu().opcion);
		key(DOWN);
		assertEquals(0, menu().opcion);
	}

	@Test
	public void t03NewGameAfterFinishedGame() throws Exception {
		newGame();
		still();
		set("score", Integer.valueOf(50));
		set("level", Integer.valueOf(3));
		// Finishing level 3 ends the game, so the next newGame must reset level, lives, clock and
		// score.
		canvas.checklevel();
		assertFalse(config.gameon);

		newGame();
		assertEquals(1, num("level"));
		assertEquals(3, num("lives"));
		assertEquals(90, clock());
		assertEquals(0, num("score"));
	}

	@Test
	public void t04MovingWalkClimbFall() throws Exception {
		newGame();
		// xa falls while RIGHT is held and rises while LEFT is held.
		hold(RIGHT, 500);
		// Lets the last step end before xa is read.
		Thread.sleep(150);
		int x = num("xa");
		assertTrue(x < 40);
		assertEquals(0, num("ya"));
		hold(LEFT, 500);
		Thread.sleep(150);
		assertTrue(num("xa") > x);

		// The ladder at x 124 rises from floor 0 to floor 30.
		still();
		set("xa", Integer.valueOf(-80));
		set("ya", Integer.valueOf(0));
		config.gamePaused = false;
		canvas.keyPressed(UP);
		waitFor(() -> num("ya") == 30, 3000);
		// Holding UP 400 ms past floor 30 checks that climbing stops at the ladder's top.
		Thread.sleep(400);
		canvas.keyReleased(UP);
		assertEquals(30, num("ya"));
		canvas.keyPressed(DOWN);
		waitFor(() -> num("ya") == 0, 3000);
		canvas.keyReleased(DOWN);
		assertEquals(0, num("ya"));

		// Floor 30 ends at xa 0; one step left walks off it.
		still();
		set("xa", Integer.valueOf(0));
		set("ya", Integer.valueOf(30));
		config.gamePaused = false;
		// Walking off a ledge drops to floor 0 and costs no life.
		hold(LEFT, 150);
		waitFor(() -> num("ya") == 0, 3000);
		assertEquals(0, num("ya"));
		assertEquals(3, num("lives"));
	}

	@Test
	public void t05GemsWinTheLevel() throws Exception {
		newGame();
		still();
		// Each (xa, ya) pair stands on one gem; each gem adds 10 points, and the third sets
		// victoria.
		int[][] at = {{-150, 0}, {0, 60}, {-40, 90}};
		for (int i = 0; i < 3; i++) {
			assertFalse(canvas.victoria);
			set("xa", Integer.valueOf(at[i][0]));
			set("ya", Integer.valueOf(at[i][1]));
			canvas.checkgem();
			assertEquals(10 * (i + 1), num("score"));
			assertEquals(i + 1, num("gems"));
		}
		assertTrue(canvas.victoria);
		// The loop keeps painting while the level is won, so the win picture shows in the middle.
		config.gamePaused = false;
		Thread.sleep(600);
		still();
		Image display = DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage();
		assertEquals(pixel((Image) get("end"), 30, 10), pixel(display, canvas.getWidth() / 2, canvas.getHeight() / 2));
		int left = clock();
		// Winning adds the seconds left to the score: 30 from gems with 85 s left gives 115.
		canvas.checklevel();
		assertEquals(30 + left, num("score"));
		assertEquals(2, num("level"));
		assertEquals(0, num("gems"));
		assertFalse(canvas.victoria);
	}

	@Test
	public void t06HazardsCostLivesThenEndTheGame() throws Exception {
		newGame();
		still();
		bonus serpent = ((bonus[]) get("serpent"))[1];
		set("xa", Integer.valueOf(39 - serpent.x));
		// checkhit sets dir to 4 on a hit; the life is lost only once the loop runs again.
		canvas.checkhit();
		assertEquals(4, num("dir"));
		config.gamePaused = false;
		waitFor(() -> num("lives") == 2, 3000);
		assertEquals(2, num("lives"));

		// The pit of layout 3 lies on floor 0.
		still();
		canvas.scenario(3);
		set("xa", Integer.valueOf(-80));
		set("lives", Integer.valueOf(1));
		// Ten above the stored top score, so game over must store this one.
		int score = TopScore.getHighScore() + 10;
		set("score", Integer.valueOf(score));
		canvas.checkhit();
		assertEquals(4, num("dir"));
		config.gamePaused = false;
		waitFor(() -> !config.gameon, 6000);
		assertFalse(config.gameon);
		assertTrue(config.menuon);
		// After game over the menu opens on row 1, and UP wraps to 6, skipping row 0 as there is
		// no game.
		assertEquals(1, menu().opcion);
		key(UP);
		assertEquals(6, menu().opcion);
		assertEquals(score, TopScore.getHighScore());
	}

	@Test
	public void t07TimeOutCostsALifeAndRefillsTheClock() throws Exception {
		newGame();
		still();
		set("min", Integer.valueOf(0));
		set("segs", Integer.valueOf(1));
		config.gamePaused = false;
		waitFor(() -> num("lives") == 2, 4000);
		assertEquals(2, num("lives"));
		assertTrue(clock() > 80);
	}

	@Test
	public void t08GameKeyCFinishesLevelsAndKeepsTopScore() throws Exception {
		int before = TopScore.getHighScore();
		newGame();
		still();
		set("score", Integer.valueOf(before + 1000));
		int left = clock();
		// KEY_C finishes the level at once, adding the time left to the score; the third press
		// ends the game.
		key(KEY_C);
		assertEquals(2, num("level"));
		assertEquals(before + 1000 + left, num("score"));
		key(KEY_C);
		key(KEY_C);
		assertFalse(config.gameon);
		int score = num("score");
		assertEquals(score, TopScore.getHighScore());

		// A second game scoring less leaves the stored top score unchanged.
		newGame();
		key(KEY_C);
		key(KEY_C);
		key(KEY_C);
		assertFalse(config.gameon);
		assertTrue(num("score") < score);
		assertEquals(score, TopScore.getHighScore());
	}

	@Test
	public void t09PauseAndResume() throws Exception {
		newGame();
		// Pausing opens the menu on row 0; FIRE there resumes, and after 2.5 s the clock must have
		// dropped.
		key(SOFT1);
		assertTrue(config.gamePaused);
		assertTrue(config.menuon);
		assertEquals(0, menu().opcion);
		Thread.sleep(1200);
		int t = clock();
		key(FIRE);
		assertFalse(config.menuon);
		Thread.sleep(2500);
		assertTrue(clock() < t);

		// SOFT2 during play toggles the pause without opening the menu.
		key(SOFT2);
		assertTrue(config.gamePaused);
		key(SOFT2);
		assertFalse(config.gamePaused);
		assertFalse(config.menuon);
	}

	@Test
	public void t10SoundRowToggles() throws Exception {
		if (!config.menuon) key(SOFT1);
		boolean sonido = config.sonido;
		menu().opcion = 2;
		key(FIRE);
		assertEquals(!sonido, config.sonido);
		// Toggling twice restores the setting for later tests.
		key(FIRE);
		assertEquals(sonido, config.sonido);
	}

	@Test
	public void t11HelpAboutTopScorePages() throws Exception {
		if (!config.menuon) key(SOFT1);
		// Rows 3 to 5 open the help, about and top score pages; UP and DOWN on a page leave the
		// cursor alone, and FIRE closes it.
		for (int row = 3; row <= 5; row++) {
			menu().opcion = row;
			key(FIRE);
			assertTrue(page(row));
			key(UP);
			key(DOWN);
			assertEquals(row, menu().opcion);
			Thread.sleep(300);
			// Paints the open page once so its drawing code runs.
			canvas.paint(graphics());
			key(FIRE);
			assertFalse(page(row));
		}
	}

	static boolean page(int row) throws Exception {
		MainMenu m = menu();
		return row == 3 ? m.helpon : row == 4 ? m.abouton : m.tson;
	}

	@Test
	public void t12ResumeKeepsTheGameCanvas() throws Exception {
		// Pausing and resuming, as the phone does, must leave the same canvas on display rather
		// than the splashes.
		MIDletBridge.getMIDletAccess(midlet).pauseApp();
		MIDletBridge.getMIDletAccess(midlet).startApp();
		Thread.sleep(500);
		assertTrue(current() == canvas);
		canvas.paint(graphics());
	}

	@Test
	public void t13ScreensPaint() throws Exception {
		newGame();
		still();
		// With the menu off, paint draws the scene of each layout 1 to 3; switching it back draws
		// the menu.
		config.menuon = false;
		for (int k = 1; k <= 3; k++) {
			canvas.scenario(k);
			canvas.paint(graphics());
		}
		config.menuon = true;
		Thread.sleep(300);
		canvas.paint(graphics());
	}

	@Test
	public void t20LadderTolerance() throws Exception {
		newGame();
		still();
		// The ladder at x 80 joins floors 0 and 30.
		set("xa", Integer.valueOf(-40));
		set("ya", Integer.valueOf(30));
		// Above a ladder top only DOWN grabs it; at its foot only UP does.
		canvas.keyPressed(UP);
		assertFalse((Boolean) get("onscale"));
		canvas.keyPressed(DOWN);
		assertTrue((Boolean) get("onscale"));
		set("ya", Integer.valueOf(0));
		canvas.keyPressed(DOWN);
		assertFalse((Boolean) get("onscale"));
		canvas.keyPressed(UP);
		assertTrue((Boolean) get("onscale"));
		// Releases UP so no key stays held into later tests.
		canvas.keyReleased(UP);
	}

	@Test
	public void t21PitCatchesOnlyOnItsFloor() throws Exception {
		newGame();
		still();
		canvas.scenario(3);
		set("xa", Integer.valueOf(-80));
		set("ya", Integer.valueOf(30));
		canvas.checkhit();
		// The pit lies on floor 0, so at ya 30 dir stays 1.
		assertEquals(1, num("dir"));
		set("ya", Integer.valueOf(0));
		set("xa", Integer.valueOf(-60));
		canvas.checkhit();
		// xa -60 misses the pit and -61 falls in, so its edge lies between them.
		assertEquals(1, num("dir"));
		set("xa", Integer.valueOf(-61));
		canvas.checkhit();
		assertEquals(4, num("dir"));
	}

	@Test
	public void t22SliderCarriesJoe() throws Exception {
		newGame();
		still();
		// Layout 2 has a slider at x 88 on floor 60.
		canvas.scenario(2);
		bonus slider = (bonus) get("deslizante");
		set("xa", Integer.valueOf(40 - slider.x));
		set("ya", Integer.valueOf(60));
		// Called while paused so the player is on the slider before it moves.
		canvas.checkondes();
		int x = slider.x;
		config.gamePaused = false;
		Thread.sleep(600);
		still();
		assertTrue(slider.x != x);
		assertEquals(40, num("xa") + slider.x);
		assertEquals(60, num("ya"));
	}

	@Test
	public void t23TopScoreIsStoredInRecordOne() throws Exception {
		int score = TopScore.getHighScore() + 1;
		TopScore.setHighScore(score);
		RecordStore store = RecordStore.openRecordStore("HighScores", false);
		byte[] data = store.getRecord(1);
		store.closeRecordStore();
		// readShort reads the first two bytes of record 1, big-endian, as the top score.
		assertEquals(score, new DataInputStream(new ByteArrayInputStream(data)).readShort());
	}

	@Test
	public void t99ExitEndsTheMidlet() throws Exception {
		newGame();
		still();
		set("level", Integer.valueOf(3));
		// Ends the game first, so SOFT2 acts from the menu and ends the MIDlet, leaving it no
		// context.
		canvas.checklevel();
		MIDlet first = midlet;
		key(SOFT2);
		assertNull(MIDletBridge.getMIDletContext(first));

		// start() also reassigns canvas, so menu() reads the second MIDlet; row 6 with FIRE ends
		// it too.
		start();
		MIDlet second = midlet;
		menu().opcion = 6;
		key(FIRE);
		assertNull(MIDletBridge.getMIDletContext(second));
	}
}
