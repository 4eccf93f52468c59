/*
 * Holds one shared constant, DISABLED, a boxed Boolean set to false.
 */
package app.startup;

public abstract class Defaults {

    public static final Boolean DISABLED = false;

}
