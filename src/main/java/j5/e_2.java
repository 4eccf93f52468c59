package j5;

/**
 * Function type without a declared invoke method.
 */
public interface e_2 extends kotlin.Function {
}
