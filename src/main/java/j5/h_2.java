package j5;

/**
 * Function type without a declared invoke method.
 */
public interface h_2 extends kotlin.Function {
}
