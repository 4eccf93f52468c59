package j5;

/**
 * Function type without a declared invoke method.
 */
public interface j_2 extends kotlin.Function {
}
