/*
 * Models an enemy that takes two hits and weaves downward one pixel per update while swinging 20
 * steps each way. It fires 8x8 bullet sprites from just below its middle.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Az Ufo osztaly a lovoldozo, cikazva ereszkedo ufok modellezeseert felel
 */

public class Ufo extends Enemy{
    private boolean left;
    /**
     * Counts the sideways steps taken from the starting column. It starts at 0, and update turns
     * the ufo around whenever this reaches -20 or 20.
     */
    private int pos;
    private Image bullet;

    public Ufo(Image img, int frame_width, int frame_height, boolean left, Image shootImg){
        super(img, frame_width, frame_height);
        super.hp=2;
        this.left=left;
        bullet=shootImg;
    }

    public int getValue(){
        return 100;
    }

    public void update(){
        // The test runs first and the step follows it. Starting at pos 0 moving right, update 20
        // reaches x 20 and pos 20, so update 21 turns and lands at x 19.
        if(pos==-20 || pos==20){
            left=!left;
        }
        if(left){
            move(-1,1);
            pos--;
        }
        else{
            move(1,1);
            pos++;
        }
    }

    public Sprite shoot(){
        Sprite shot=new Sprite(bullet,8,8);
        shot.move(getX()+4, getY()+16);
        return shot;
    }
}
