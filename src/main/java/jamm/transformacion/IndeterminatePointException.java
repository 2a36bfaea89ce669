/*
 * Checked exception with no fields; Proyeccion skips any point whose rotation or projection throws
 * it.
 */
package jamm.transformacion;

public class IndeterminatePointException extends Exception {

}
