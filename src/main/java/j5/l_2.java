package j5;

/**
 * Function type invoked with one argument.
 */
public interface l_2 extends kotlin.Function {
    /**
     * Argument and result are plain Object, so no compile-time type check applies.
     */
    Object invoke(Object p0);
}
