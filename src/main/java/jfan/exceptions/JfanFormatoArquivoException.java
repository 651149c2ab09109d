/*
 * Signals an unrecognised file format. getMessage always returns a fixed text listing the accepted
 * extensions, so any message given to the constructor is never shown.
 */
package jfan.exceptions;

import java.io.IOException;

public class JfanFormatoArquivoException extends IOException {

	private static final long serialVersionUID = 1L;

	public JfanFormatoArquivoException() {
		super();
	}

	public JfanFormatoArquivoException(String umaMensagem) {
		super(umaMensagem);
	}

	@Override
	public String getMessage() {
		return "Formato de arquivo n\ufffdo reconhecido, as extens\ufffdes de arquivo v\ufffdlidas s\ufffdo apenas [*.txt],[*.dat],[*.xls] e [*.efn]";
	}

}
