package j5;

/**
 * Function type invoked with no arguments.
 */
public interface a_2 extends kotlin.Function {
    /**
     * Untyped call: the result is a plain Object with no generic type.
     */
    Object invoke();
}
