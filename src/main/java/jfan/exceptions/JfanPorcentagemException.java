/*
 * Signals a percentage outside its allowed range, with a default 0 to 100 message that the String
 * constructor replaces.
 */
package jfan.exceptions;

public class JfanPorcentagemException extends Exception {
	private static final long serialVersionUID = -8146973284868245415L;
	/**
	 * getMessage returns this field rather than the superclass message, which stays null in both
	 * constructors.
	 */
	private String mensagem = "A porcentagem deve estar entre 0 (inclusive) e 100(inclusive)" ;

	public JfanPorcentagemException() {
		super();
	}
	
	public JfanPorcentagemException(String msg) {
		super();
		this.mensagem = msg;
	}

	@Override
	public  String getMessage ( ) {
		return mensagem;
	}
}
