package j5;

/**
 * Function type without a declared invoke method.
 */
public interface w_2 extends kotlin.Function {
}
