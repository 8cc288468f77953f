/*
 * Playing state: a tall tiled background scrolls down one pixel per frame, and its Y position
 * serves as the level clock for the meteor, UFO and boss waves. Each frame handleInput moves the
 * ship and fires rockets, updateState advances the timers and runs levelOne and then
 * collisionHandling, and drawState paints everything. Rockets, enemies and enemy bullets sit in
 * fixed arrays reused as ring buffers. A collision ends the game, killing the boss wins it, and a
 * later fire press returns to the main menu.
 */
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

/**
 * A MainState osztaly adja at a jatekallapotot azaz a jatek futasa azt konkretan kezeli
 */

public class MainState extends GameState {
    private Sprite starFighter;
    private Sprite[] rocket;
    private Enemy[] enemy;
    private Sprite[] bullet;
    private int spentTime = 0;
    private long startTime;
    private int spriteCounter = 0;
    private int meteorCounter=0;
    private LayerManager lm;
    private Random rnd;
    private TiledLayer bg;
    private Image rocketImage;
    private Image meteorImage;
    private Image starFighterImage;
    private Image bgimg;
    private Image ufoimg;
    private Image bossimg;
    private int bg_pos;
    private boolean game_over=false;
    private boolean victory=false;
    private int score=0;
    private long shootTime=0;
    private int bullet_counter=0;
    private Image bulletImg;
    private boolean scrolling=true;
    private boolean boss_fight=false;

    public MainState(GameCanvas gc) {
        super(gc);
        // At most ten rockets, twenty enemies and twenty enemy bullets exist at once; each counter
        // wraps to 0 at the end, overwriting the oldest entry.
        rocket = new Sprite[10];
        enemy = new Enemy[20];
        bullet=new Sprite[20];
        try {
            starFighterImage = Image.createImage("/spaceship.PNG");
            bgimg = Image.createImage("/space.png");
            rocketImage = Image.createImage("/rocket.png");
            bulletImg=Image.createImage("/bullet.png");
            meteorImage = Image.createImage("/meteor.png");
            ufoimg=Image.createImage("/ufo.png");
            bossimg=Image.createImage("/boss.png");
        } catch (Exception e) {
        }
        starFighter = new Sprite(starFighterImage, 32, 32);
        // The layer has getWidth()/16 columns but getHeight() rows of 16-pixel tiles, so a
        // 160-pixel-high screen gives a 2560-pixel strip.
        bg = new TiledLayer(gc.getWidth()/16, gc.getHeight(), bgimg, 16, 16);
        for (int i = 0; i < gc.getHeight(); i++) {
            for (int j = 0; j < gc.getWidth()/16; j++) {
                // The index always falls in 1..70, since 0 would be an empty cell; for example,
                // row 2, column 3 gives 12%70+1 = 13.
                bg.setCell(j, i, ((i+1) * (j+1))%70  + 1);
            }
        }
        lm = new LayerManager();
        lm.append(starFighter);
        lm.append(bg);
        // The strip starts 2400 pixels up, and levelOne times each wave by its Y value.
        bg.move(0, -2400);
        starFighter.move((gc.getWidth() / 2) - 16, gc.getHeight() - 40);
        startTime = System.currentTimeMillis();
        rnd = new Random();
    }

    public void updateState() {
        // spentTime gates rocket fire and the exit press, and shootTime gates enemy shots; both
        // grow by the real time since the last frame.
        spentTime = spentTime + (int) (System.currentTimeMillis() - startTime);
        shootTime+= System.currentTimeMillis() - startTime;
        startTime = System.currentTimeMillis();
        if(!game_over && !victory){
            starFighter.nextFrame();
            if(scrolling)
                bg.move(0, 1);
            // Reaching Y 0 ends the state; during the boss fight scrolling stops and Y stays at
            // -1500.
            if (bg.getY() < 0) {
                levelOne();
            } else {
                statechange = true;
            }
            collisionHandling();
        }
        else if(game_over){
            
        }

    }

    public void drawState(Graphics g) {
        g.fillRect(0,0, gc.getWidth(), gc.getHeight());
        // Rockets, enemies and bullets are outside the layer manager, so they are painted over it
        // here; one loop of 20 serves both 20-slot arrays.
        lm.paint(g, 0, 0);
        for (int i = 0; i < 10; i++) {
            if (rocket[i] != null) {
                rocket[i].paint(g);
            }
        }
        for(int i=0;i<20;i++){
            if(enemy[i]!=null)
                enemy[i].paint(g);
            if(bullet[i]!=null)
                bullet[i].paint(g);
        }

        if(game_over && victory==false){
            g.setColor(131,11,11);
            g.drawString("Game Over",20,50,0);
            g.drawString("Your point is:", 20, 70, 0);
            g.drawString(Integer.toString(score), 20, 90, 0);
        }
        else if(game_over && victory==true){
            g.setColor(131, 11,11);
            g.drawString("You are victorious!!!", 20, 50, 0);
            g.drawString("Your point is:", 20, 70, 0);
            g.drawString(Integer.toString(score), 20, 90, 0);
        }

    }

    public void handleInput() {
        int keyStates =gc.getKeyStates();
        if(!game_over && !victory){
            if ((keyStates & gc.LEFT_PRESSED) != 0) {
                // The ship moves one pixel per frame and is held between x 3 and 145.
                if (starFighter.getX() > 3) {
                    starFighter.move( -1, 0);
                }
            }
            if ((keyStates & gc.RIGHT_PRESSED) != 0) {
                if (starFighter.getX() < 145) {
                    starFighter.move( 1, 0);
                }
            }
            // A rocket needs over 500 ms since the previous one and starts at the ship's top-left
            // corner.
            if ((keyStates & gc.FIRE_PRESSED) != 0&& spentTime>500) {
                if(spriteCounter==10)
                    spriteCounter=0;
                rocket[spriteCounter] = new Sprite(rocketImage, 16,16);
                rocket[spriteCounter].move(starFighter.getX(), starFighter.getY());
                spriteCounter++;
                spentTime = 0;
            }
        }
        else{
            // Once the game ends, no rocket resets spentTime, so fire returns to the menu only
            // after more than 2000 ms have passed since the last rocket.
            if ((keyStates & gc.FIRE_PRESSED) != 0 && spentTime>2000) {
                statechange=true;
            }
        }
    }

    public GameState stateChange() {
        return new MainMenu(gc);
    }

    public void levelOne() {
        bg_pos=bg.getY();
        // A meteor spawns at a random x in 0..104 whenever Y, strictly between -2300 and -2000, is
        // a multiple of 16: that is -2288 to -2016, giving 18 meteors.
        if(bg_pos>-2300&&bg.getY()<-2000){
            if(meteorCounter==20)
                meteorCounter=0;
            if(bg_pos%16==0){
                enemy[meteorCounter]=new Meteor(meteorImage,16,16);
                enemy[meteorCounter].move(Math.abs(rnd.nextInt())%105, 0);
                meteorCounter++;
            }
        }
        // At exactly -1900 every slot becomes a UFO, in columns at x 30 and 90, placed 16 pixels
        // apart above the screen (slot 19 at y -304); slots whose index mod 4 is 2 or 3 get true.
        if(bg_pos==-1900){
            for(int i=0;i<20;i++){
                if(!(i%4==2||i%4==3))
                    enemy[i]=new Ufo(ufoimg,16,16,false,bulletImg);
                else
                    enemy[i]=new Ufo(ufoimg,16,16,true,bulletImg);
                if(i%2==0)
                    enemy[i].move(30, -16*i);
                else
                    enemy[i].move(90, -16*i);
            }
            
        }

        // With scrolling stopped, this branch runs every frame. The first pass clears the enemies
        // and places the boss at (30, -64). Later passes lower it 1 pixel per frame to y 10 (74
        // frames), sway it, and fire when shootTime passes 1000 ms.
        if(bg_pos==-1500){
            if(!boss_fight){
                scrolling=false;
                for(int i=0;i<20;i++)
                    enemy[i]=null;
                enemy[0]=new Boss(bossimg,bulletImg);
                enemy[0].move(30, -64);
                boss_fight=true;
            }
            else{
                if(enemy[0].getY()!=10)
                    enemy[0].move(0, 1);
                enemy[0].update();
                if(shootTime>1000){
                    if(bullet_counter==20)
                        bullet_counter=0;
                    bullet[bullet_counter]=enemy[0].shoot();
                    shootTime=0;
                    bullet_counter++;
                }
            }
        }
        
        // Rockets climb one pixel per frame; a slot is freed only by a hit or by being
        // overwritten.
        for (int i = 0; i < 10; i++) {
            if (rocket[i] != null) {
                rocket[i].nextFrame();
                rocket[i].move(0, -1);
            }
        }
        if(!boss_fight){
            for(int i=0;i<20;i++){
                if(enemy[i]!=null)
                    enemy[i].update();
            }
            // A random slot gets a shot at most every 250 ms. An empty slot skips the shot; a
            // meteor returns null, which still clears a bullet slot and resets the timer.
            int h= Math.abs(rnd.nextInt())%20;
            if(enemy[h]!=null && shootTime>250){
                if(bullet_counter==20)
                    bullet_counter=0;
                bullet[bullet_counter]=enemy[h].shoot();
                shootTime=0;
                bullet_counter++;
            }
        }
        // Enemy bullets fall two pixels per frame.
        for(int i=0;i<20;i++){
            if(bullet[i]!=null){
                bullet[i].move(0, 2);
            }
        }      
        
    }

    public void levelTwo() {

    }

    public void finalBoss() {

    }

    /**
     * Each rocket damages at most one enemy and is removed on a hit. Regular enemies use
     * bounding-box checks and the boss uses pixel-level ones; killing the boss sets both victory
     * and game_over.
     */
    public void collisionHandling(){
        boolean collide=false;
        for(int i=0;i<10;i++){
            if(rocket[i]!=null){
                collide=false;
                if(!boss_fight){
                    for(int j=0;j<20;j++){
                        if(enemy[j]!=null)
                            if(rocket[i].collidesWith(enemy[j],false)){
                                collide=true;
                                enemy[j].hit(1);
                                if(!enemy[j].isAlive()){
                                    score+=enemy[j].getValue();
                                    enemy[j]=null;
                                }
                                break;
                            }
                    }
                }
                else{
                    if(enemy[0]!=null && rocket[i].collidesWith(enemy[0], true)){
                        collide=true;
                        enemy[0].hit(1);
                        if(!enemy[0].isAlive()){
                            score+=enemy[0].getValue();
                            enemy[0]=null;
                            victory=true;
                            game_over=true;
                        }
                    }
                }
                if(collide)
                    rocket[i]=null;
            }
        }


        // A pixel-level touch with any enemy or enemy bullet ends the game.
        for(int j=0;j<20;j++){
            if(enemy[j]!=null)
                if(starFighter.collidesWith(enemy[j],true))
                        game_over=true;
            if(bullet[j]!=null)
                if(starFighter.collidesWith(bullet[j],true))
                        game_over=true;
        }
       
    }
}
