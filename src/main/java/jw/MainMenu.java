/*
 * Builds and paints the menu screen: the constructor loads image strips, cuts them into one tile
 * per menu row and one per digit, then drops the strips, and paint draws the rows with the
 * selected one highlighted. Rows are 9 pixels tall, the selected row is opcion, and the sound row
 * picks its tile from config.sonido. When opcion is 3, 4 or 5 and the matching flag is set, paint
 * covers the menu with a help, about or top-score screen. That screen's images are loaded just
 * before drawing and released just after, and the top score is read from TopScore on each paint.
 */
package jw;

import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu {

    private game parent = null;



    /**
     * Static, so SplashScreen.paint reads it straight from here; it holds whatever the last
     * MainMenu constructor loaded.
     */
    public static Image tmenu;
       
    private Image menu1, menu2, help, helps, keys, about, copyr, topscore, controls;
    /**
     * One 72x9 tile per menu row; index 2 is the sound-on row and index 7 its sound-off
     * replacement.
     */
    private Image opc[] = new Image [8];
    /**
     * Highlighted forms of the same tiles, indexed the same way as opc.
     */
    private Image opc2[] = new Image [8];
    private Image numeros;
    /**
     * Digit glyphs 0 to 9, each 9x10, indexed by digit value.
     */
    public Image mNumero[] = new Image [10];
    private Image tnumeros;
    /**
     * Smaller 6x9 digit glyphs, indexed by digit value.
     */
    public Image tNumero[] = new Image [10];
        

    public boolean helpon, abouton, tson;

    /**
     * Selected row, drawn at y = 9*opcion; paint indexes opc2 with it, so it must stay within 0 to
     * 7.
     */
    public int opcion = 1;

    public MainMenu(game midlet) {


        
        parent = midlet;

        try{numeros = Image.createImage("/jw/numeros.cg");}catch(Exception e){numeros = null;}
        try{tmenu = Image.createImage("/jw/tmenu.cg");
          }catch(Exception e){tmenu = null;}
        try{menu1 = Image.createImage("/jw/menu.cg");
          }catch(Exception e){menu1= null;}
        try{menu2 = Image.createImage("/jw/menu2.cg");
          }catch(Exception e){menu2= null;}
        try{tnumeros = Image.createImage("/jw/tnumeros.cg");}catch(Exception e){tnumeros = null;}



     
        // Tile i is cut by drawing the strip shifted 72*i pixels left into a 72x9 image, so only
        // strip columns 72*i to 72*i+71 land inside; for i=3 that is columns 216 to 287.
        for(int i =0;i<8;i++){
            //cargamos cada imagem nueva desde la base de todas
            opc[i] = DirectUtils.createImage(72,9,0);
 
            //pintamos a parte dos menu nas novas imaxens
            opc[i].getGraphics().drawImage(menu1,-72*i,0,Graphics.LEFT | Graphics.TOP);
        }
        // The strip is no longer needed once sliced, so its reference is dropped.
        menu1=null;


        for(int i =0;i<8;i++){
            //cogemno cada imagen nueva
            opc2[i] = DirectUtils.createImage(72,9,0x00ff00ff);
            opc2[i].getGraphics().drawImage(menu2,-72*i,0,Graphics.LEFT | Graphics.TOP);
        }
        menu2=null;


        // Same slicing in 9-pixel steps: digit 5 comes from strip columns 45 to 53.
        for(int i =0;i<10;i++){
            mNumero[i] = DirectUtils.createImage(9,10,0x00ff00ff);
            mNumero[i].getGraphics().drawImage(numeros,-9*i,0,Graphics.LEFT | Graphics.TOP);
        }
        numeros=null;
        
            

        // Here the steps are 6 pixels: digit 5 comes from columns 30 to 35.
        for(int i =0;i<10;i++){
            tNumero[i] = DirectUtils.createImage(6,9,0x00ff00ff);
            tNumero[i].getGraphics().drawImage(tnumeros,-6*i,0,Graphics.LEFT | Graphics.TOP);
        }
        tnumeros=null;




    }

    protected void paint(Graphics g) {


        g.drawImage(tmenu, 0, 0 , Graphics.LEFT | Graphics.TOP);
        g.setColor(128,128,0);
        // Clears the item column first, because row 0 is drawn only while a game is running and
        // would otherwise show the background.
        g.fillRect(12, 0, 72, 65);


        if(config.gameon){//en caso de pulsar previamente en game
             g.drawImage(opc[0], 12, 0 , Graphics.LEFT | Graphics.TOP);
        }


        //pinta as novas imaxens anteriormente droitas!!
        for(int i=1;i<7;i++){
            // Row 2 is skipped here and drawn below, because its tile depends on the sound
            // setting.
            if(i!=2){
              g.drawImage(opc[i], 12, 9*i , Graphics.LEFT | Graphics.TOP);
            }
        }
 
        if(!config.sonido){
             g.drawImage(opc[7], 12, 18 , Graphics.LEFT | Graphics.TOP);
        }  else g.drawImage(opc[2], 12, 18 , Graphics.LEFT | Graphics.TOP);


        //seleccion da opcion
        g.setColor(128,128,128);
        // With sound off, the highlighted sound row uses opc2[7] to match the opc[7] tile drawn
        // above.
        if(opcion==2 && (!config.sonido)){
            g.drawImage(opc2[7], 12, 18 , Graphics.LEFT | Graphics.TOP);
        }else g.drawImage(opc2[opcion], 12, 9*opcion , Graphics.LEFT | Graphics.TOP);





//si  opcion = 3 >> entramos na pantalla help
        if(opcion==3&&helpon){
           g.setColor(128,128,0);
           g.fillRect(0, 0, 96, 65);
           // The help images are loaded on every paint of this screen and released by descarga
           // right after, so none are held between frames.
           cargahelp();
           g.drawImage(help,6,6, Graphics.LEFT | Graphics.TOP);
           g.drawImage(helps,0,30, Graphics.LEFT | Graphics.TOP);
           g.drawImage(controls,55,1,Graphics.LEFT | Graphics.TOP);
           g.drawImage(keys,51,25, Graphics.LEFT | Graphics.TOP);
           descarga();
           
        }


//si  opcion = 4 >> entramos na pantalla about
        if(opcion==4&&abouton){
           g.setColor(128,128,0);
           g.fillRect(0, 0, 96, 65);
           cargaabout();
           g.drawImage(about,20,2, Graphics.LEFT | Graphics.TOP);
           g.drawImage(copyr, 5, 16,Graphics.LEFT | Graphics.TOP);
           descarga();
           
        }


//si  opcion = 5 >> entramos na pantalla de Top Score
        if(opcion==5&&tson){
            // The record store is read again on every paint of this screen.
            short top = TopScore.getHighScore();
           g.setColor(128,128,0);
           g.fillRect(0, 0, 96, 65);
           // cargaabout also loads the topscore image, which is why it is called here.
           cargaabout();
           g.drawImage(topscore,96/2,24, Graphics.HCENTER | Graphics.VCENTER);
           descarga();
           
           
           // Prints the score as four digits: 37 becomes 0037, with its last digit at x=57.
           pintaNumero(top, 4, 42 ,38, g);

        }
  


    }



    // Draws num right-aligned in a field of tam digits, padding with leading zeros
    private void pintaNumero(int num, int tam, int x, int y, Graphics g){
        String numString = "";

        numString+=num;
        int numero;
        // Rightmost digit position is x + 6*tam - 9; with x=42 and tam=4 that is 57, and each
        // further digit moves 9 pixels left.
        int aux = x + (tam*4) + (tam*2);
        aux-=9;

        for(int i =0;i!=numString.length();i++){
            // Takes digits from the last character backwards; num must not be negative, because a
            // '-' character would make Integer.valueOf throw NumberFormatException.
            numero = Integer.valueOf(String.valueOf(numString.charAt(numString.length()-i-1)));
            g.drawImage(mNumero[numero], aux, y ,Graphics.LEFT | Graphics.TOP);

            aux-=9;
        }

        // Pads only while the field has room: a number longer than tam digits gets no zeros and
        // extends further left.
        for(int i =numString.length();i<tam;i++){
             g.drawImage(mNumero[0], aux, y,Graphics.LEFT | Graphics.TOP);
             aux-=9;
        }
    }




  /**
   * Loads the four help-screen images; any image that fails to load is left null.
   */
  private void cargahelp() {
      try{help = Image.createImage("/jw/help.cg");
          }catch(Exception e){help = null;}
      try{helps = Image.createImage("/jw/helps.cg");
          }catch(Exception e){helps = null;}
      try{keys = Image.createImage("/jw/keys.cg");
          }catch(Exception e){keys= null;}
      try{controls = Image.createImage("/jw/controls.cg");
          }catch(Exception e){ controls = null;}
  }


  /**
   * Loads the about images and the top-score image together; both of those screens call it.
   */
  private void cargaabout() {
      try{about = Image.createImage("/jw/about.cg");
          }catch(Exception e){about = null;}
      try{copyr = Image.createImage("/jw/copyr.cg");
          }catch(Exception e){copyr = null;}
      try{topscore = Image.createImage("/jw/topscore.cg");
   
          }catch(Exception e){topscore= null;}

  }

  /**
   * Drops every overlay image reference until the next paint loads them again.
   */
  private void descarga() {
        help = null;
        helps = null;
        keys = null;
        about = null;
        copyr = null;
        topscore = null;
        controls = null;
  }

}
