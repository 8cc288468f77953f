/*
 * Main menu that draws a background image with a box around one of three entries. Up and down move
 * the selection and fire picks it. stateChange turns the pick into the game, the high-score screen
 * or null, and null ends the program loop.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * A MainMenu osztaly adja at a fomenu allapotat
 */

public class MainMenu extends GameState {
    private Image mainmenu;
    /**
     * The selection is a single bit, 1, 2 or 4, so moving up halves it and moving down doubles it.
     */
    private int state=START;
    private static final int START = 1;
    private static final int HIGH_SCORE = 2;
    private static final int QUIT = 4;
    private long waitTime = 0;
    private long startTime = 0;
    public int first = 5;

    public MainMenu(GameCanvas gc) {
        super(gc);
        try{
            mainmenu=Image.createImage("/mainmenu.png");
        }catch(IOException ex){ex.printStackTrace();}
        startTime=System.currentTimeMillis();
    }

    public void updateState() {
        waitTime += System.currentTimeMillis() - startTime;
        startTime = System.currentTimeMillis();
    }

    public void drawState(Graphics g) {
        g.setColor(0,255,0);
        g.drawImage(mainmenu, 0, 0, 0);
        if((state&START)!=0)
            g.drawRect(20, 66, 80, 15);
        if((state&HIGH_SCORE)!=0)
            g.drawRect(20,84,80,15);
        if((state&QUIT)!=0)
            g.drawRect(20,100,80,15);
        g.setColor(0,0,0);
    }

    public void handleInput() {
        // Keys are read only once waitTime passes 400 ms, and waitTime is then reset, so each pass
        // handles one step; first keeps fire ignored for the first five passes, about two seconds.
        if(waitTime>400){
            int keystate=gc.getKeyStates();
            if((keystate&gc.UP_PRESSED)!=0&&state!=START){
                state=state>>1;
            }
            if((keystate&gc.DOWN_PRESSED)!=0&&state!=QUIT){
                state=state<<1;
            }
            if ((keystate & gc.FIRE_PRESSED) != 0 && first == 0) {
                statechange = true;

            }
            waitTime = 0;
            if (first > 0) {
                first--;
            }
        }
    }

    public GameState stateChange() {
        if(state==START){
            return new MainState(gc);
        }
        if(state==HIGH_SCORE){
            return new HighScore(gc);
        }
        if(state==QUIT){
            return null;
        }
        return null;
    }

}
