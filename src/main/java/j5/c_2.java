package j5;

/**
 * Function type without a declared invoke method.
 */
public interface c_2 extends kotlin.Function {
}
