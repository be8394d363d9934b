/*
 * Holds a position and an active flag as public fields.
 */
package jw;

public class bonus{

  public int x=0;
  public int y=0;
  public boolean active=false;
}
