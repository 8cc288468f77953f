/*
 * Single-hit enemy: each update drops it one pixel, shoot returns null so it never fires, and
 * destroying it scores 50 points.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A Meteor osztaly az egyszu eselyu meteoritok modellezeseert felel
 */

public class Meteor extends Enemy{

    public Meteor(Image img) {
        super(img);
        super.hp=1;
    }
    public Meteor(Image img, int frame_width, int frame_height){
        super(img, frame_width, frame_height);
        super.hp=1;
    }
    public void update(){
        move(0,1);
    }

    public Sprite shoot() {
        return null;
    }

    public int getValue(){
        return 50;
    }
}
