package j5;

/**
 * Function type invoked with five arguments.
 */
public interface s_2 extends kotlin.Function {
    /**
     * The five-argument call is named k, not invoke; implementations override k.
     */
    Object k(Object p0, Object p1, Object p2, Object p3, Object p4);
}
