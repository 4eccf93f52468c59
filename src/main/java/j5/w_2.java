package j5;

/**
 * Function type without a declared invoke method.
 */
public interface w_2 extends W4.g_2 {
}
