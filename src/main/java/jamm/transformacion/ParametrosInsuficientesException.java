/*
 * Checked exception holding an explanation text, which toString returns by itself, without the
 * class name.
 */
package jamm.transformacion;

@SuppressWarnings("serial")
public class ParametrosInsuficientesException extends Exception {

    String explica;
    public ParametrosInsuficientesException(String explica){
        this.explica=explica;
    }

    @Override
	public String toString(){
        return explica;
    }
}
