/*
 * Maps each direction to its ordinal plus one, so RIGHT is 1 and LEFT is 2.
 */
package mig.app.photomagix.autoscrolllist;

public enum ScrollConfigOptions {
    RIGHT, LEFT;
    
    public int getConfigValue(){
    	return ordinal()+1;
    }
}
