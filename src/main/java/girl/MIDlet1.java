/*
 * Creates the single GameCanvas when the MIDlet is built and shows it on startApp; the MIDlet and
 * canvas are kept in static fields so other classes can reach them.
 */
package girl;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

public class MIDlet1 extends MIDlet
{
    public static MIDlet1 instance;
    public static GameCanvas gameCanvas;

    public MIDlet1(){
        instance = this;
        gameCanvas = new GameCanvas();
    }

    public void startApp() {
        Display.getDisplay( this ).setCurrent( gameCanvas );
    }
	
    public void pauseApp() {
        
    }

    public void destroyApp(boolean unconditional){
        
    }
    
    /**
     * Needs the constructor to have run, since it goes through instance.
     */
    public static void quit()
    {
        instance.destroyApp( true );
        instance.notifyDestroyed();
        instance = null;
    }
}
