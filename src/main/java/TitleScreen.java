/*
 * Opening screen with background music. A logo shows until fire is pressed; then a title screen
 * with a blinking start prompt alternates every five seconds with a story image until fire is
 * pressed again. stateChange stops and closes the music player before moving on to the main menu.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * A Titlescreen adja at alloapotot azaz a kezdo kepernyot
 */

public class TitleScreen extends GameState
{
    private Image ts;
    private Image logo;
    private Image story;
    private Image start;
    private boolean logo_show = true;
    private boolean title_show = false;
    private long waitTime = 0;
    private long startTime = 0;
    private long waiter= 0;
    private Player p;



    public TitleScreen(GameCanvas gc)
    {
        super(gc);     
        try
        {
            ts = Image.createImage("/title.png");
            logo = Image.createImage("/logo.png");
            story = Image.createImage("/story.png");
            start = Image.createImage("/start.png");
            p = Manager.createPlayer(getClass().getResourceAsStream("heavenhasfallen5.mid"),
                    "audio/midi");
            p.start();
 
        }
        catch (IOException ex) { ex.printStackTrace(); }
        catch (MediaException ex) { ex.printStackTrace();}
        startTime=System.currentTimeMillis();
    }

    public void updateState()
    {
        // waitTime measures the time since the last accepted press, while waiter drives the title
        // and story cycle.
        waitTime += System.currentTimeMillis() - startTime;
        waiter += System.currentTimeMillis() - startTime;
        startTime = System.currentTimeMillis();
    }

    // mit rajzoljon
    public void drawState(Graphics g)
    {
        g.fillRect(0,0,gc.getWidth(),gc.getHeight());


        if (logo_show) {
            g.drawImage(logo, 0, 0, 0);
        } else if (title_show) {
            // waiter runs a 10-second cycle, showing the title for the first 5000 ms and the story
            // for the rest; at waiter 5200, for example, the story shows.
            if (waiter < 5000) {
                g.drawImage(ts, 0, 0, 0);
                // The prompt shows for the first 250 ms of every 500 ms; at 1300 ms (remainder
                // 300), for example, it is hidden.
                if (waiter % 500 < 250) {
                    g.drawImage(start, 20, 140, 0);
                }
            } else {
                g.drawImage(story, 0, 0, 0);
            }
        }
        if(waiter > 10000) {
            waiter =0; 
        }
    }

    // mit tegyen amikor valami inputot kap (nyomkodja)
    public void handleInput()
    {
        int keyStates = gc.getKeyStates();

        // A press counts only after 500 ms since the last accepted one or since construction, so a
        // press held for less than that advances one step only.
        if ((keyStates & gc.FIRE_PRESSED) != 0 && waitTime > 500) {
            if (logo_show) {
                logo_show = false;
                title_show = true;
                // waiter is zeroed so the cycle opens on the title image.
                waiter= 0;
            } else if (title_show) {
                statechange = true;
            }
            waitTime=0;
        }
    }

    // amikor at kell allni GS-be...
    public GameState stateChange(){
        try {
            p.stop();
        } catch (MediaException ex) {
            ex.printStackTrace();
        }
        p.close();
        return new MainMenu(gc);
    }
}
