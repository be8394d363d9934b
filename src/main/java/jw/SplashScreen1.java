/*
 * First splash screen: it shows one image for 1.5 seconds and ignores keys, then switches to
 * SplashScreen. That screen is built in this constructor, so its 3-second timer and its tone start
 * at the same moment.
 */
package jw;

import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen1 extends FullCanvas {

  game parent = null;

  SplashScreen splash;
  
  Timer timer1=null;
  Image csplash1;


  public SplashScreen1(game midlet) {
    parent = midlet;

    splash= new SplashScreen(midlet);

       try{csplash1 = Image.createImage("/jw/splash1.cg");
          }catch(Exception e){csplash1= null;}

      startTimer();
  }


  protected void keyPressed(int keyCode) {}
  
  protected void paint(Graphics g) {
     g.drawImage(csplash1, 0, 0, Graphics.LEFT | Graphics.TOP);
    }




  private void startTimer() {

        TimerTask task1 = new TimerTask() {
            public void run() {
              timer1.cancel();
              timer1 = null;
              // The image is dropped before switching so it is not kept.
              csplash1 = null;
              parent.setDisplayable(splash);
            }

        };
         timer1 = new Timer();
         timer1.schedule(task1,1500);
    }
}
