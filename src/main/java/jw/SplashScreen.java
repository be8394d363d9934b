/*
 * Second splash screen: the constructor builds the game canvas, loads the splash image, starts a
 * 3-second timer and plays a tone if sound is on. When the timer fires, it shows the loading text
 * and hands the display to the game canvas.
 */
package jw;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends FullCanvas {

  game parent = null;

  Timer timer2=null;
  MyCanvas juego;
  public static Image letras;

  boolean loading =  false;
  
  /**
   * Tone-format data for the Nokia Sound object below.
   */
  byte[] dataA1 ={
		  2,74,58,64,4,0,119,32,-94,112,32,-62,16,43,2,16,39,2,16,39,2,16,45,2,16,39,2,16,39,2,16,
		  49,2,12,33,2,112,33,2,-48,32,-62,16,39,2,16,39,2,16,45,2,16,39,2,12,33,2,-80,33,2,112,
		  33,2,112,33,2,-48,33,2,112,33,2,112,33,3,16,32,-62,16,39,2,16,45,2,12,33,2,-80,33,2,112,
		  33,2,-48,0};
  
  Sound sa1 = new Sound(dataA1,Sound.FORMAT_TONE);
  

  public SplashScreen(game midlet) {
    parent = midlet;

    juego= new MyCanvas(midlet);

       try{letras = Image.createImage("/jw/splash.cg");
          }catch(Exception e){letras= null;}

    startTimer();
    playsound();
  } 



    protected void paint(Graphics g) {
        
       g.setColor(56, 67, 90);  
       g.fillRect(0, 0, getWidth(),getHeight());



        g.drawImage(MainMenu.tmenu, 0, 0 , Graphics.LEFT | Graphics.TOP);

        // Centers the splash image one pixel right of and below the screen middle.
        g.drawImage(letras, 1+((getWidth()) / 2), 1+((getHeight()) / 2), Graphics.HCENTER | Graphics.VCENTER);

           g.setColor(255,0,0);
           if(loading){
                g.drawString("loading", 1, 105, Graphics.LEFT | Graphics.TOP );
           }
    }





  private void startTimer() {

        TimerTask task2 = new TimerTask() {
            public void run() {
                // Cancelling lets the timer thread end after this one-shot task.
                timer2.cancel();
                timer2 = null;
                loading=true;
                repaint();
                parent.setDisplayable(juego);

            }

        };
         timer2 = new Timer();
         timer2.schedule(task2,3000);
    }






    void playsound() {
        // Plays the tone once, and only when sound is enabled in config.
        if (config.sonido) sa1.play(1);
    }






}
