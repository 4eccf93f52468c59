package j5;

/**
 * Function type without a declared invoke method.
 */
public interface d_2 extends kotlin.Function {
}
