package j5;

/**
 * Function type without a declared invoke method.
 */
public interface m_2 extends kotlin.Function {
}
