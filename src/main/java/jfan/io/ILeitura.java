package jfan.io;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

/**
 * A reader of one pattern file.
 */
public interface ILeitura {

	public ArrayList<IPadrao> getPadroes() throws Exception;

	/**
	 * One row of cells per pattern, the class in the last cell.
	 */
	public String[][] getPadroesOriginais() throws Exception;
}
