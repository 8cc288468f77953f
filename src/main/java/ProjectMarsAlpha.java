/*
 * MIDlet entry point that builds the game canvas and its loop thread on first start, and shows the
 * canvas each time the app starts or resumes.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * A ProjectMarsAlpha osztaly a fo program, innen indul az alkalmazas
 */

public class ProjectMarsAlpha extends MIDlet {

    private InGame inGame;
    private Thread t;
    private Display d;

    public ProjectMarsAlpha(){}

    public void startApp() {

        if (inGame == null) {
            inGame = new InGame(this);
            t = new Thread(inGame);
            t.start();
        }
        d = Display.getDisplay( this );
        d.setCurrent(inGame);
    }

    public void pauseApp() {}

    public void destroyApp( boolean unconditional ) {
       // Asks the loop to end after its current frame.
       inGame.stop();
    }
   
}
