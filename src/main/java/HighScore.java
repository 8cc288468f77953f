/*
 * High-score screen that loads ten scores from a bundled text file, draws them as a ranked list on
 * black, and returns to the main menu on fire.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/*
 *A highscore oszaly adja at a highscore allapotot
 */

public class HighScore extends GameState{
    private long waitTime=0;
    private long startTime=0;
    private String[] scores;
    private int first=4;

    public HighScore(GameCanvas gc) {
        super(gc);
        // The file is read whole and its first 50 characters are split into ten 5-character
        // fields, so it must hold at least 50 characters or substring throws.
        scores=new String[10];
        InputStream is=getClass().getResourceAsStream("/highscore.txt");
        StringBuffer sb = new StringBuffer();
        try {
                  int ch;
                 
                 
                  while ((ch = is.read()) != -1)
                  {
                      sb.append((char)ch);
                  }
        }
        catch (IOException ex) {
                ex.printStackTrace();
        }
        String szoveg = sb.toString();
        for(int i=0;i<10;i++){
            scores[i]=szoveg.substring(i*5,(i+1)*5);
        }
        startTime=System.currentTimeMillis();
    }

    public void updateState() {
    
        // waitTime is never reset here, so it only grows with the time since construction.
        waitTime += System.currentTimeMillis() - startTime;
        startTime = System.currentTimeMillis();
        
    }

    public void drawState(Graphics g) {
        g.setColor(0,0,0);
        g.fillRect(0,0,128,160);
        g.setColor(142,6,6);
        g.drawString("Highscores", 30, 20, 0);
        g.setColor(155,212,8);
        for(int i=0;i<10;i++){
            g.drawString(""+(i+1)+".:",15,i*10+40,0);
            g.drawString(scores[i], 30, i*10+40, 0);
        }
    }

    public void handleInput() {
        int keystates = gc.getKeyStates();
        // After the first 500 ms, first counts down once per frame for four frames before a fire
        // press is accepted, so a press carried over from the menu is ignored for those frames.
        if(waitTime>500){
            if (first == 0) {
                if ((keystates & gc.FIRE_PRESSED) != 0) {
                    statechange = true;
                }
            }
            if (first > 0) {
                first--;
            }
        }
    }

    public GameState stateChange() {
        return new MainMenu(gc);
    }

}
