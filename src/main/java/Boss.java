/*
 * Boss enemy that sways sideways up to 20 pixels each way from where it starts and fires from
 * three points in turn. It takes 15 hits to destroy and is worth 500 points.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A boss osztaly valositja meg a leveg vegein a bossfightot
 */

public class Boss extends Enemy{
    private boolean left=true;
    private int pos;
    private int tower=0;
    private Image bullet;
    public Boss(Image img, Image shootImg) {
        super(img);
        super.hp=15;
        bullet=shootImg;
    }

    public int getValue(){
        return 500;
    }

    /**
     * Starting at pos 0 and heading left, it reaches -20, turns, walks to 20 and turns again, so
     * one full sway takes 80 calls.
     */
    public void update(){
        if(pos==-20 || pos==20){
            left=!left;
        }
        if(left){
            move(-1,0);
            pos--;
        }
        else{
            move(1,0);
            pos++;
        }

    }

    public Sprite shoot(){
        Sprite shot=new Sprite(bullet,8,8);
        if(tower==0){
            shot.move(getX()+5, getY()+38);
            tower=1;
        }
        else if(tower==1){
            shot.move(getX()+32, getY()+64);
            tower=2;
        }
        else{
            shot.move(getX()+57, getY()+32);
            tower=0;
        }

        return shot;
    }
}
