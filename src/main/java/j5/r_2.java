package j5;

/**
 * Function type invoked with four arguments.
 */
public interface r_2 extends kotlin.Function {
    /**
     * The four-argument call is named g, not invoke; implementations override g.
     */
    Object g(Object p0, Object p1, Object p2, Object p3);
}
