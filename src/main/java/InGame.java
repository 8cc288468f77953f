/*
 * Canvas that drives the current game state: a thread runs input, update and draw about every 20
 * ms and swaps to the successor state when asked. It closes the MIDlet when stopped or when a
 * state returns no successor.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * Az InGame osztaly a jatek gameloopjat, valamint az allapotokat kezeli
 */


public class InGame extends GameCanvas implements Runnable
{
    private static final int TITLE_SCREEN = 1;
    private static final int MAIN_MENU = 2;
    private static final int IN_GAME = 3;
    private boolean interrupted=false;
    
    private GameState gs;
    private MIDlet md;

    public InGame(MIDlet md)
    {
        super(true);
        this.md = md;
        
        // If setup throws, the exception is dropped and gs stays null, so run ends at once and
        // destroys the MIDlet.
        try
        {
            setFullScreenMode(true);
            init();
        }
        catch(Exception e){}
    }

    void stop()
    {
        interrupted = true;
    }

    private void init() throws IOException
    {
        gs = new TitleScreen( this );
    }

    public void run()
    {
        Graphics g=getGraphics();
        while(interrupted==false && gs!=null){
            gs.handleInput();
            gs.updateState();
            gs.drawState(g);
            // The swap happens after drawing, so the old state's last frame is still flushed
            // before the new state takes over.
            if(gs.getStateChange() == true) {
                gs = gs.stateChange();
            }
            flushGraphics(0, 0, getWidth(), getHeight());
            
            try { Thread.sleep(20); } catch (InterruptedException ex) {ex.printStackTrace();}
        }
        md.notifyDestroyed();
    }          
}
