package jw;

/**
 * Game-wide flags shared through static fields.
 */
public class config {

 public static boolean sonido = true;

public static boolean masacre = false;
public static boolean menuon = true;
public static boolean gameon = false; //en menu la opcion de volver a game dsaparece.

public static volatile boolean gamePaused = true;



  /**
   * Constructing resets every flag to its declared default.
   */
  public config() {
    sonido = true;
    masacre = false;
    menuon=true;
    gameon = false;
    gamePaused = true;

  }

}
