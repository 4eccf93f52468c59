package j5;

/**
 * Function type invoked with three arguments.
 */
public interface q_2 extends kotlin.Function {
    /**
     * All three arguments and the result are plain Object, unchecked at compile time.
     */
    Object invoke(Object p0, Object p1, Object p2);
}
