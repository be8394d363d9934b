/*
 * Runs a side-scrolling platform game on a Nokia full-screen canvas. A background thread started
 * by start() does one tick at a time: it advances the countdown, enemies, the slider, falling and
 * climbing, then repaints, while keyPressed and keyReleased set the per-tick movement deltas or
 * drive the pause menu drawn by MainMenu. Joe is drawn at a fixed screen spot and the level moves
 * under him through the scroll offsets xa and ya, so each object is drawn at xa+x and ya+height-y,
 * with a larger y higher on screen. A level is built by scenario, which fills scen, hands it to
 * leeMatriz to place and activate the objects, and swaps in that level's tile set. The flags in
 * config (gameon, gamePaused, menuon, sonido) are shared by the game loop, the menu and the
 * MIDlet, and inicia must run before the loop so that a level and its timer exist.
 */
package jw;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Implements Runnable so the same object is both the drawing surface and the body of the game
 * thread; both sides share every field below without any synchronization.
 */
public class MyCanvas extends FullCanvas implements Runnable
{  
	private game parent = null;
	private MainMenu menub = null;
	private Image m1;
	/**
	 * Game thread handle; run keeps looping only while this is non-null, so clearing it is how
	 * stop() ends the loop.
	 */
	Thread mthread = null;  
	byte[] data4 = {	2,74,58,64,4,0,11,32,-94,116,43,67,76,0 };   //sonido del menu     
	/**
	 * Menu click, played on each menu move; it is stopped first so rapid presses restart it.
	 */
	Sound sm = new Sound(data4, Sound.FORMAT_TONE);
	/**
	 * xa and ya are the horizontal and vertical scroll offsets of the level; ix and iy are the
	 * per-tick deltas set by a key press and zeroed on release.
	 */
	private int xa, ya,ix, iy;
	/**
	 * Result of the last checkscale call, read only right after such a call.
	 */
	private boolean onscale;
	/**
	 * level is the game level; decotipo is its group of eight levels (1 to 4); vel is the sleep
	 * per tick in milliseconds; min and segs are the countdown; tc counts ticks toward the next
	 * countdown second.
	 */
	private int level, decotipo, vel, min, segs, tc;
	/**
	 * Set when the countdown runs out; timec counts the ticks the timeout picture stays up.
	 */
	private boolean timeo;
	private int timec;
	private String sseg;
	private static final Font GAMEFONT = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_BOLD,Font.SIZE_SMALL);
	public boolean victoria, derrota;
	/**
	 * vcount and dcount count ticks after a win or loss before moving on; pair is the ladder
	 * margin used by checkscale, 10 when climbing up and 9 when going down.
	 */
	private int vcount, dcount, pair;
	short[] scen = new short[70]; //Matriz donde se guarda el escenario
	private Image fondo, vic, end, lost, timeout;
	private Image[] joer = new Image[3], joel = new Image[3], joeu = new Image[2], joed = new Image[3], pit = new Image[2]; //Sprites de Joe y del foso
	private Image serpentl1, serpentl2, serpentr1, serpentr2, archer1, archer2; //Serpentes izq y dch, arquero
	private Image[] eaglel = new Image[2], eagler = new Image[2]; //Aguilas
	private Image spideri, cauldron, cotage, palanca1, palanca2; //Sprites y escenario
	private int score, lives, gems;
	private Image selva, jungla, desliz, deco1, escalai, gem, live;
	/**
	 * anim indexes the sprite array of the current dir: 1 right, 2 left, 3 ladder, 4 dying; panim
	 * is shared by the pit and eagle frames.
	 */
	private int anim, dir;
	private boolean caida; //Animaciones y sprites Joe
	/**
	 * Optional lever; once touched, palancaon lets the slider move.
	 */
	private bonus palanca = new bonus();
	private boolean palancaon;
	private bonus[] escala;
	/**
	 * Only the first numesc ladders are used; the other pools follow the same count-and-array
	 * pattern.
	 */
	private int numesc;
	private bonus[] andamio;
	private int numandamios;
	private bonus[] gema;
	private int counter;
	private bonus[] spider;
	private int numspiders;
	private bonus[] serpent;
	private int numserpents;
	/**
	 * true means y grows, so the spider rises on screen.
	 */
	private boolean[] spiderup = new boolean[3];  //Array para controlar direccion de las arañas
	private boolean[] serpentleft = new boolean[3]; //Array para controlar direccion serpentes
	/**
	 * Right end of each serpent's patrol; the left end is 50 less.
	 */
	private int[] serpentope = new int[3];
	private boolean[] sanim = new boolean[2]; //Array para controlar las animaciones de las serpentes
	private bonus[] caba;
	private int numcabas;
	private bonus eagle = new bonus();
	/**
	 * arcoon shows the drawn-bow archer sprite while the arrow's x is between 300 and 395.
	 */
	private boolean eagleleft, arcoon;
	/**
	 * eaga1 and eaga2 bound the eagle's flight; desa2 is the slider's right bound.
	 */
	private int panim, desa2, eaga1, eaga2; //posiciones		
	private bonus arquero = new bonus();
	private bonus flecha = new bonus();
    private bonus caldero = new bonus();
	private bonus deslizante = new bonus();
	private bonus foso = new bonus();
	/**
	 * desizq is the slider's direction, ondes whether Joe stands on it, desa1 its left bound.
	 */
	private boolean desizq;
	private boolean ondes;
	private int desa1;
	 
	/**
	 * s1 beeps for the last seconds and for falling, s2 for a hit or a timeout, s3 for a gem or
	 * the lever.
	 */
	Sound s1 = new Sound(880, 50);
	Sound s2 = new Sound(523, 50); 
	Sound s3 = new Sound(698, 50); 
	
	/**
	 * Loads the shared sprites and creates the object pools once; each level later only
	 * repositions and reactivates these same objects.
	 */
	public MyCanvas(game f)  
	{ 
		this.parent = f;
		this.menub = new MainMenu(f);  		
		cargagraficos();
		caba = new bonus[3];
		caba[0]= new bonus();
		caba[1]= new bonus();
		caba[2]= new bonus();
		escala= new bonus[6];
		escala[0]= new bonus();
		escala[1]= new bonus();	
		escala[2]= new bonus();
		escala[3]= new bonus();
		escala[4]= new bonus();
		escala[5]= new bonus();
		andamio= new bonus[7];
		andamio[0]= new bonus();
		andamio[1]= new bonus();
		andamio[2]= new bonus();
		andamio[3]= new bonus();
		andamio[4]= new bonus();
		andamio[5]= new bonus();
		andamio[6]= new bonus();
		gema= new bonus[3];
		gema[0]= new bonus();
		gema[1]= new bonus();
		gema[2]= new bonus();
		spider= new bonus[2];
		spider[0]= new bonus();
		spider[1]= new bonus();
		serpent= new bonus[2];
		serpent[0]= new bonus();
		serpent[1]= new bonus();
	}

	/**
	 * Starts a game at level i with 3 lives and score 0.
	 */
	public void inicia (int i)
	{	 
		// Resets the three beeps to the same tones they were built with.
		s1.init(880,50);
		s2.init(523,50);
		s3.init(698,50);		 
		this.lives = 3;//numero inicial de vidas
		this.score = 0;
		this.level = i;
		// gameon lets the menu offer Continue and makes the right soft key resume instead of
		// exiting.
		config.gameon = true;
		iniciafase();
	}
	/**
	 * Shared by inicia and checklevel; it clears the win and loss counters so the next level
	 * starts fresh, and start() only creates a thread if none is running.
	 */
	public void iniciafase()
	{ 
		
		inicializa();
		victoria =  false; derrota =  false; vcount = 0; dcount = 0;
		xa = 40; ya = 0; ix = 0; iy = 0;  pair = 9;
		counter =0; anim = 0; dir = 1; caida =  false;
		onscale = false;
		panim = 0;
		scenario(level); // construir el escenario
		// Gems are counted per level, so a win needs three pickups on this layout.
		gems = 0;
		
		start();	
	}
	public void start()
	{
		if (mthread == null)  
		{ 
			mthread = new Thread(this);  
			mthread.start();
		}   
	}
 
 
	/**
	 * The loop notices on its next pass and ends; the thread is not interrupted.
	 */
	public void stop()   
	{   
		  mthread = null;   
	} 
 
	/**
	 * While not paused, each pass updates the countdown, end-of-level counters, Joe, enemies and
	 * the slider, then sleeps vel ms and repaints; while paused, all of this is skipped, including
	 * the sleep.
	 */
	public void run() 
	{  	
		while (mthread != null)   
		{
			if (!config.gamePaused)
			{
				tc++;
				// One countdown second is 1000/vel ticks in integer division: with vel 120 that is
				// 8 ticks, about 960 ms of sleep plus work; the clock stops after a win or loss.
				if(tc >= 1000/ vel && !victoria && !derrota) {
					tc = 0;
					segs--;
					if (min == 0 && segs <= 5 && config.sonido) s1.play(1);
					// Borrow a minute; when minutes also run out, the timeout costs a life through
					// tocado, which also restarts the clock.
					if (segs <= -1) 
					{
						segs = 59;
						min--;
						if (min <= -1) 
						{
							timeo = true;
							tocado();
							if (config.sonido) s2.play(2);
						}
					}
				}
				if(timeo) {
					timec++;
					// timec climbs 1 to 13 before clearing, so the timeout picture stays up 13
					// ticks.
					if (timec > 12) {
						timeo = false;
						timec = 0;
					}
				}	
				if (victoria)
				{
					vcount++;
					// The 28-tick wait keeps the end picture visible before checklevel loads the
					// next level.
					if (vcount >= 28) 
					{
						checklevel();
					}
				}
				// The loss countdown is held while the timeout picture shows, then gameEnd runs
				// after 18 ticks.
				if (derrota && !timeo)
				{
					dcount++;
					if (dcount >= 18) 
					{
						gameEnd();
					}
				}
				//movimiento a la izquierda y animaciones Joe
				if (dir == 2 && xa <= 70 && onsoil()){
					xa = xa + ix;
				}
				// This block and the identical one below both run when ix is non-zero, so anim
				// steps twice per tick (0, 2, 1, 0) and the fall, slider and gem checks follow
				// every possible move.
				if (ix != 0)
				{
					anim++;
					if (anim >= 3) anim = 0;
					checkcaida();
					checkondes();
					checkgem();
				}
				//movimiento a la derecha y animaciones Joe
				if (xa >= -189 && dir == 1 && onsoil()){
					xa = xa + ix;
				}
				if (ix != 0)
				{
					anim++;
					if (anim >= 3) anim = 0;
					checkcaida();
					checkondes();
					checkgem();
				}
				//movimiento abajo (cuidado con las escalas) y animaciones Joe
				if (dir == 3 && iy == -5)
				{
					checkscale();
					// Ladder movement is re-tested each tick, so a climb stops at the ladder's
					// end; ya stays from 0 up to at most 125 in steps of 5.
					if (ya >= 5 && onscale)
					{
						ya = ya + iy;
						anim++;
						if (anim >= 2) anim = 0;
					}
				}
				//hacia arriba
				if (dir == 3 && iy == 5)
				{
					checkscale();
					if (ya <= 120 && onscale)
					{
						ya = ya + iy;
						anim++;
						if (anim >= 2) anim = 0;
					}
				}
				//chequea impacto Joe con los demas objetos
				if (!victoria && !derrota)
				{
					checkhit();
				}
				//objetos activos
				if (flecha.active)
				{
					flecha.x = flecha.x + 5;
					if (flecha.x >= 400) flecha.x = -5;
					if (flecha.x >= 300) arcoon = true;
					else arcoon = false;
				}
				// Each spider bounces by 2 per tick between y 42 and y 92.
				for (int i = 0; i < numspiders; i++)
				{
					if (!spiderup[i])
					{
						spider[i].y = spider[i].y - 2;
						if (spider[i].y <= 42) spiderup[i] = true;
					}
					else
					{
						spider[i].y = spider[i].y + 2;
						if (spider[i].y >= 92) spiderup[i] = false;
					}
				}
				// Each serpent flips its two-frame animation every tick and patrols by 2 between
				// serpentope-50 and serpentope; for example, a bound of 158 gives 108 to 158.
				for (int i = 0; i < numserpents;i++)
				{
					sanim[i] = !sanim[i];
					if (serpentleft[i])
					{
						serpent[i].x = serpent[i].x - 2;
						if (serpent[i].x <= serpentope[i] - 50)
							serpentleft[i] = false;	
					}
					else
					{
						serpent[i].x = serpent[i].x + 2;
						if (serpent[i].x >= serpentope[i])
							serpentleft[i] = true;	
					}
				}
				panim++;
				if (panim >= 2) panim = 0;
				// The eagle flies left at 5 and right at 7 between eaga1 and eaga2.
				if (eagleleft)
				{
					eagle.x = eagle.x - 5;
					if (eagle.x <= eaga1) eagleleft = false;	
				}
				else
				{
					eagle.x = eagle.x + 7;
					if (eagle.x >= eaga2) eagleleft = true;	
				}
				// A fall drops ya by 2 per tick; from a floor at a multiple of 30 it lands exactly
				// on the next one (60 to 30 in 15 ticks), and landing re-runs checkcaida, which
				// keeps the fall going if no platform is there.
				if (caida)
				{
					ya = ya - 2;
					anim++;
					if (config.sonido) s1.play(1);
					if (anim >= 3) anim = 0;
					if (onsoil()) {
						caida = false;
						checkcaida();
						checkondes();
						checkgem();
					}
				}
				// Dying lasts 8 ticks: the second frame shows from tick 4, then tocado costs the
				// life.
				if (dir == 4)
				{
					counter++;
					if (counter >= 4) anim = 1;
					if (counter >= 8) tocado();
				}
				//controla deslizantes
				if (deslizante.active && (!palanca.active || palancaon))
				{
					if (desizq)
					{
						deslizante.x = deslizante.x - 2;
						if (deslizante.x <= desa1) desizq = false;
						if (ondes) xa = xa + 2;
					}
					else
					{
						deslizante.x = deslizante.x + 2;
						if (deslizante.x >= desa2) desizq = true;
						if (ondes) xa = xa - 2;
					}
				}
				try 
				{    				Thread.sleep(vel);   
				} catch (InterruptedException e) {}		
				repaint();     
			}
		}
		mthread = null;  
	}

	//pinta el juego
	protected void paint(Graphics g) 
	{  
		// Paint order is back to front: sky, background, scrolling scenery, objects, enemies, Joe,
		// overlays, the HUD, and last the menu so it covers the game.
		g.setColor(172,170,228); //cielo
		g.fillRect(0,0,getWidth(),getHeight());
		g.setColor(255,255,255);
		g.drawImage(fondo,0,0,Graphics.TOP|Graphics.LEFT); //fondo		
		g.drawImage(selva,xa-52,ya+getHeight()-8,Graphics.BOTTOM|Graphics.LEFT); //vegetacion del fondo
		g.drawImage(selva,xa-74,ya+getHeight()-8,Graphics.BOTTOM|Graphics.LEFT); //vegetacion del fondo
		g.drawImage(selva,xa+260,ya+getHeight()-8,Graphics.BOTTOM|Graphics.LEFT); //vegetacion del fondo
		g.drawImage(selva,xa+240,ya+getHeight()-8,Graphics.BOTTOM|Graphics.LEFT); //vegetacion del fondo
		g.drawImage(deco1,xa-75,ya+getHeight()-8,Graphics.TOP|Graphics.LEFT); //decoracion objetos
		g.drawImage(deco1,xa+45,ya+getHeight()-8,Graphics.TOP|Graphics.LEFT); //decoracion objetos
		g.drawImage(deco1,xa+165,ya+getHeight()-8,Graphics.TOP|Graphics.LEFT); //decoracion objetos
		g.drawImage(deco1,xa+265,ya+getHeight()-8,Graphics.TOP|Graphics.LEFT); //decoracion objetos
		//pinta objetos
		if (caldero.active)
			g.drawImage(cauldron,xa+caldero.x,ya+getHeight()-caldero.y,Graphics.BOTTOM|Graphics.LEFT);
		// Objects are placed at world x plus xa and at world y measured up from the screen bottom
		// plus ya.
		if (foso.active) 
			g.drawImage(pit[panim],xa+foso.x,ya+getHeight()-foso.y,Graphics.TOP|Graphics.LEFT);
		for (int i=0; i < numandamios;i++)	
		{
			if (andamio[i].active)
				g.drawImage(jungla,xa+andamio[i].x,ya+getHeight()-andamio[i].y,Graphics.TOP|Graphics.LEFT);
		}
		if (deslizante.active) 
			g.drawImage(desliz,xa+deslizante.x,ya+getHeight()-deslizante.y,Graphics.TOP|Graphics.LEFT);
		for (int i=0; i < numcabas;i++)	
		{
			if (caba[i].active) 
			g.drawImage(cotage,xa+caba[i].x,ya+getHeight()-caba[i].y,Graphics.BOTTOM|Graphics.LEFT);		
		}
		for (int i=0; i < numesc;i++)	
		{
			if (escala[i].active) 
			g.drawImage(escalai,xa+escala[i].x,ya+getHeight()-escala[i].y,Graphics.TOP|Graphics.LEFT);		
		}
		for (int i=0; i < 3;i++)	
		{
			if (gema[i].active)
				g.drawImage(gem,xa+gema[i].x,ya+getHeight()-gema[i].y,Graphics.TOP|Graphics.LEFT);	
		}
		if (palanca.active)
		{
			if (palancaon)
				g.drawImage(palanca2,xa+palanca.x,ya+getHeight()-palanca.y,Graphics.BOTTOM|Graphics.LEFT);
			else
				g.drawImage(palanca1,xa+palanca.x,ya+getHeight()-palanca.y,Graphics.BOTTOM|Graphics.LEFT);
		}
		if (arquero.active)
		{
			if (arcoon)
				g.drawImage(archer2,xa+arquero.x,ya+getHeight()-arquero.y,Graphics.BOTTOM|Graphics.LEFT);
			else
				g.drawImage(archer1,xa+arquero.x,ya+getHeight()-arquero.y,Graphics.BOTTOM|Graphics.LEFT);	
			g.setColor(0,0,0);
			// The arrow is a 6-px black line.
			g.drawLine(xa+flecha.x,ya+getHeight()-flecha.y,xa+flecha.x+6,ya+getHeight()-flecha.y);
		}
		if (eagle.active)
		{
			if (eagleleft)
				g.drawImage(eaglel[panim],xa+eagle.x,ya+getHeight()-eagle.y,Graphics.TOP|Graphics.LEFT);
			else
				g.drawImage(eagler[panim],xa+eagle.x,ya+getHeight()-eagle.y,Graphics.TOP|Graphics.LEFT);
		}
		for (int i=0;i < numserpents;i++)
		{
			if (serpent[i].active)
			{
				if (serpentleft[i])
				{
					if (sanim[i])
					g.drawImage(serpentl1,xa+serpent[i].x,ya+getHeight()-serpent[i].y,Graphics.BOTTOM|Graphics.LEFT);
					else
					g.drawImage(serpentl2,xa+serpent[i].x,ya+getHeight()-serpent[i].y,Graphics.BOTTOM|Graphics.LEFT);
				}
			}	
			if (!serpentleft[i])
			{
				if (sanim[i])
				g.drawImage(serpentr1,xa+serpent[i].x,ya+getHeight()-serpent[i].y,Graphics.BOTTOM|Graphics.LEFT);
				else
				g.drawImage(serpentr2,xa+serpent[i].x,ya+getHeight()-serpent[i].y,Graphics.BOTTOM|Graphics.LEFT);
			}		
		}
		for (int i=0;i < numspiders;i++)
		{
			if (spider[i].active)
				g.drawImage(spideri,xa+spider[i].x,ya+getHeight()-spider[i].y,Graphics.TOP|Graphics.LEFT);
			// Thread from the top of the spider's path at y 92 down to the spider.
			g.drawLine(xa+spider[i].x+5,ya+getHeight()-92,xa+spider[i].x+5,ya+getHeight()-spider[i].y);
		}
		//pinta Joe
		if (dir == 1)
			g.drawImage(joer[anim],40,getHeight()-27,Graphics.TOP|Graphics.LEFT);
		// Joe never moves on screen: dir picks the sprite array and anim the frame.
		if (dir == 2)
			g.drawImage(joel[anim],40,getHeight()-27,Graphics.TOP|Graphics.LEFT);
		if (dir == 3)
			g.drawImage(joeu[anim],40,getHeight()-27,Graphics.TOP|Graphics.LEFT);
		if (dir == 4)
			g.drawImage(joed[anim],40,getHeight()-27,Graphics.TOP|Graphics.LEFT);
		// The loss picture stays hidden while the timeout picture is up.
		if (derrota && !timeo)
			g.drawImage(lost,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
		if (timeo)
			g.drawImage(timeout,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
		// One icon per life and per gem, 7 px apart, in two rows.
		for (int i=0; i < lives; i++)   // vidas restantes
			g.drawImage(live,2+7*i, 2, Graphics.TOP|Graphics.LEFT);                   
		for (int i=0; i < gems; i++)   // gemas
			g.drawImage(gem,2+7*i, 10, Graphics.TOP|Graphics.LEFT);                   
		g.setFont(GAMEFONT);
		g.setColor(255,0,0); 
		//marcador
		g.drawString(":",getWidth()-17, 2, Graphics.TOP|Graphics.LEFT);
		// Clock as mm:ss in small digits and a four-digit score in large digits, all zero-padded.
		pintatNumero(min,2,getWidth()-30,2,g);
		pintatNumero(segs,2,getWidth()-14,2,g);
		pintaNumero(score,4,getWidth()/2 - 9,2,g);
		if (victoria)
		{
			g.drawImage(end,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
			// Level 3 is the last level checklevel reaches, so it adds the final victory picture.
			if (level == 3) g.drawImage(vic,getWidth()/2,getHeight()/2,Graphics.VCENTER|Graphics.HCENTER);
		}
		//pinta el menu si procede
		if (config.menuon) menub.paint(g);	
	}  
	
	/**
	 * In play, the soft keys -6 and -7 pause the game and open the menu, and game actions set
	 * movement; in the menu, keys move the selection or choose.
	 */
	protected void keyPressed(int keyCode)   
	{
		int gameAction = getGameAction(keyCode); 
		//si no está en el menú
		if (!config.menuon)
		{		 
			if (keyCode == -6 || keyCode == -7)
			{
				config.gamePaused = true;
				menub.opcion = 0;
				config.menuon = true;
			}
			switch (gameAction)  
			{
				case RIGHT: // mover a la derecha
					// Walking starts only from a floor and not during a fall; ix stays -5 until
					// release, so run applies its own bound each tick.
					if (xa >= -184 && onsoil() && !caida)
					{		
						ix = -5; //las imagenes del escenario se mueven 5 a la izquierda
						dir = 1;
					}

					break;
				case LEFT:  // mover a la izquierda
					if (xa <= 70 && onsoil() && !caida)
					{			
						ix = 5; //las imagenes del escenario se mueven 5 a la derecha
						dir = 2;
					}
					break;
				case UP:  // mover arriba
					// With pair 10, checkscale needs at least 10 between the ladder top and ya, so
					// with a ladder at y 39 the climb stops at ya 30, where the gap is 9.
					pair = 10;
					checkscale();
					if (ya <= 120 && onscale)
					{			
						iy = 5; //las imagenes del escenario se mueven 5 abajo
						dir = 3;
						// joeu has only two frames, so frame 2 left from walking is reset.
						if (anim >= 2) anim = 0;
					}
					break;
				case DOWN:  // mover abajo
					// With pair 9, a ladder top 9 above ya still counts, so from a floor at a
					// ladder's top Joe can step down.
					pair = 9;
					checkscale();
					if (ya >= 5 && onscale)
					{			
						iy = -5; //las imagenes del escenario se mueven 5 arriba
						dir = 3;
						if (anim >= 2) anim = 0;
					}
					break;
				// Game action C ends the level at once, scored the same as a win.
				case GAME_C: //pasa de nivel			
					checklevel();
					break;
			}
		}
		else //si está en el menú chequea
		{
			// The left soft key chooses the highlighted option; the right one resumes a running
			// game or exits the MIDlet.
			if (keyCode == -6)
			{
				select();
			}			
			if (keyCode == -7)
			{
				if (config.gameon) 
				{
					gameContinue();
					config.menuon = false;
				}
				else  parent.notifyDestroyed();
			}
			switch (gameAction)  
			{
				case UP: // mover arriba en el menú
					// The selection moves only on the main list, not inside help, about or the
					// tson screen, though the wrap below still applies.
					if (!menub.helpon && !menub.abouton && !menub.tson)
					{
						menub.opcion--;
						if (config.sonido)
						{
							sm.stop();
							sm.play(1);
						}
					}
					// Options run 0 to 6 and wrap; without a running game, option 0 (continue) is
					// skipped.
					if (menub.opcion <= -1) menub.opcion = 6;
					if (!config.gameon && menub.opcion == 0) menub.opcion = 6;
					break;
				case DOWN:
					if (!menub.helpon && !menub.abouton && !menub.tson)
					{
						menub.opcion++;
						if (config.sonido)
						{
							sm.stop();
							sm.play(1);
						}
					}
					// Past 6 wraps to 0, or to 1 when there is no game to continue.
					if (menub.opcion >= 7)
					{
						menub.opcion = 0;
						if (!config.gameon) menub.opcion = 1;
					}
					break;
				case FIRE:
					select();
					break;
			}
		}
	}  
	/**
	 * Any key release clears both deltas, so releasing one key stops movement even if another is
	 * still held.
	 */
	protected void keyReleased(int keyCode)  
	{
		ix = 0;
		iy = 0;
		repaint();
		
	}  
	 
	/**
	 * Clears the deltas so a key held before the menu opened does not keep moving Joe.
	 */
	public void gameContinue() 
	{
		ix = 0;
		iy = 0;
		config.gamePaused = false;
	}
	 
	public boolean isPaused()  
	{
		 return config.gamePaused;
	}
 
	/**
	 * Levels come in groups of eight: k2 is the layout 1 to 8 within the group and decotipo the
	 * group, and each group ticks faster and gets less time; for example, k 10 gives k2 2,
	 * decotipo 2, vel 100 and a 1:10 clock. tocado repeats this time table.
	 */
	public void scenario(int k)  
	{  
			int k2 = k;
			decotipo = 1;
			vel = 120;
			min = 1;
			segs = 30;	
			if (k >= 9) 
			{
				k2 =  k - 8;
				decotipo = 2;
				vel = 100;
				segs = 10;
			}
			if (k >= 17) 
			{
				k2 = k - 16;
				decotipo = 3;
				vel = 80;
				min = 0;
				segs = 50;
			}
			if (k >= 25) 
			{
				k2 =  k - 24;
				decotipo = 4;
				vel = 60;
				segs = 30;
			}
			// Each case fills scen in the layout leeMatriz reads (indices 0 to 70, so at least 71
			// values), then drops the old level graphics and loads the tile set and sprites its
			// objects need.
			switch(k2)						      
			{    			
				case 1: //Nivel 1
	            scen = new short[]{6,204,39,80,39,64,69,104,99,136,69,124,39,7,54,38,170,38,40,68,
	            88,68,126,68,122,38,80,98,0,0,0,0,0,0,0,0,0,0,0,0,0,1,82,62,0,0,2,
	            130,158,68,210,190,8,0,0,0,0,0,0,0,0,200,15,42,75,82,105,0,0,0,0};
	            leeMatriz();
						// The direction arrays are not cleared between levels; each case sets only
						// index 1, so the second serpent starts moving left.
						serpentleft[1] = true;
						descargagraficos();
						cargaset(decotipo);
						cargataran();
				break;
				case 2: //Nivel 2
					scen = new short[] { 6,205,39,34,39,170,69,34,99,2,69,205,99,6,0,38,170,38,0,68,170,
					68,20,98,170,98,0,0,0,0,0,0,0,0,0,88,68,48,154,0,0,2,20,92,190,
					58,1,220,210,8,0,0,0,0,0,0,0,0,0,0,0,230,15,20,105,190,105,0,0,0,0};
					leeMatriz();
					// The second spider starts rising.
					spiderup[1] = true;
					descargagraficos();
					cargaset(decotipo);
					cargaspider();
				break;
				case 3: //Nivel 3
					scen = new short[] { 5,170,39,50,39,64,69,124,99,190,69,0,0,7,24,38,165,38,30,68,
					78,68,116,68,164,68,120,98,0,0,0,0,0,0,0,0,0,0,0,106,8,0,0,0,0,0,
					2,30,60,38,220,210,8,75,92,45,305,0,0,0,0,150,15,32,75,160,105,0,0,0,0};
					leeMatriz();
					descargagraficos();
					// Tile set rotated back by one group: group 1 uses set 4, and the others use
					// decotipo-1.
					if (decotipo == 1)
						cargaset(4);
					else
						cargaset(decotipo - 1);
					serpentleft[1] = true;
					cargapit();
					cargaeagle();
				break;
				case 4: //Nivel 4
					scen = new short[] { 6,190,39,30,39,54,69,40,99,205,69,180,99,7,0,38,48,38,162,38,36,
					68,6,98,172,68,152,98,0,0,0,0,0,0,0,106,38,96,146,0,0,2,10,92,158,
					58,2,50,80,38,220,210,8,25,122,45,225,0,0,0,0,230,15,10,105,150,105,0,0,0,0};
					leeMatriz();
					serpentleft[1] = true;
					descargagraficos();
					if (decotipo == 1)
						cargaset(4);
					else
						cargaset(decotipo - 1);
					cargaspider();
					cargaeagle();
				break;
				case 5: //Nivel 5
					scen = new short[] { 6,195,39,34,39,160,69,34,99,2,69,140,99,7,0,38,160,38,0,68,130,
					68,30,98,110,98,-18,98,0,0,0,0,0,0,0,88,68,48,114,0,0,1,20,92,
					0,0,1,220,210,8,0,0,0,0,0,0,0,0,0,0,0,230,15,70,105,110,105,0,0,-15,98};
					leeMatriz();
					serpentleft[1] = true;
					descargagraficos();
					// Set 3 is loaded and then, for groups 2 to 4, loaded over, giving sets 3, 4,
					// 1, 2 for groups 1 to 4.
					cargaset(3);
					if (decotipo == 2)
						cargaset(4);
					if (decotipo == 3)
						cargaset(1);
					if (decotipo == 4)
						cargaset(2);
					cargaspider();
				break;
			case 6: //Nivel 6
				scen = new short[] { 5,44,39,124,39,64,69,84,99,124,129,0,0,7,40,38,88,38,0,68,48,68,180,
				68,80,98,116,128,0,0,0,0,0,0,0,120,68,96,164,0,0,0,0,0,0,
				0,2,40,80,38,190,180,8,75,122,45,305,0,0,0,0,170,15,2,75,
				222,75,0,0,148,128};
				leeMatriz();
				serpentleft[1] = true;
				descargagraficos();
				cargaset(3);
				if (decotipo == 2) cargaset(4);
				if (decotipo == 3) cargaset(1);
				if (decotipo == 4) cargaset(2);
				cargaeagle();
			break;
			case 7: //Nivel 7
				scen = new short[] { 5,88,39,100,69,26,99,12,129,180,129,0,0,7,58,38,24,68,72,68,-8,
				98,8,128,164,128,154,98,0,0,0,0,0,0,0,90,128,56,148,106,8,0,0,
				0,0,0,1,70,96,38,0,0,0,75,122,25,205,0,0,0,0,156,105,
				170,135,-6,105,0,0,0,0};
				leeMatriz();
				serpentleft[1] = true;
				descargagraficos();
				// Gives sets 2, 3, 4, 1 for groups 1 to 4.
				cargaset(2);
				if (decotipo == 2) cargaset(3);
				if (decotipo == 3) cargaset(4);
				if (decotipo == 4) cargaset(1);
				cargapit();
				cargaeagle();
				break;
			case 8: //Nivel 8
				scen = new short[] { 6,195,39,38,39,160,39,34,99,2,69,205,99,7,4,38,160,38,0,68,170,
				68,0,98,170,98,-70,68,3,-70,68,110,8,10,98,88,
				98,48,154,0,0,0,0,0,0,0,2,220,204,8,55,64,8,
				0,0,0,0,-40,68,200,78,172,75,0,105,105,15,80,8,226,8};
				leeMatriz();
				serpentleft[1] = true;
				descargagraficos();
				cargaset(2);
				if (decotipo == 2) cargaset(3);
				if (decotipo == 3) cargaset(4);
				if (decotipo == 4) cargaset(1);
				cargapueblo();
				cargaarcher();
				break;
			}
	}
	/**
	 * Deactivates every object and the lever but keeps their positions; leeobjetos then
	 * reactivates only what the layout uses.
	 */
	public void inicializa()
	{
		escala[0].active =  false;
		escala[1].active = false;
		escala[2].active = false;
		escala[3].active = false;
		escala[4].active = false;
		escala[5].active = false;
		andamio[0].active = false;
		andamio[1].active = false;
		andamio[2].active = false;
		andamio[3].active = false;
		andamio[4].active = false;
		andamio[5].active = false;
		andamio[6].active = false;
		caba[0].active = false;
		caba[1].active = false;
		caba[2].active = false;
		arquero.active = false;
		flecha.active = false;
		deslizante.active = false;
		spider[0].active = false;
		spider[1].active = false;
		serpent[0].active = false;
		serpent[1].active = false;
		eagle.active = false;
		foso.active = false;
		caldero.active = false;
		palanca.active = false;
		palancaon = false;
	}
	//Comprueba si está en una escala
	public void checkscale()
	{
		// Joe is on a ladder when its screen x is between 36 and 49 and its top y is between pair
		// and 39 above ya; for example, a ladder at y 39 counts for ya 0 to 30 with pair 9, and 0
		// to 29 with pair 10.
		onscale = false;
		for (int i = 0; i < numesc; i++)
		{
			if (dir != 4 &&
				xa + escala[i].x + 13 - 3 >= 46 &&
				xa + escala[i].x + 3 <= 52 &&
				ya + getHeight()- escala[i].y + 12 >= getHeight()-27 &&
				getHeight() - pair >= ya + getHeight()- escala[i].y)
				{
					onscale = true;
					// Going down from a floor with the ladder top at least 20 higher means the
					// ladder leads up, so it doesn't count: a ladder at y 39 blocks DOWN at ya 0
					// (gap 39) but allows it at ya 30 (gap 9).
					if (onsoil() && pair == 9 && ya + getHeight()- escala[i].y <= getHeight()-20)
						onscale = false;						
				}
		}
	}
	//Comprueba si ha cogido alguna gema o ha activado la palanca
	public void checkgem()
	{
		// A gem touching Joe's box is taken for 10 points; the third gem sets victoria unless the
		// game is already lost.
		for (int i =0; i < 3; i++)
		{
			if (gema[i].active)
			{
				if (xa + gema[i].x + 7 >= 46 &&
					xa + gema[i].x <= 52 &&
					ya + getHeight()- gema[i].y + 7 >= getHeight()-27 &&
					getHeight()- 10 >= ya + getHeight()- gema[i].y)
				{
					gema[i].active = false;			
					score += 10;
					if (config.sonido) s3.play(3);
					gems++;
					if (gems >= 3 && !derrota) victoria =  true;
				}
			}
		}
		// The lever can be pulled only once per level; only inicializa resets it.
		if (palanca.active && !palancaon)
		{
			if (xa + palanca.x + 7 >= 46 &&
				xa + palanca.x <= 52 &&
				ya + getHeight()- palanca.y  >= getHeight()-27 &&
				getHeight()- 10 >= ya + getHeight()- palanca.y - 7)
			{
				palancaon = true;			
				if (config.sonido) s3.play(3);
			}
		}
	}
	//Comprueba si Joe va a caer
	public void checkcaida()
	{
		// A fall is assumed, then cancelled on the ground (ya 0), on a platform 48 px wide or on
		// the 16-px slider; a surface holds Joe when its y is 8 above ya, so a platform at y 38
		// holds him at ya 30.
		caida = true;
		if (ya == 0) caida = false;
		for (int i = 0; i < numandamios; i++)
		{
			if (ya == andamio[i].y - 8 &&
				xa + andamio[i].x + 48 >= 45 &&
				xa + andamio[i].x <= 54)
				caida = false;
		}
		if (ya == deslizante.y - 8 &&
			xa + deslizante.x + 16>= 45 &&
			xa + deslizante.x <= 54)
			caida = false;	
	}
	//Chequea si lo toca alguno de los malos o ha caido en el pozo
	public void checkhit()
	{
		// A hit only starts dying by setting dir 4; the dir 4 block in run takes the life 8 ticks
		// later. The pit needs Joe exactly at its level.
		if (foso.active)
		{
			if (ya == foso.y - 8 &&
				xa + foso.x + 41 >= 45 &&
				xa + foso.x + 9 <= 54)
				{
					dir = 4;
					anim = 0;
					if (config.sonido) s2.play(2);
				}			
		}
		if (eagle.active)
		{
			if (xa + eagle.x + 18 >= 46 &&
				xa + eagle.x + 2 <= 52 &&
				ya + getHeight()- eagle.y + 16  >= getHeight()-27 &&
				getHeight()- 10 >= ya + getHeight()- eagle.y)
				{
					dir = 4;
					anim = 0;
					if (config.sonido) s2.play(2);
				}			
		}
		if (flecha.active)
		{
			if (xa + flecha.x + 5 >= 46 &&
				xa + flecha.x + 1 <= 52 &&
				ya + getHeight()- flecha.y  >= getHeight()-27 &&
				getHeight()- 10 >= ya + getHeight()- flecha.y)
				{
					dir = 4;
					anim = 0;
					if (config.sonido) s2.play(2);
				}			
		}
		for (int i = 0; i < numspiders;i++)
		{
			if (spider[i].active)
			{
				if (xa + spider[i].x + 11 >= 46 &&
					xa + spider[i].x <= 52 &&
					ya + getHeight()- spider[i].y + 6 >= getHeight()-27 &&
					getHeight() - 10 >= ya + getHeight()- spider[i].y)
					{
						dir = 4;
						anim = 0;
						if (config.sonido) s2.play(2);
					}
			}
		}
		for (int i = 0; i < numserpents;i++)
		{
			if (serpent[i].active)
			{
				if (xa + serpent[i].x + 19 >= 46 &&
				xa + serpent[i].x + 1 <= 52 &&
				ya + getHeight()- serpent[i].y  >= getHeight()-27 &&
				getHeight() - 10 >= ya + getHeight()- serpent[i].y - 9)
				{
					dir = 4;
					anim = 0;
					if (config.sonido) s2.play(2);
				}
			}
		}	
	}
	//Check deslizante
	public void checkondes()
	{
		// Same level test as checkcaida; when true, run moves xa with the slider.
		ondes = false;
		if (ya == deslizante.y - 8 &&
			xa + deslizante.x + 14 >= 45 &&
			xa + deslizante.x <= 52) ondes = true;
	}
	//Comprueba si se encuentra en el suelo
	protected boolean onsoil()
	{
		// Floors lie every 30 up to 120; dying counts as off the floor, which also blocks walking.
		if (dir != 4 && (ya == 0 || ya == 30 || ya == 60 || ya == 90 || ya == 120))
			return true;
		else
			return false;
	}
	//Fin de juego, derrota o victoria final
	protected void gameEnd()
	{
		// Pauses the loop, records the score, marks no game so the menu hides Continue, and opens
		// the menu on New Game.
		victoria = false;
		config.gamePaused =  true;
		TopScore.setHighScore(score);
		config.gameon =  false;
		menub.opcion = 1;
		config.menuon = true;
	}
	//Siguiente nivel o final
	public void checklevel()
	{
		// The time left becomes a bonus (0:45 left adds 45, 1:10 adds 70); only levels 1 and 2
		// lead to a next level, so level 3 ends the game.
		score = score + segs + 60 * min;
		if (level <= 2) 
		 {
			level++;
			iniciafase();
		 }
		  else 
		   gameEnd();
		 
	}
	private void tocado()
	 {
        // Returns Joe to the start and costs a life; with one life left, lives reaches 0 and
        // derrota starts the 18-tick loss countdown.
        dir = 1;
		xa = 40;	
		ya = 0; 
		ondes = false;
		caida = false;
		counter = 0;
        lives--;
        if (lives <= 0 && !victoria) 
            derrota =  true;
        min = 1;
        segs = 30;
        // The clock restarts with the same per-group times as scenario, so both tables must change
        // together.
        if (level >= 9) segs = 10;
        if (level >= 17) 
		{
			min = 0;
			segs = 50;
		}
        if (level >= 25) segs = 30;
	 }
	protected void select()
	{
		// Option indices 0 to 6 match the range the menu keys wrap within.
		switch (menub.opcion) 	
			{		
			case 0: // "Continue Game"
				config.gamePaused = false;
				config.menuon = false;
				break;  	
			case 1: // "New Game"				
				inicia(1);
				config.gamePaused = false;
				config.menuon = false;	
				break;
			case 2:
				config.sonido = !config.sonido;//sound
				break;
			case 3:
				menub.helpon = !menub.helpon;//help
				break;
			case 4:
				menub.abouton = !menub.abouton;//about
				break;
			case 5:
				menub.tson =  !menub.tson;
				break;
			case 6:// "Exit"
				parent.notifyDestroyed();
				break;
			}
	}
	public void hideNotify() 
	 {
		// Hiding the canvas pauses the game and opens the menu on Continue.
		config.gamePaused = true;
		config.menuon =  true;
		menub.opcion =  0;
	 }
	private void cargagraficos()
	 {
		
		// Each image has its own try, so a missing resource leaves that field null and the rest
		// still load.
		try
		  {
			vic = Image.createImage("/jw/victory.cg");
		  }		  
		 catch(Exception e)	 
		  {vic = null;}
		try
		  {
			 fondo = Image.createImage("/jw/fondo.cg");
		  }		  
		 catch(Exception e) 
		 {fondo = null;}
		 try
		  {
			m1 = Image.createImage("/jw/marcador.cg");
		  }		  
		 catch(Exception e)	 
		  {m1 = null;}
		 try
		  {
			end = Image.createImage("/jw/end.cg");
		  }		  
		 catch(Exception e)	 
		  {end = null;}
		try
		  {
			lost = Image.createImage("/jw/lost.cg");
		  }		  
		 catch(Exception e)	 
		  {lost = null;}	
		 try
		  {
			timeout = Image.createImage("/jw/timeout.cg");
		  }		  
		 catch(Exception e)	 
		  {timeout = null;}	 	 
		 try
		  {
			joer[0] =  Image.createImage("/jw/joe1.cg");
		  }		  
		 catch(Exception e)	 
		  {joer[0] = null;}
		 try
		  {
			joer[1]  = Image.createImage("/jw/joe2.cg");
		  }		  
		 catch(Exception e)	 
		  {joer[1] = null;}
		try
		  {
			joer[2]  = Image.createImage("/jw/joe3.cg");
		  }		  
		 catch(Exception e)	 
		  {joer[2] = null;}
		 try
		  {
			joel[0] =  Image.createImage("/jw/joe21.cg");
		  }		  
		 catch(Exception e)	 
		  {joel[0] = null;}
		 try
		  {
			joel[1]  = Image.createImage("/jw/joe22.cg");
		  }		  
		 catch(Exception e)	 
		  {joel[1] = null;}
		 try
		  {
			joel[2]  = Image.createImage("/jw/joe23.cg");
		  }		  
		 catch(Exception e)	 
		  {joel[2] = null;}
		 try
		  {
			joeu[0] =  Image.createImage("/jw/joe31.cg");
		  }		  
		 catch(Exception e)	 
		  {joeu[0] = null;}
		 try
		  {
			joeu[1]  = Image.createImage("/jw/joe32.cg");
		  }		  
		 catch(Exception e)	 
		  {joeu[1] = null;}
		 try
		  {
			joed[0] =  Image.createImage("/jw/joe41.cg");
		  }		  
		 catch(Exception e)	 
		  {joed[0] = null;}
		 try
		  {
			joed[1]  = Image.createImage("/jw/joe42.cg");
		  }		  
		 catch(Exception e)	 
		  {joed[1] = null;}
		 try
		  {
			gem = Image.createImage("/jw/gem.cg");
		  }		  
		 catch(Exception e)	 
		  {gem = null;}	
		try
		  {
			live = Image.createImage("/jw/live.cg");
		  }		  
		 catch(Exception e)	 
		  {live = null;}
		try
		  {
			escalai = Image.createImage("/jw/escala.cg");
		  }		  
		 catch(Exception e)	 
		  {escalai = null;}
		 try
		  {
			deco1 = Image.createImage("/jw/deco1.cg");
		  }		  
		 catch(Exception e)	 
		  {deco1 = null;}	
		try
		  {
			palanca1 = Image.createImage("/jw/palanca1.cg");
		  }		  
		 catch(Exception e)	 
		  {palanca1 = null;}
		 try
		  {
			palanca2 = Image.createImage("/jw/palanca2.cg");
		  }		  
		 catch(Exception e)	 
		  {palanca2 = null;}	
		 try
		  {
			selva = Image.createImage("/jw/selva.cg");
		  }		  
		 catch(Exception e)	 
		  {selva = null;}
		// anim can reach 2 while dying, because a still-held direction key keeps the ix blocks in
		// run stepping it, so frame 2 reuses frame 1.
		joed[2] =  joed[1];
	 }
	public void cargaset(int k)
	{
		// Each of the four sets loads the platform, slider, decoration and vegetation images plus
		// the four frames drawn for the patrolling serpents, replacing what cargagraficos loaded.
		switch(k)
		 {
		   case 1:
		   try
			  {
				jungla = Image.createImage("/jw/jungla.cg");
			  }		  
			 catch(Exception e)	 
			  {jungla = null;}	 
			 try
			  {
				desliz = Image.createImage("/jw/desliz.cg");
			  }		  
			 catch(Exception e)	 
			  {desliz = null;}	
			 try
			  {
				deco1 = Image.createImage("/jw/deco1.cg");
			  }		  
			 catch(Exception e)	 
			  {deco1 = null;}				  
			 try
			  {
				selva = Image.createImage("/jw/selva.cg");
			  }		  
			 catch(Exception e)	 
			  {selva = null;}
			 try
			  {
				serpentl1 = Image.createImage("/jw/coco11.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl1 = null;}
			 try
			  {
				serpentl2  = Image.createImage("/jw/coco12.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl2 = null;}
			 try
			  {
				serpentr1 = Image.createImage("/jw/coco21.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr1 = null;}
			 try
			  {
				serpentr2  = Image.createImage("/jw/coco22.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr2 = null;}
			 break;
			 case 2:
				try
			  {
				jungla = Image.createImage("/jw/jungla2.cg");
			  }		  
			 catch(Exception e)	 
			  {jungla = null;}	 
			 try
			  {
				desliz = Image.createImage("/jw/desliz2.cg");
			  }		  
			 catch(Exception e)	 
			  {desliz = null;}
			 try
			  {
				deco1 = Image.createImage("/jw/deco2.cg");
			  }		  
			 catch(Exception e)	 
			  {deco1 = null;}				  
			 try
			  {
				selva = Image.createImage("/jw/selva2.cg");
			  }		  
			 catch(Exception e)	 
			  {selva = null;}
			 try
			  {
				serpentl1 = Image.createImage("/jw/native11.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl1 = null;}
			 try
			  {
				serpentl2  = Image.createImage("/jw/native12.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl2 = null;}
			 try
			  {
				serpentr1 = Image.createImage("/jw/native21.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr1 = null;}
			 try
			  {
				serpentr2  = Image.createImage("/jw/native22.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr2 = null;}
			 break;
			 case 3:
			 	try
			  {
				jungla = Image.createImage("/jw/jungla3.cg");
			  }		  
			 catch(Exception e)	 
			  {jungla = null;}	 
			 try
			  {
				desliz = Image.createImage("/jw/desliz3.cg");
			  }		  
			 catch(Exception e)	 
			  {desliz = null;}	
			 try
			  {
				deco1 = Image.createImage("/jw/deco3.cg");
			  }		  
			 catch(Exception e)	 
			  {deco1 = null;}				  
			 try
			  {
				selva = Image.createImage("/jw/selva3.cg");
			  }		  
			 catch(Exception e)	 
			  {selva = null;}
			 try
			  {
				serpentl1 = Image.createImage("/jw/scorp11.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl1 = null;}
			 try
			  {
				serpentl2  = Image.createImage("/jw/scorp12.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl2 = null;}
			 try
			  {
				serpentr1 = Image.createImage("/jw/scorp21.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr1 = null;}
			 try
			  {
				serpentr2  = Image.createImage("/jw/scorp22.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr2 = null;}
			 break;
			 case 4:
				try
			  {
				jungla = Image.createImage("/jw/jungla4.cg");
			  }		  
			 catch(Exception e)	 
			  {jungla = null;}	 
			 try
			  {
				desliz = Image.createImage("/jw/desliz4.cg");
			  }		  
			 catch(Exception e)	 
			  {desliz = null;}	
			 try
			  {
				deco1 = Image.createImage("/jw/deco4.cg");
			  }		  
			 catch(Exception e)	 
			  {deco1 = null;}				  
			 try
			  {
				selva = Image.createImage("/jw/selva4.cg");
			  }		  
			 catch(Exception e)	 
			  {selva = null;}
			 try
			  {
				serpentl1 = Image.createImage("/jw/serpent11.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl1 = null;}
			 try
			  {
				serpentl2  = Image.createImage("/jw/serpent12.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentl2 = null;}
			 try
			  {
				serpentr1 = Image.createImage("/jw/serpent21.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr1 = null;}
			 try
			  {
				serpentr2  = Image.createImage("/jw/serpent22.cg");
			  }		  
			 catch(Exception e)	 
			  {serpentr2 = null;}
			 break;							  
		 }			
	}
	public void cargapit()
	 {
		try
		  	{
				pit[0] = Image.createImage("/jw/pit.cg");
			}		  
			catch(Exception e)	 
			{pit[0] = null;}	
		try
		  	{
				pit[1] = Image.createImage("/jw/pit2.cg");
			}		  
			catch(Exception e)	 
			{pit[1] = null;}	
	}
	public void cargapueblo()
	 {
		try
		  	{
				cauldron = Image.createImage("/jw/cauldron.cg");
			}		  
			catch(Exception e)	 
			{cauldron = null;}	
		try
		  	{
				cotage = Image.createImage("/jw/cotage.cg");
			}		  
			catch(Exception e)	 
			{cotage = null;}	
	} 
	public void cargaarcher()
	 {
		try
		  	{
				archer1 = Image.createImage("/jw/archer11.cg");
			}		  
			catch(Exception e)	 
			{archer1 = null;}	
		try
		  	{
				archer2 = Image.createImage("/jw/archer12.cg");
			}		  
			catch(Exception e)	 
			{archer2 = null;}	
	} 
	public void cargaspider()
	 {
		try
		  	{
				spideri = Image.createImage("/jw/spider.cg");
			}		  
			catch(Exception e)	 
			{spideri = null;}	
	}	 
	/**
	 * Fills the same spider slot as cargaspider with another image; layout 1 uses this one.
	 */
	public void cargataran()
	 {
		try
		  	{
				spideri = Image.createImage("/jw/taran.cg");
			}		  
			catch(Exception e)	 
			{spideri = null;}	
	}	
	public void cargaeagle() 
	 {
		 try
		  	{
				eaglel[0] = Image.createImage("/jw/eagle11.cg");
			}		  
			catch(Exception e)	 
			{eaglel[0] = null;}	
		try
		  	{
				eaglel[1] = Image.createImage("/jw/eagle12.cg");
			}		  
			catch(Exception e)	 
			{eaglel[1] = null;}	 
		try
		  	{
				eagler[0] = Image.createImage("/jw/eagle21.cg");
			}		  
			catch(Exception e)	 
			{eagler[0] = null;}	
		try
		  	{
				eagler[1] = Image.createImage("/jw/eagle22.cg");
			}		  
			catch(Exception e)	 
			{eagler[1] = null;}	  
	}		
	
	/**
	 * Drops the level-specific images before the next set loads; a layout may activate only
	 * objects whose sprites it loads, since the rest stay null here.
	 */
	public void descargagraficos()
	 {
		 cotage = null;
		 cauldron = null;
		 spideri = null;
		 pit[0] = null;
		 pit[1] = null;
		 jungla = null;
		 desliz = null;
		 deco1 = null;
		 selva = null;
		 serpentl1 = null;
		 serpentl2 = null;
		 serpentr1 = null;
		 serpentr2 = null;
		 eaglel[0] = null;
		 eaglel[1] = null;
		 eagler[0] = null;
		 eagler[1] = null;
		 archer1 = null;
		 archer2 = null;
	 } 
	 
	/**
	 * scen layout: [0] ladder count and [1..12] six ladders as x,y; [13] platform count and
	 * [14..27] seven platforms; [28] hut count and [29..34] three huts; [35,36] slider and [37,38]
	 * its bounds; [39,40] pit; [41] spider count and [42..45] two spiders; [46] serpent count and
	 * [47..52] x, right bound and y per serpent; [53,54] eagle and [55,56] its bounds; [57,58]
	 * archer; [59,60] arrow; [61..66] three gems; [67,68] cauldron; [69,70] lever. Counts must not
	 * exceed the array sizes.
	 */
	public void leeMatriz() 
	{
		numesc = scen[0];
		escala[0].x = scen[1];
		escala[0].y = scen[2];
		escala[1].x = scen[3];
		escala[1].y = scen[4];
		escala[2].x = scen[5];
		escala[2].y = scen[6];
		escala[3].x = scen[7];
		escala[3].y = scen[8];
		escala[4].x = scen[9];
		escala[4].y = scen[10];
		escala[5].x = scen[11];
		escala[5].y = scen[12];
		numandamios = scen[13];
		andamio[0].x = scen[14];
		andamio[0].y = scen[15];
		andamio[1].x = scen[16];
		andamio[1].y = scen[17];
		andamio[2].x = scen[18];
		andamio[2].y = scen[19];
		andamio[3].x = scen[20];
		andamio[3].y = scen[21];
		andamio[4].x = scen[22];
		andamio[4].y = scen[23];
		andamio[5].x = scen[24];
		andamio[5].y = scen[25];
		andamio[6].x = scen[26];
		andamio[6].y = scen[27];
		numcabas = scen[28];
		caba[0].x = scen[29];
		caba[0].y = scen[30];
		caba[1].x = scen[31];
		caba[1].y = scen[32];
		caba[2].x = scen[33];
		caba[2].y = scen[34];
		deslizante.x = scen[35];
		deslizante.y = scen[36];
		desa1 = scen[37];
		desa2 = scen[38];
		foso.x = scen[39];
		foso.y = scen[40];
		numspiders = scen[41];
		spider[0].x = scen[42];
		spider[0].y = scen[43];
		spider[1].x = scen[44];
		spider[1].y = scen[45];
		numserpents = scen[46];
		serpent[0].x = scen[47];
		serpentope[0] = scen[48];
		serpent[0].y = scen[49];
		serpent[1].x = scen[50];
		serpentope[1] = scen[51];
		serpent[1].y = scen[52];
		eagle.x = scen[53];
		eagle.y = scen[54];
		eaga1 = scen[55];
		eaga2 = scen[56];
		arquero.x = scen[57];
		arquero.y = scen[58];
		flecha.x = scen[59];
		flecha.y = scen[60];
		gema[0].x = scen[61];
		gema[0].y = scen[62];
		gema[1].x = scen[63];
		gema[1].y = scen[64];
		gema[2].x = scen[65];
		gema[2].y = scen[66];
		caldero.x = scen[67];
		caldero.y =  scen[68];
		palanca.x = scen[69];
		palanca.y = scen[70];
		leeobjetos();
	}
	public void leeobjetos()
	{
		// Objects are active only within their count and when y is at least 1, so a zero y marks
		// an unused slot; the three gem slots have no count.
		inicializa();
		for (int i=0; i < numesc;i++)
		{
			if (escala[i].y >= 1) escala[i].active = true;
		}
		for (int i=0; i < numandamios;i++)
		{
			if (andamio[i].y >= 1) andamio[i].active = true;
		}
		for (int i=0; i < numcabas;i++)
		{
			if (caba[i].y >= 1) caba[i].active = true;
		}
		if (deslizante.y >= 1) deslizante.active = true;
		if (foso.y >= 1) foso.active = true;
		for (int i=0; i < numspiders;i++)
		{
			if (spider[i].y >= 1) spider[i].active = true;
		}
		for (int i=0; i < numserpents;i++)
		{
			if (serpent[i].y >= 1) serpent[i].active = true;
		}
		if (eagle.y >= 1) eagle.active = true;
		if (arquero.y >= 1) arquero.active = true;
		if (flecha.y >= 1) flecha.active = true;
		for (int i=0; i < 3;i++)
		{
			if (gema[i].y >= 1) gema[i].active = true;
		}
		if (caldero.y >= 1) caldero.active = true;
		if (palanca.y  >= 1) palanca.active = true;
	}
	//****************************************************************************
	//Metodos Auxiliares
	private void pintaNumero(int num, int cantidadDigitos, int x, int y,Graphics g)
	{
		// Expects num to be non-negative with at most cantidadDigitos digits; a minus sign would
		// fail Integer.valueOf.
		String sNum = ""+num; //paso a string
		// x plus six per digit minus 9 is where the last 9-px digit goes: with 4 digits it is
		// x+15, so score 57 draws 7 at x+15, 5 at x+6, and zeros at x-3 and x-12.
		int xDibujo = x +(cantidadDigitos<<2) + (cantidadDigitos<<1) -9; 
		int mod;
		int aux;
		//duibuja digitos
		for (aux=0; aux != sNum.length(); aux++)
		{			
			// Digits are read from the right end of the string.
			mod = Integer.valueOf(String.valueOf(sNum.charAt(sNum.length()-aux-1)));
			g.drawImage(menub.mNumero[mod],
					xDibujo, y,Graphics.TOP|Graphics.LEFT);
			xDibujo-=9;
		} 
		//pintamos ceros delante
		for (aux=sNum.length(); aux != cantidadDigitos; ++aux)
		{
			g.drawImage(menub.mNumero[0],
					xDibujo, y,Graphics.TOP|Graphics.LEFT);
			xDibujo-=9;
		} 
	}
	private void pintatNumero(int num, int cantidadDigitos, int x, int y,Graphics g)
	{
		String sNum = ""+num; //paso a string
		// Same scheme with 6-px digits: for 2 digits the start is x+6, so segs 5 at x = width-14
		// draws 5 at width-8 and 0 at width-14, just right of the colon at width-17.
		int xDibujo = x +(cantidadDigitos<<2) + (cantidadDigitos<<1) -6; 
		int mod;
		int aux;
		//duibuja digitos
		for (aux=0; aux != sNum.length(); aux++)
		{			
			mod = Integer.valueOf(String.valueOf(sNum.charAt(sNum.length()-aux-1)));
			g.drawImage(menub.tNumero[mod],
					xDibujo, y,Graphics.TOP|Graphics.LEFT);
			xDibujo-=6;
		} 
		//pintamos ceros delante
		for (aux=sNum.length(); aux != cantidadDigitos; ++aux)
		{
			g.drawImage(menub.tNumero[0],
					xDibujo, y,Graphics.TOP|Graphics.LEFT);
			xDibujo-=6;
		} 
	}	
}
