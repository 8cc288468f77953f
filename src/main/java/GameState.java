/*
 * Base for the game's screens: each supplies input, update, draw and a successor, and sets
 * statechange to ask the caller to swap to whatever stateChange returns.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A GameState osztaly valositja meg a jatek state pattern alapjat
 */

public abstract class GameState {
    protected GameCanvas gc;
    protected GameState nextstate = null;
    protected boolean statechange=false;



    
    public boolean getStateChange() {
        return statechange;
    }
        
    public GameState(GameCanvas gc) {
        this.gc = gc;
    }

    public abstract void updateState();
    public abstract void drawState(Graphics g);
    public abstract void handleInput();
    public abstract GameState stateChange();
        
    /**
     * Runs the three steps in a loop until statechange is set, then returns the successor.
     */
    public GameState run(Graphics g) {
        while (!statechange) {
            handleInput();
            updateState();
            drawState(g);
        }
        return stateChange();
    }

    

}
