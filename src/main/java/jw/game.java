package jw;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class game extends MIDlet {
    private Display display = null;
    /**
     * Built with the MIDlet, so the splash screens and their timers start before startApp runs.
     */
    private SplashScreen1 splash0 = new SplashScreen1(this);

    protected void startApp() throws MIDletStateChangeException {
         // The first splash shows on the first start only; after a pause the display keeps its screen.
         if (display == null) {
            display = Display.getDisplay(this);
            setDisplayable(splash0);
         }
    }

    protected void pauseApp() {

    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {

    }

    public void setDisplayable(Displayable d) {
      display.setCurrent(d);
    }
}
