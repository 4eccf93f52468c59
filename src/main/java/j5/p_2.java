package j5;

/**
 * Function type invoked with two arguments.
 */
public interface p_2 extends kotlin.Function {
    /**
     * Both arguments and the result are plain Object, unchecked at compile time.
     */
    Object invoke(Object p0, Object p1);
}
