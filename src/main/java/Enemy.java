/*
 * Common base for enemies: a Sprite with hit points, which hit lowers and isAlive checks, while
 * subclasses supply movement, shots and score value.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Az Enemy class tartalmazza az enemyk fontosabb valtozoit es metodusait
 */

abstract public class Enemy extends Sprite{
    protected int hp;

    public Enemy(Image img){
        super(img);
    }

    public Enemy(Image img, int frame_width, int frame_height){
        super(img, frame_width, frame_height);
    }

    public abstract void update();
    public abstract Sprite shoot();
    public void hit(int damage){
        hp-=damage;
    }
    public abstract int getValue();
    /**
     * An enemy is alive only while hp stays above zero, so one whose hp is never set starts dead.
     */
    public boolean isAlive(){
        if(hp<=0){
            return false;
        }
        return true;
    }
}
